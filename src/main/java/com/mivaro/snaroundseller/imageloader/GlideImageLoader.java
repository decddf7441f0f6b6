/*
 * Static helpers that hand image loads and request pausing to Glide, and skip the work when
 * isUnusable reports the context as null or as an Activity that is already destroyed. Each public
 * method checks its arguments, then asks isUnusable, then makes one Glide call; any exception
 * along the way is printed and swallowed, so callers never see a failure. Every load decodes to a
 * bitmap, uses one drawable for both placeholder and error, skips the fade-in and caches on disk
 * with DiskCacheStrategy.ALL.
 */
package com.mivaro.snaroundseller.imageloader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public final class GlideImageLoader {
    private static final GlideImageLoader INSTANCE = new GlideImageLoader();

    private GlideImageLoader() {
    }

    /**
     * Requests for this context stay paused until resumeRequests is called with the same context.
     */
    public static void pauseRequests(Context context) {
        if (context == null) {
            return;
        }
        try {
            if (isUnusable(context)) {
                return;
            }
            Glide.with(context).pauseRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resumeRequests(Context context) {
        if (context == null) {
            return;
        }
        try {
            if (isUnusable(context)) {
                return;
            }
            Glide.with(context).resumeRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Integer.valueOf boxes resId so Glide's resource-id overload of load is used; no crop is
     * applied here, unlike the URL loaders.
     */
    public static void loadImageResource(Context context, ImageView imageView, int resId, int placeholderResId) {
        if (context == null) {
            return;
        }
        try {
            if (isUnusable(context)) {
            } else {
                Glide.with(context instanceof Activity ? (Activity) context : context).load(Integer.valueOf(resId)).asBitmap().placeholder(placeholderResId).error(placeholderResId).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shorthand for loadImageWithPlaceholder, using this module's default small drawable as both
     * placeholder and error image.
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        loadImageWithPlaceholder(context, imageView, url, R.drawable.ic_default_small_o2o);
    }

    /**
     * A null context, view or url returns before any Glide work; the bitmap is center-cropped to
     * fill the view.
     */
    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url, int placeholderResId) {
        if (context == null || imageView == null || url == null) {
            return;
        }
        try {
            if (isUnusable(context)) {
            } else {
                Glide.with(context).load(url).asBitmap().centerCrop().placeholder(placeholderResId).error(placeholderResId).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url) {
        if (context == null || imageView == null || url == null) {
            return;
        }
        try {
            if (isUnusable(context)) {
            } else {
                // CenterCrop runs before CircleTransformation, so the circle is cut from an image
                // already cropped to fill the view.
                Glide.with(context).load(url).asBitmap().transform(new BitmapTransformation[]{new CenterCrop(context), new CircleTransformation(context)})
                        .placeholder(com.mivaro.snaroundseller.R.drawable.iv_defult_cicle)
                        .error(com.mivaro.snaroundseller.R.drawable.iv_defult_cicle).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for null or for an Activity whose isDestroyed() is true; isDestroyed() is only
     * asked on API 17 and above, so below that any Activity counts as usable, as does any
     * non-Activity context.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isUnusable(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }
}
