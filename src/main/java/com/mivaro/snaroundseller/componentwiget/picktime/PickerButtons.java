/*
 * Appends the cancel and confirm button row that both picker dialogs share.
 */
package com.mivaro.snaroundseller.componentwiget.picktime;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The cancel and confirm row of the picker dialogs. Both buttons close the dialog; confirm then
 * runs the given action.
 */
final class PickerButtons {
    /**
     * Holds only the static addTo, so it is never instantiated.
     */
    private PickerButtons() {
    }

    static void addTo(LinearLayout contentView, final Dialog dialog, final Runnable onConfirm) {
        LinearLayout buttons = new LinearLayout(dialog.getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(dialog.getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button confirm = new Button(dialog.getContext());
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss is called before the action runs, so the listener is called while the
                // dialog is already closing. Cancel only dismisses and never runs the action.
                dialog.dismiss();
                onConfirm.run();
            }
        });
        // Width 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        contentView.addView(buttons);
    }
}
