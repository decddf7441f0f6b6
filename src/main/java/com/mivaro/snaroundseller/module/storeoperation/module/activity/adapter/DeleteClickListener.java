package com.mivaro.snaroundseller.module.storeoperation.module.activity.adapter;

import android.view.View;

/**
 * Click handler for a row's delete button. It passes the row position captured at bind time to the
 * activity's trackPageEvent, so the position is the one from the row's most recent bind.
 */
final class DeleteClickListener implements View.OnClickListener {
    /**
     * adapter
     */
    final ManageCategoryAdapter adapter;
    /**
     * position
     */
    final int position;

    DeleteClickListener(ManageCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.trackPageEvent(position);
    }
}
