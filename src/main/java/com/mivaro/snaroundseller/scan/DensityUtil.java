package com.mivaro.snaroundseller.scan;

import android.content.Context;

/**
 * dp to pixel conversion for the scan screen's drawing.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
