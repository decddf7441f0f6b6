// Stand-in for the maker's device-fingerprint core (com.mivaro.fpcore, not served on Maven Central): digest helper.
package com.mivaro.fpcore;

import java.security.MessageDigest;

public final class Common {

    private Common() {
    }

    /** Lower-case hex MD5 of the bytes. */
    public static String encryptionMd5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
