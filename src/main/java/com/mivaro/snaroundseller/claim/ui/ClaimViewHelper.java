/*
 * Holds two view helpers for the claim screens. showCallDialog shows a two-button dialog through
 * the hosting AbsSnaroundsellerActivity and dials only after call permission is granted.
 * adjustTabPadding reshapes TabLayout tabs after layout, using dpToPx to size the margin.
 */
package com.mivaro.snaroundseller.claim.ui;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.permission.PermissionCallback;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.lang.reflect.Field;

public final class ClaimViewHelper {
    private static final ClaimViewHelper INSTANCE = new ClaimViewHelper();

    public static ClaimViewHelper getInstance() {
        return INSTANCE;
    }

    /**
     * context must be an AbsSnaroundsellerActivity, or the cast throws ClassCastException. The
     * number is shown in the dialog and dialed only from inside the permission callback, so no
     * call is placed until requestCallPermission runs it.
     */
    public final void showCallDialog(final String phone, final Context context) {
        ((AbsSnaroundsellerActivity) context).showDialog(null, phone, null, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

            }
        }, "呼叫", new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ((AbsSnaroundsellerActivity) context).requestCallPermission(new PermissionCallback() {
                    @Override
                    public final void run() {
                        DensityUtils.callPhone(context, phone);
                    }
                });
            }
        });
    }

    public static void adjustTabPadding(final TabLayout tabLayout) {
        // Posting defers the work until the tab views are attached and laid out, so getWidth can
        // return their real size.
        tabLayout.post(new Runnable() {
            private final int dpMargin = 50;

            @Override
            public final void run() {
                try {
                    // 拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int paddingPixel = dpToPx(tabLayout.getContext(), dpMargin);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        // mTextView is a private field of the tab view, read by reflection. If it
                        // is missing, NoSuchFieldException ends the loop at that tab, and tabs
                        // already handled stay changed.
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        int width = mTextView.getWidth();
                        // A width of 0 means the text is not laid out yet. measure(0, 0) passes
                        // UNSPECIFIED specs, so getMeasuredWidth gives the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes exactly as wide as its text with 50 dp on each side, so
                        // adjacent tabs sit 100 dp apart.
                        params.width = width;
                        params.leftMargin = paddingPixel;
                        params.rightMargin = paddingPixel;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static int dpToPx(Context context, float val) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest. 50 dp at density 3.0 gives 150.5, stored
        // as 150; at 2.75 it gives 138.0, stored as 138.
        return (int) (val * scale + 0.5f);
    }

}
