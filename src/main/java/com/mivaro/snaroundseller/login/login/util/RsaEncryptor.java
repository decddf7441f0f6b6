/*
 * Encrypts a string with an RSA public key given as Base64 X.509 text and returns the ciphertext
 * in Base64. encrypt builds the key through loadPublicKey, then encryptBytes applies RSA with
 * PKCS#1 v1.5 padding. A failure in either helper is logged and makes encrypt return null.
 */
package com.mivaro.snaroundseller.login.login.util;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

// CHECKSTYLE:OFF
public final class RsaEncryptor {
    /**
     * Never assigned, so it stays 0, which is Base64.DEFAULT and wraps encoded output with line
     * breaks.
     */
    private static int base64Flags;

    private static String transformation = "RSA/NONE/PKCS1Padding";

    /**
     * 对字符串进行加密
     */
    public static String encrypt(String data, String publicKey) {
        // PKCS#1 padding limits input to the key size minus 11 bytes, for example 117 bytes with a
        // 1024-bit key; longer data makes doFinal throw, and encrypt then returns null.
        byte[] encrypted = encryptBytes(data.getBytes(), loadPublicKey(publicKey));
        return encrypted == null ? null : Base64.encodeToString(encrypted, base64Flags);
    }

    /**
     * 加载公钥
     */
    private static PublicKey loadPublicKey(String publicKeyStr) {
        PublicKey publicKey = null;

        byte[] buffer = Base64.decode(publicKeyStr, base64Flags);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            publicKey = keyFactory.generatePublic(keySpec);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return publicKey;
    }

    private static byte[] encryptBytes(byte[] plainText, Key publicKey) {
        Cipher cipher = null;
        byte[] output = null;

        try {
            cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            output = cipher.doFinal(plainText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;
    }
}
