/*
 * Prepares a picked photo for upload. compressImage decodes it downsampled so neither side exceeds
 * 1000 px, turns it upright using its EXIF orientation, and writes it as a PNG named by the
 * current time under the external cache dir's msop folder. decodeSampledBitmap, readExifRotation
 * and saveBitmap run in that order, and the failure paths shown return an empty string instead of
 * a path, so callers check for "".
 */
package com.mivaro.snaroundseller.claim.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCompressor {
    private String cacheDir = null;

    /**
     * 压缩
     */
    public final String compressImage(Context context, String filePath) {
        Bitmap bm = null;
        try {
            // getExternalCacheDir can return null when external storage is unavailable. The
            // resulting NullPointerException lands in the catch, and the method returns "".
            cacheDir = context.getExternalCacheDir().getAbsolutePath() + "/msop/";
            bm = decodeSampledBitmap(filePath);
        } catch (Exception e) {
            return "";
        }
        int degree = readExifRotation(filePath);// 获取图片是否进行顺时旋转
        // The bitmap is rotated around its centre with filtering on, so width and height swap for
        // 90 and 270. The original is recycled only after the rotated copy exists.
        if (degree != 0 && bm != null) {//顺时针旋转
            Matrix rotation = new Matrix();
            rotation.setRotate(degree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
            Bitmap rotated = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), rotation, true);
            bm.recycle();
            bm = rotated;
        }
        if (bm == null) {
            return "";
        }
        return saveBitmap(bm, cacheDir, System.currentTimeMillis() + "");
    }

    /**
     * 保存图片
     */
    private static String saveBitmap(final Bitmap bitmap, final String path, final String bitName) {
        final String mFileName;
        String mSubName;

        // Files are written only when external storage is mounted; otherwise nothing is created
        // and "" is returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            mSubName = bitName + ".PNG";
            mFileName = path + mSubName;
        } else {
            return "";
        }
        FileOutputStream out = null;
        try {
            final File file = new File(path, mSubName);
            file.createNewFile();
            out = new FileOutputStream(file);
            if (null != bitmap) {
                // PNG is lossless, so the quality value of 100 has no effect. Any size reduction
                // comes from the downsampling in decodeSampledBitmap.
                final boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                if (compressed) {
                    out.flush();
                }
            }
            return mFileName;
        } catch (IOException e) {
            // On an I/O error the partly written file is deleted, so no broken PNG is left in the
            // cache folder.
            final File file = new File(path, mSubName);
            file.delete();
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 读取图片旋转的角度
     */
    private static int readExifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degree = 0;
            // Only the three plain rotations map to a degree. Mirrored orientations and a missing
            // tag give 0, so those images are saved unrotated.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
            return degree;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取压缩后的Bitmap对象
     *
     * @throws IOException
     */
    private static Bitmap decodeSampledBitmap(String imgFile) throws IOException {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(new File(imgFile)));
        final int MAX_SIZE = 1000;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions and no pixels. The stream is closed and
        // reopened afterwards because that pass has consumed it.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bufferedInputStream, null, opts);
        bufferedInputStream.close();
        int val = 0;
        // Finds the smallest power of two that brings both sides to at most 1000. For 4000x3000,
        // shift 1 gives 2000x1500 and shift 2 gives 1000x750, so val is 2 and inSampleSize is 4.
        while (opts.outWidth >> val > MAX_SIZE || opts.outHeight >> val > MAX_SIZE) {
            val++;
        }
        bufferedInputStream = new BufferedInputStream(new FileInputStream(new File(imgFile)));
        opts.inSampleSize = (int) Math.pow(2, val);
        opts.inJustDecodeBounds = false;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(bufferedInputStream, null, opts);
        } finally {
            bufferedInputStream.close();
        }
        return bitmap;
    }
}
