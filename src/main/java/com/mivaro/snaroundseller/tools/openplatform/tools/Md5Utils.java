/*
 * Returns the MD5 digest of a string's default-charset bytes as 32 lowercase hex characters. Each
 * thread keeps its own MessageDigest instance.
 */
package com.mivaro.snaroundseller.tools.openplatform.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <pre>
 *     desc   : 工具类，计算md5摘要(32位小写十六进制)
 */
public final class Md5Utils {
    /**
     * MessageDigest keeps state between update and digest, so each thread gets its own instance.
     * digest() resets it for the next call.
     */
    static ThreadLocal<MessageDigest> digestCache = new ThreadLocal();

    public static String md5Hex(String text) throws NoSuchAlgorithmException {
        if(digestCache.get() == null) {
            digestCache.set(MessageDigest.getInstance("MD5"));
        }

        digestCache.get().update(text.getBytes());
        byte[] digest = digestCache.get().digest();
        StringBuilder builder = new StringBuilder(digest.length * 2);

        for(int i = 0; i < digest.length; ++i) {
            // The shift keeps the sign, and the mask keeps four bits. For byte 0xAB (-85), -85 >>
            // 4 is -6, which masks to 10 ('a'), and the low nibble gives 11 ('b').
            builder.append(HEX_DIGITS[digest[i] >> 4 & 15]);
            builder.append(HEX_DIGITS[digest[i] & 15]);
        }

        return builder.toString();
    }

    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
