/*
 * Resizes each TabLayout tab to its text width and puts a 50 dp margin on each side. It assumes
 * the layout's first child is the LinearLayout tab strip and reads each tab's private "textView"
 * field by reflection. If that field is missing or inaccessible, the exception is printed and the
 * remaining tabs are left as they are.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

final class TabPaddingRunnable implements Runnable {
    final int padding;
    final TabLayout layout;

    TabPaddingRunnable(TabLayout layout) {
        this.layout = layout;
        // Given in dp and converted to pixels in run, using the layout's context.
        padding = 50;
    }

    @Override
    public final void run() {
        try {
            // A different child structure throws ClassCastException here, which the catches below
            // do not handle.
            LinearLayout mTabStrip = (LinearLayout) layout.getChildAt(0);
            int dpPadding = ComplaintUtils.dpToPx(layout.getContext(), padding);
            //修改填充
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);
                Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                mTextViewField.setAccessible(true);
                TextView mTextView = (TextView) mTextViewField.get(tabView);
                // Padding is cleared so the tab's width equals its text width.
                tabView.setPadding(0, 0, 0, 0);
                //根据文字长度确定宽度
                int width = 0;
                width = mTextView.getWidth();
                if (width == 0) {
                    // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the text's
                    // natural width when it has not been laid out yet.
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }
                //间距
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = width;
                params.leftMargin = dpPadding;
                params.rightMargin = dpPadding;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
