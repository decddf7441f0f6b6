package com.mivaro.snaroundseller.componentwiget.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A toast whose text can be replaced, so one instance is reused for repeated messages. The
 * duration is a Toast length or a time in milliseconds; times over two seconds show long.
 */
public final class CustomToast {
    private final Toast toast;

    private CustomToast(Toast toast) {
        this.toast = toast;
    }

    public static CustomToast makeText(Context context, String text, int duration) {
        int length = duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        return new CustomToast(Toast.makeText(context, text, length));
    }

    /**
     * Shows the toast in the middle of the screen.
     */
    public void setup() {
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void setText(String text) {
        toast.setText(text);
    }

    public void show() {
        toast.show();
    }
}
