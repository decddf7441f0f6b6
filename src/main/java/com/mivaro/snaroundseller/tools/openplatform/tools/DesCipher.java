/*
 * Encrypts text to uppercase hex and decrypts that hex back to text with password-based DES. The
 * key comes from the password alone through a SHA-1 PBE key factory. The fixed salt and an
 * iteration count of 50 go in at cipher init. A round trip needs the same password, salt, count
 * and platform charset on both sides.
 */
package com.mivaro.snaroundseller.tools.openplatform.tools;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * <pre>
 *     desc   : 工具类，DES加密
 */
public final class DesCipher {

    // PBE 盐值
    private static byte[] SALT = "sn201706".getBytes();

    /**
     * Only the password characters enter the key spec, and the salt and iteration count are given
     * later through PBEParameterSpec.
     */
    private static Key deriveKey(String password) throws Exception {
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEwithSHA1andDES");
        return keyFactory.generateSecret(keySpec);
    }

    public static String decrypt(String password, String hexData)
            throws Exception {
        // hexToBytes yields null for empty, odd-length or non-hex input, and that null goes on to
        // doFinal unchanged.
        byte[] encrypted = hexToBytes(hexData);
        byte[] salt = SALT;
        int iterationCount = 50;
        Key key = deriveKey(password);
        PBEParameterSpec parameterSpec = new PBEParameterSpec(
                salt, iterationCount);
        Cipher cipher = Cipher.getInstance("PBEwithSHA1andDES");
        cipher.init(Cipher.DECRYPT_MODE, key, parameterSpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        // Decoding uses the platform default charset, the same one getBytes uses in encrypt.
        return new String(decrypted);
    }

    /**
     * 二进制字节数组转成16进制String
     *
     * @return String
     */
    private static String bytesToHex(byte[] bytes) {

        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF turns the signed byte into 0–255. For example, byte -1 becomes
            // "ff", and 10 becomes "a", which is padded to "0a".
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 16进制Sting转2进制
     */
    private static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        } else {
            // Surrounding whitespace is removed before the length check, so " 0A " decodes as one
            // byte.
            hex = hex.trim();
            int len = hex.length();
            if (len != 0 && len % 2 == 0) {
                byte[] bytes = new byte[len / 2];
                try {

                    for (int i = 0; i < hex.length(); i += 2) {
                        // Each pair is parsed as a hexadecimal int and cast to a byte. "7F" gives
                        // 127, and "FF" gives 255, which is stored as -1. A non-hex pair throws,
                        // and the whole result becomes null.
                        bytes[i / 2] = (byte) Integer.decode("0x" + hex.substring(i, i + 2)).intValue();
                    }
                    return bytes;
                } catch (Exception e) {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    public static String encrypt(String password, String plainText)
            throws Exception {
        byte[] plainBytes = plainText.getBytes();
        byte[] salt = SALT;
        int iterationCount = 50;
        Key key = deriveKey(password);
        PBEParameterSpec parameterSpec = new PBEParameterSpec(
                salt, iterationCount);
        Cipher cipher = Cipher.getInstance("PBEwithSHA1andDES");


        cipher.init(Cipher.ENCRYPT_MODE, key, parameterSpec);
        byte[] encrypted = cipher.doFinal(plainBytes);
        return bytesToHex(encrypted);

    }
}
