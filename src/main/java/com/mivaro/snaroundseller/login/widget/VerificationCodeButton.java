/*
 * Button that startCountdown disables for a minute, showing the seconds left once a second and
 * then restoring its earlier text and enabled state.
 */
package com.mivaro.snaroundseller.login.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "get code" button: after a code was requested it stays disabled for 60 s, counting down.
 */
public class VerificationCodeButton extends Button {

    private static final long COUNTDOWN_MILLIS = 60 * 1000L;
    private CharSequence idleText;
    private CountDownTimer timer;

    public VerificationCodeButton(Context context) {
        this(context, null);
    }

    public VerificationCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown() {
        // A running countdown is cancelled and its saved text kept, because getText would now
        // return a countdown label such as "42s".
        if (timer != null) {
            timer.cancel();
        } else {
            idleText = getText();
        }
        setEnabled(false);
        timer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division: 42999 ms left shows "42s".
                setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // Clearing the timer makes the next start save the idle text afresh.
                timer = null;
                setText(idleText);
                setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
