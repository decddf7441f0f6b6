/*
 * Relative layout that reports soft keyboard visibility by comparing its height before and after
 * each resize. Every size change posts a check to a Handler, so the listener runs after the
 * current layout pass. It reports 1 when the height shrank by more than 50 px and 0 otherwise.
 */
package com.mivaro.snaroundseller.componentwiget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根据高度变化判断软键盘弹出(1)或收起(0)
 */

public class ResizeRelativeLayout extends RelativeLayout {

    private KeyboardListener keyboardListener;
    /**
     * Bound to the looper of the thread that builds the view, so the posted checks run on that
     * thread.
     */
    private Handler handler = new Handler();


    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // For example, oldh 1800 and h 1000 is a drop of 800, which reports 1; growing
                // back, or the first sizing where oldh is 0, reports 0.
                if (oldh - h > 50) {
                    if (keyboardListener != null) {
                        keyboardListener.onKeyboardVisibilityChanged(1);
                    }
                } else {
                    if (keyboardListener != null) {
                        keyboardListener.onKeyboardVisibilityChanged(0);
                    }
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public interface KeyboardListener {

        void onKeyboardVisibilityChanged(int visibility);
    }
}
