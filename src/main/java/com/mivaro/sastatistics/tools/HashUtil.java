/*
 * Hashes a text with MD5 and writes it as lowercase hex. If the digest cannot be computed, it
 * falls back to the decimal String.hashCode. The text must not be null.
 */
package com.mivaro.sastatistics.tools;

import java.security.MessageDigest;

/**
 * MD5 of a text as 32 lowercase hex characters.
 */
final class HashUtil {
    static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as "ff" and not as a
                // sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // This fallback is not 32 hex characters, so callers comparing lengths will see a
            // different form.
            return String.valueOf(text.hashCode());
        }
    }
}
