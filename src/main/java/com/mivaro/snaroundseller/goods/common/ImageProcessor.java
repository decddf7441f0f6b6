/*
 * Prepares a picked image for upload: processAndSave decodes the file downsampled so that neither
 * side exceeds 1000 pixels, turns it upright from its EXIF orientation, and writes it as a PNG
 * into a msop folder under the external cache directory. The private helpers run in that order,
 * and an empty string stands for failure at any step. The only state is cacheDir, which is reset
 * on each call.
 */
package com.mivaro.snaroundseller.goods.common;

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

public final class ImageProcessor {

    private String                      cacheDir;

    public ImageProcessor() {
        this.cacheDir = null;
    }

    /**
     * Returns the saved file's path, or an empty string when the cache directory is unavailable,
     * the file cannot be read or decoded, or external storage is not mounted.
     */
    public final String processAndSave(Context context, String file) {

        Bitmap bitmap;
        try {
            // getExternalCacheDir can return null; the resulting exception lands in the catch
            // below together with read errors.
            cacheDir = context.getExternalCacheDir().getAbsolutePath() + "/msop/";
            bitmap = decodeScaledBitmap(file);
        } catch (Exception e) {
            return "";
        }

        // EXIF is read from the original file, because the decoded bitmap carries no orientation
        // tag.
        int angle = readExifRotation(file);

        if (angle != 0 && bitmap != null) {

            Matrix matrix = new Matrix();
            // Rotating about the centre lets createBitmap size the output to the rotated bounds,
            // so a 90 or 270 degree turn swaps width and height.
            matrix.setRotate(angle, bitmap.getWidth() / 2F, bitmap.getHeight() / 2F);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            bitmap = rotatedBitmap;
        }

        if (bitmap == null) {
            return "";
        }

        return saveBitmap(bitmap, cacheDir, String.valueOf(System.currentTimeMillis()));
    }

    private static String saveBitmap(Bitmap bitmap, String path, String fileName) {
        FileOutputStream output = null;
        String fileUrl = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(path);

            if (!file.exists()) {
                file.mkdirs();
            }

            File imageFile = new File(path, fileName + ".PNG");
            try {
                imageFile.createNewFile();
                output = new FileOutputStream(imageFile);
                if (null != bitmap && bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                    output.flush();
                }
                // Relies on path ending in a slash, as the cacheDir built above does, so that
                // folder and name join directly.
                fileUrl = path + fileName + ".PNG";
            }
            catch (IOException IoEx) {
                imageFile.delete();
                IoEx.printStackTrace();
                return "";
            }
            finally {
                if (null != output) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return fileUrl;
    }

    private static int readExifRotation(String path) {
        int rotateDegree = 0;

        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            return rotateDegree;
        }

        // A missing tag and any orientation other than the three pure rotations, such as mirrored
        // ones, all give 0.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotateDegree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotateDegree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotateDegree = 270;
                break;
            default:
                break;
        }

        return rotateDegree;
    }

    private static Bitmap decodeScaledBitmap(final String imagePath) throws IOException {
        int scale = 0;

        BufferedInputStream bufferStream = new BufferedInputStream(new FileInputStream(new File(imagePath)));

        BitmapFactory.Options imageOptions = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        imageOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bufferStream, null, imageOptions);
        bufferStream.close();

        // smallest power-of-two step that brings both sides down to at most 1000 px
        while ((imageOptions.outWidth >> scale) > 1000 || (imageOptions.outHeight >> scale) > 1000) {
            scale++;
        }

        // The first stream was consumed and closed, so the file is opened again for the real
        // decode.
        bufferStream = new BufferedInputStream(new FileInputStream(new File(imagePath)));

        // Example: a 4000x3000 image stops the loop at scale 2, since 4000>>2 is 1000 and 3000>>2
        // is 750, giving an inSampleSize of 4 and a 1000x750 bitmap.
        imageOptions.inSampleSize = (int) Math.pow(2, scale);
        imageOptions.inJustDecodeBounds = false;
        Bitmap scaledImage = BitmapFactory.decodeStream(bufferStream, null, imageOptions);
        bufferStream.close();

        return scaledImage;
    }
}
