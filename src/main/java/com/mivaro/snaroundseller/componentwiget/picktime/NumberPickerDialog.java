/*
 * Offers a list of PickOption rows on a single NumberPicker whose values are the array indexes,
 * each shown with the label from labelOf. onCreate builds the title, the wheel and the button row,
 * and confirm passes options[picker value] to the listener. The title can be set before or after
 * the view exists.
 */
package com.mivaro.snaroundseller.componentwiget.picktime;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.picktime.bean.PickOption;

/**
 * Picks one of the given options on a wheel; the confirm button passes it to the listener.
 */
public class NumberPickerDialog extends Dialog {
    private final PickOption[] options;
    private CharSequence title;
    private TextView titleView;
    private NumberPickListener listener;

    public NumberPickerDialog(Context context, PickOption[] options) {
        super(context);
        this.options = options;
    }

    public void setOnPickListener(NumberPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        contentView.addView(titleView);

        final NumberPicker picker = new NumberPicker(context);
        // An empty array leaves the wheel without a range or labels, and confirm then does
        // nothing.
        if (options.length > 0) {
            String[] labels = new String[options.length];
            for (int i = 0; i < options.length; i++) {
                labels[i] = labelOf(options[i]);
            }
            picker.setMinValue(0);
            // Wheel value i shows labels[i] and confirms options[i], so three options give values
            // 0 to 2.
            picker.setMaxValue(options.length - 1);
            picker.setDisplayedValues(labels);
        }
        contentView.addView(picker);

        PickerButtons.addTo(contentView, this, new Runnable() {
            @Override
            public void run() {
                // With no listener set, the pick is dropped.
                if (listener != null && options.length > 0) {
                    listener.onPick(options[picker.getValue()]);
                }
            }
        });
        setContentView(contentView);
    }

    /**
     * Falls back from the text to the value to the date. An option whose three fields are all null
     * or empty shows an empty label.
     */
    private static String labelOf(PickOption option) {
        if (!TextUtils.isEmpty(option.getText())) {
            return option.getText();
        }
        if (!TextUtils.isEmpty(option.getValue())) {
            return option.getValue();
        }
        return option.getDate() == null ? "" : option.getDate();
    }
}
