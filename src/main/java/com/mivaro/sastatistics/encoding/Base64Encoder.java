/*
 * Encodes a byte array as standard padded Base64 text. The loop turns each full group of three
 * bytes into four alphabet characters. The tail step then adds two or three characters plus "="
 * padding for one or two leftover bytes.
 */
package com.mivaro.sastatistics.encoding;

/**
 * Base64编码
 */
public final class Base64Encoder {
    /**
     * The data argument must not be null; an empty array skips both steps and returns an empty
     * string.
     */
    public static String encode(final byte[] data) {
        StringBuffer encode = new StringBuffer();
        int i = 0;
        // The bound leaves out the leftover bytes, e.g. a length of 7 stops at 6, so the loop
        // encodes two full groups and one byte remains for the tail.
        while (i < data.length - data.length % 3) {
            // Each byte is sign-extended before shifting, and the masks keep every index in 0..63;
            // for example the bytes 0x4D 0x61 0x6E give indices 19, 22, 5 and 46, which is "TWFu".
            encode.append(("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789" +
                             "+/").charAt((byte) (data[i] >> 2 & 63)));
            encode.append(("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789" +
                    "+/").charAt((byte) (((data[i] & 3) << 4) + (data[i + 1] >> 4 & 15))));
            encode.append(("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789" +
                    "+/").charAt((byte) (((data[i + 1] & 15) << 2) + (data[i + 2] >> 6 & 3))));
            encode.append(("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789" +
                    "+/").charAt((byte) (data[i + 2] & 63)));
            i += 3;
        }
        if (data.length % 3 != 0) {
            // With two leftover bytes, the third index uses only the low four bits of the second
            // byte shifted left, e.g. 0x4D 0x61 encodes to "TWE=".
            if (data.length % 3 == 2) {
                encode.append(("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789" +
                        "+/").charAt((byte) (data[i] >> 2 & 63)));
                encode.append(("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789" +
                        "+/").charAt((byte) (((data[i] & 3) << 4) + (data[i + 1] >> 4 & 15))));
                encode.append(("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789" +
                        "+/").charAt((byte) ((data[i + 1] & 15) << 2)));
                encode.append("=");
            } else if (data.length % 3 == 1) {
                encode.append(("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789" +
                        "+/").charAt((byte) (data[i] >> 2 & 63)));
                encode.append(("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789" +
                        "+/").charAt((byte) ((data[i] & 3) << 4)));
                encode.append("==");
            }
        }
        return encode.toString();
   }

}
