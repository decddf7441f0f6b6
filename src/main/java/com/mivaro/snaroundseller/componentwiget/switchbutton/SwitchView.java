package com.mivaro.snaroundseller.componentwiget.switchbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch. A tap does not flip the switch itself: it asks the listener to turn it on or
 * off, and the listener sets the state with setChecked once it has decided.
 */
public class SwitchView extends View implements View.OnClickListener {

    public interface OnSwitchListener {
        void onAutoReceiptOn();

        void onAutoReceiptOff();
    }

    private boolean checked;
    private OnSwitchListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        refresh();
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    private void refresh() {
        setBackgroundColor(checked ? Color.parseColor("#0C8EE8") : Color.LTGRAY);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (checked) {
            listener.onAutoReceiptOff();
        } else {
            listener.onAutoReceiptOn();
        }
    }
}
