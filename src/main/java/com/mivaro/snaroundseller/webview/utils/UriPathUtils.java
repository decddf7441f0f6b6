/*
 * Resolves a picked image's Uri to a path in up to three steps: the Uri's own path for file Uris,
 * the media store's DATA column, and then a copy into the cache directory. Null comes back for a
 * null Uri, an unreadable stream or a failed copy.
 */
package com.mivaro.snaroundseller.webview.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked image's Uri into a local file path.
 */
public final class UriPathUtils {

    private UriPathUtils() {
    }

    /**
     * file: Uris give their path; content: Uris give the media store's file path when it has
     * one, else the content is copied into the cache directory and that copy's path is returned.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path, so no resolver query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A DATA path is used only if the file exists; a missing or stale path falls
                // through to copying the content.
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception e) {
            // A failed query is logged and not returned, so the copy step still runs.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The current time in milliseconds keeps each copy's name distinct, and the ".jpg" suffix
        // is used whatever the content type.
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Closing inside the try means a failed final write or flush is caught and returns
            // null instead of the path of a partial file; the second close in finally does nothing
            // to an already closed stream.
            out.close();
            in.close();
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
