/*
 * Keeps an activity's content view sized to the part of the window the soft keyboard leaves
 * visible. assistActivity attaches a global-layout listener to the first child of
 * android.R.id.content, so it must be called after setContentView. The listener keeps the instance
 * alive and acts only when the visible height differs from the last one it handled.
 */
package com.mivaro.snaroundseller.base;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/** 监听输入法弹出，收缩activity布局 */
public final class SoftKeyboardResizer {
    private FrameLayout.LayoutParams contentLayoutParams;
    private View contentView;
    private int lastVisibleHeight;

    public static void assistActivity(Activity activity) {
        new SoftKeyboardResizer(activity);
    }

    private SoftKeyboardResizer(Activity activity) {
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);
                final int visibleHeight = r.bottom - r.top;
                if (visibleHeight != lastVisibleHeight) {
                    int rootHeight = contentView.getRootView().getHeight();
                    int heightDifference = rootHeight - visibleHeight;
                    // When more than a quarter of the root is hidden, the keyboard counts as up.
                    // With a 1920 px root and 1100 px visible, 820 > 480, so the height becomes
                    // 1100; a 100 px gap keeps the full 1920.
                    if (heightDifference > (rootHeight / 4)) {
                        // if more than 1/4 hidden, it means keyboard popped up
                        // 弹出输入法，重置View高度
                        contentLayoutParams.height = rootHeight - heightDifference;
                    } else {
                        // keyboard probably just became hidden
                        // 输入法消失，重置View高度
                        contentLayoutParams.height = rootHeight;
                    }
                    contentView.requestLayout();
                    lastVisibleHeight = visibleHeight;
                }
            }
        });
        // Read after the listener is registered. Layout callbacks fire on a later pass, so the
        // field is set before onGlobalLayout first uses it.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }
}
