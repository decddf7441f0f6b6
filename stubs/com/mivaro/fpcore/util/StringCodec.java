// Stand-in for the maker's device-fingerprint core (com.mivaro.fpcore, not served on Maven Central):
// payload encoder. XORs the UTF-8 bytes with the key (repeating) and Base64-encodes them.
package com.mivaro.fpcore.util;

import android.util.Base64;

import java.nio.charset.Charset;

public final class StringCodec {

    private StringCodec() {
    }

    public static String encode(String text, byte[] key) {
        byte[] data = text.getBytes(Charset.forName("UTF-8"));
        for (int i = 0; i < data.length && key.length > 0; i++) {
            data[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
