package com.mivaro.snaroundseller.imageloader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class GlideImageLoader {
    private static final GlideImageLoader INSTANCE = new GlideImageLoader();

    private GlideImageLoader() {
    }

    public static void pauseRequests(Context context) {
        if (context == null) {
            return;
        }
        try {
            if (isUnusable(context)) {
                return;
            }
            Glide.b(context).b();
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
            Glide.b(context).c();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageResource(Context context, ImageView imageView, int i, int i2) {
        if (context == null) {
            return;
        }
        try {
            if (isUnusable(context)) {
            } else {
                Glide.b(context instanceof Activity ? (Activity) context : context).a(Integer.valueOf(i)).a().a(i2).b(i2).b().a(DiskCacheStrategy.ALL).a(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        loadImageWithPlaceholder(context, imageView, url, R.drawable.ic_default_small_o2o);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String str, int i) {
        if (context == null || imageView == null || str == null) {
            return;
        }
        try {
            if (isUnusable(context)) {
            } else {
                Glide.b(context).a(str).a().a().a(i).b(i).b().a(DiskCacheStrategy.ALL).a(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadCircleImage(Context context, ImageView imageView, String str) {
        if (context == null || imageView == null || str == null) {
            return;
        }
        try {
            if (isUnusable(context)) {
            } else {
                Glide.b(context).a(str).a().a(new BitmapTransformation[]{new CircleTransformation(context)}).a()
                        .a(com.mivaro.snaroundseller.R.drawable.iv_defult_cicle)
                        .b(com.mivaro.snaroundseller.R.drawable.iv_defult_cicle).b().a(DiskCacheStrategy.ALL).a(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(17)
    private static boolean isUnusable(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }
}
