/*
 * Shows a non-cancelable dialog from the snyt_os_dialog layout, whose one button reports taps to a
 * KnowListener. Callers build it with create, attach a listener with setListener and show it. The
 * listener is read at click time, so it may be set before or after show.
 */
package com.mivaro.snaroundseller.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mivaro.snaroundseller.R;

public final class KnowDialog extends AlertDialog {
    private Context context;

    private Button knowButton;
    private KnowListener listener;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            switch (v.getId()) {
                case R.id.know_btn:
                    // The button does not dismiss the dialog, and it cannot be cancelled, so
                    // closing it is left to the listener or the caller.
                    if (listener != null) {
                        listener.onKnow();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private KnowDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snyt_os_dialog);
        // A transparent window background lets the layout's own background show without the
        // default dialog frame behind it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        knowButton = (Button) findViewById(R.id.know_btn);
        knowButton.setOnClickListener(clickListener);
        setCancelable(false);
    }

    public final void setListener(KnowListener listener) {
        this.listener = listener;
    }

    public static KnowDialog create(Context context) {
        return new KnowDialog(context);
    }

    public interface KnowListener {
        void onKnow();
    }
}
