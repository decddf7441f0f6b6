/*
 * Scales a picture file down and saves it as a JPEG, then reports the new file's path through a
 * callback. A Builder collects the source path, the target directory and the callback, and
 * applyDefaults fills in the app cache directory when no directory was set; build then makes a
 * Biscuit. compress starts a new thread that runs compressNow, and post hands either the path or
 * the wrapped failure to the main looper, where the callback runs. Each call to compress starts
 * its own thread and writes its own file.
 */
package com.mivaro.snaroundseller.componentwiget.imagepicker.biscuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image compression before upload: the picture is scaled down so its long side is at most
 * 1280 px and written as a JPEG into the target directory, off the main thread.
 */
public final class Biscuit {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 66;

    private final String path;
    private final String targetDir;
    private final CompressCallback callback;
    /**
     * Bound to the main looper, so the callback runs on the UI thread whichever thread posts to
     * it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Biscuit(Builder builder) {
        this.path = builder.path;
        this.targetDir = builder.targetDir;
        this.callback = builder.callback;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void compress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String out = compressNow();
                    post(out, null);
                } catch (Exception e) {
                    // Any failure, such as a file that is not an image or an output file that
                    // cannot be created, is wrapped with the source path and sent to onError
                    // instead of ending the worker thread with an exception.
                    post(null, new CompressException("compress failed: " + path, e));
                }
            }
        }).start();
    }

    private String compressNow() throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the width and height, so the sample size is chosen before any pixels are
        // allocated.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubles the sample size until the long side fits: for a 4000x3000 picture, 4000 and 2000
        // are over 1280 but 1000 is not, so sample is 4 and the bitmap decodes at about 1000x750.
        // If the bounds could not be read, the sizes are -1 and sample stays 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile returns null for a file it cannot decode, and the exception turns that into
        // an onError call.
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image");
        }
        File dir = new File(targetDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name starts with the current time and createTempFile adds a unique suffix, so
        // compressions into the same directory do not overwrite each other.
        File out = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg", dir);
        FileOutputStream stream = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new IOException("jpeg encoding failed");
            }
        } finally {
            // The stream is closed and the bitmap memory freed whether or not encoding succeeded.
            stream.close();
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    private void post(final String out, final CompressException error) {
        // Without a callback the result is dropped, though the file has already been written.
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(out);
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * The context is used only by applyDefaults. Call applyDefaults or targetDir before build,
     * because compressNow builds the output directory from targetDir.
     */
    public static final class Builder {
        private final Context context;
        private String path;
        private String targetDir;
        private CompressCallback callback;

        Builder(Context context) {
            this.context = context;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder listener(CompressCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder targetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        /** Cache directory of the app when no target directory was given. */
        public Builder applyDefaults() {
            if (targetDir == null) {
                targetDir = context.getCacheDir().getAbsolutePath();
            }
            return this;
        }

        public Biscuit build() {
            return new Biscuit(this);
        }
    }
}
