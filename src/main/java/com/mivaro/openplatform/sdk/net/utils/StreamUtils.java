/*
 * Reads a whole input stream into a byte array one byte at a time through a buffer, returning null
 * if reading fails.
 */
package com.mivaro.openplatform.sdk.net.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * 输入流读取处理
 */
public final class StreamUtils {
    public static byte[] readBytes(InputStream inStr) {
        BufferedInputStream inputStream = new BufferedInputStream(inStr);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int b;
        try {
            while ((b = inputStream.read()) != -1) {
                byteArrayOutputStream.write(b);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Runs on both the success and failure paths and also closes the caller's stream, so
            // that stream cannot be reused; a failed close becomes a RuntimeException.
            closeAll(inStr, inputStream, byteArrayOutputStream);
        }

        return null;
    }

    private static void closeAll(Closeable... ables) {
        for (Closeable able : ables) {
            if (able != null)
                try {
                    able.close();
                } catch (IOException ex) {
                    throw new RuntimeException(StreamUtils.class.getClass().getName(), ex);
                }
        }
    }
}
