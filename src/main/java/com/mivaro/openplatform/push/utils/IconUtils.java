/*
 * Returns a BitmapDrawable icon's own bitmap; any other drawable is drawn onto a new ARGB_8888
 * bitmap of its intrinsic size.
 */
package com.mivaro.openplatform.push.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The app's launcher icon as a Bitmap, for the push service notification.
 */
public final class IconUtils {

    public static Bitmap getAppIcon(Context context) {
        Drawable drawable = context.getApplicationInfo().loadIcon(context.getPackageManager());
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable without an intrinsic size reports -1, so each side is clamped to at least 1;
        // a -1 by -1 shape gives a 1 by 1 bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
