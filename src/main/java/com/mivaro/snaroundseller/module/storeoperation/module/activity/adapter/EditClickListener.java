package com.mivaro.snaroundseller.module.storeoperation.module.activity.adapter;

import android.view.View;

/**
 * Click handler for a row's edit button. It passes the position captured at the last bind to the
 * activity's openActivityEdit, which picks the entry to edit by that index.
 */
final class EditClickListener implements View.OnClickListener {
    final ManageCategoryAdapter adapter;
    final int position;

    EditClickListener(ManageCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        adapter.activity.openActivityEdit(position);

    }
}
