/*
 * Static string-in, string-out crypto helpers. generateAesKey draws a 16-character key from a
 * 62-symbol alphabet. encrypt uses that key's UTF-8 bytes as an AES-128 key and Base64-encodes the
 * ciphertext. The SM4 pair runs a padded BouncyCastle SM4 cipher over UTF-8 text and Base64. On
 * failure each method logs and falls back: the key generator returns "", encrypt and the SM4
 * methods return their input unchanged, and encryptAesKey returns null.
 */
package com.mivaro.statistics.core;

import android.util.Base64;

import com.mivaro.statistics.tools.Logger;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Payload encryption (AES with a fresh key per send) and the SM4 encryption of stored values.
 * The key that wraps the AES key for the collector is not part of the source, so encryptAesKey
 * sends the key Base64-encoded.
 */
public class CryptoUtils {
    /**
     * 62 ASCII symbols, each picked uniformly by SecureRandom.nextInt; because each is one UTF-8
     * byte, 16 characters make exactly the 16-byte key encrypt expects.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * A random 16-character AES-128 key, or "" when none can be made.
     */
    public static String generateAesKey() {
        try {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
            }
            return sb.toString();
        } catch (Throwable e) {
            Logger.logException("generateAesKey", e);
            return "";
        }
    }

    /**
     * AES/ECB/PKCS5 of the UTF-8 text, Base64 without wraps; null and "" stay as they are.
     */
    public static String encrypt(String data, String key) {
        if (data == null || data.length() == 0) {
            return data;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // AES accepts keys of 16, 24 or 32 bytes; a key of any other UTF-8 length makes init
            // throw, and the catch returns data unencrypted.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.logException("encrypt", e);
            return data;
        }
    }

    public static String encryptAesKey(String aesKey) {
        try {
            return Base64.encodeToString(aesKey.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.logException("encryptAesKey", e);
            return null;
        }
    }

    public static String encryptSm4Ecb(String data, String key) {
        // Only null is passed through here; an empty string is encrypted and, with block padding,
        // yields one full 16-byte block before Base64.
        if (data == null) {
            return null;
        }
        try {
            byte[] out = sm4(true, data.getBytes("UTF-8"), key);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.logException("encryptSm4Ecb", e);
            return data;
        }
    }

    public static String decryptSm4Ecb(String data, String key) {
        if (data == null || data.length() == 0) {
            return data;
        }
        try {
            // Input that is not valid Base64, or a wrong key that breaks the unpadding, throws,
            // and the catch returns the input string unchanged.
            return new String(sm4(false, Base64.decode(data, Base64.NO_WRAP), key), "UTF-8");
        } catch (Exception e) {
            Logger.logException("decryptSm4Ecb", e);
            return data;
        }
    }

    private static byte[] sm4(boolean encrypt, byte[] input, String key) throws Exception {
        BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine());
        // SM4Engine requires a 16-byte key, so any other UTF-8 key length makes init throw.
        cipher.init(encrypt, new KeyParameter(key.getBytes("UTF-8")));
        // getOutputSize is only an upper bound; len counts what processBytes and doFinal actually
        // wrote, and the copy trims to that. Example: decrypting 32 bytes whose last block carries
        // 4 padding bytes gives len 28.
        byte[] out = new byte[cipher.getOutputSize(input.length)];
        int len = cipher.processBytes(input, 0, input.length, out, 0);
        len += cipher.doFinal(out, len);
        byte[] result = new byte[len];
        System.arraycopy(out, 0, result, 0, len);
        return result;
    }
}
