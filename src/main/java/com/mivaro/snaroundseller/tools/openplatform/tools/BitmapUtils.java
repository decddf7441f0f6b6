/*
 * Writes bitmaps to external storage as PNG files and loads images from files scaled down to about
 * 1000 pixels per side. It also encodes an image as Base64 JPEG text, lowering the JPEG quality to
 * keep the data near 200 KB. The two loading methods read each file twice: once for bounds only
 * and once for the pixels at the chosen sample size.
 */
package com.mivaro.snaroundseller.tools.openplatform.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {
    private static String cachedName = "";
    private static String cachedPath = "";

    /**
     * Returns the written path, or "" when storage is not mounted, the bitmap is null, compression
     * fails or an I/O error occurs. The path is plain concatenation with no separator added, so it
     * names the written file only when sdCardDir ends with a separator.
     */
    public static String saveBitmap(Bitmap bitmap, String sdCardDir, String sdCardFileName) {
        String sendPath = "";
        if(Environment.getExternalStorageState().equals("mounted")) {
            File outFile = new File(sdCardDir);
            FileOutputStream out = null;
            if(!outFile.exists()) {
                outFile.mkdirs();
            }

            File file = new File(sdCardDir, sdCardFileName + ".PNG");

            try {
                file.createNewFile();
                out = new FileOutputStream(file);
                if(bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    out.flush();
                    sendPath = sdCardDir + sdCardFileName + ".PNG";
                    return sendPath;
                }
            } catch (FileNotFoundException e) {
                // A file that failed to open or write is deleted, so a failed save leaves no
                // partial PNG behind.
                file.delete();
                e.printStackTrace();
            } catch (IOException e) {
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
        }

        return "";
    }

    public static Bitmap decodeSampled(String srcFilePath) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(srcFilePath)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        int boundWidth = 1000;
        int boundHeigh = 1000;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sample = 0;

        // Finds the smallest power of two that brings both sides down to 1000 or less. For
        // 4000x3000: a shift of 1 gives 2000x1500, still too wide, and a shift of 2 gives
        // 1000x750, which stops the loop at sample 2, so inSampleSize becomes 4.
        while(options.outWidth >> sample > boundWidth || options.outHeight >> sample > boundHeigh) {
            ++sample;
        }

        in = new BufferedInputStream(new FileInputStream(new File(srcFilePath)));
        options.inSampleSize = (int)Math.pow(2.0D, sample);
        options.inJustDecodeBounds = false;
        Bitmap newBitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return newBitmap;
    }

    public static String compressToBase64(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int inSampleSize = 1;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int aimWidth = 1000;
        int aimHeight = 1000;
        // Only images above 1000 on some side are sampled down. Each side's ratio is rounded, and
        // the smaller ratio is kept. For 3000x2000, the ratios are 3 and 2, so inSampleSize is 2
        // and the decoded image is 1500x1000.
        if(options.outHeight > aimHeight || options.outWidth > aimWidth) {
            int inquit_step = Math.round((float)options.outHeight / aimHeight);
            int vertica_step = Math.round((float)options.outWidth / aimWidth);
            if(inquit_step >= vertica_step) {
                inquit_step = vertica_step;
            }

            inSampleSize = inquit_step;
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap imageBitmap = BitmapFactory.decodeFile(imagePath, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        // lower the JPEG quality until the result is at most 200 KB
        while(baos.toByteArray().length / 1024 > 200 && quality > 0) {
            baos.reset();
            quality -= 10;
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        // Flag 0 is Base64.DEFAULT, which wraps the output into lines.
        return Base64.encodeToString(baos.toByteArray(), 0);
    }
}
