/*
 * Encrypts and decrypts strings with password-based PBEwithSHA1andDES, carrying ciphertext as
 * uppercase hex. Both directions use the same fixed 8-byte salt and an iteration count of 50, so
 * text encrypted here decrypts only with the same passphrase. Plaintext is turned into bytes and
 * back with the platform default charset.
 */
package com.mivaro.openplatform.push.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public final class PbeCrypto {

    // PBEwithSHA1andDES needs an 8-byte salt
    private static byte[] salt = "SALT0000".getBytes();

    static {
        // PBEwithSHA1andDES comes from Bouncy Castle, built into Android as "BC"; add it where absent.
        if (java.security.Security.getProvider("BC") == null) {
            java.security.Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
        }
    }

    /**
     * The key spec holds only the passphrase characters; salt and iteration count reach the cipher
     * separately through the PBEParameterSpec given at init.
     */
    private static Key deriveKey(String passphrase) throws Exception {
        PBEKeySpec pbeKeySpec = new PBEKeySpec(passphrase.toCharArray());
        SecretKeyFactory keyFac = SecretKeyFactory.getInstance("PBEwithSHA1andDES");
        SecretKey secretKey = keyFac.generateSecret(pbeKeySpec);
        return secretKey;
    }

    /**
     * 解密
     * 
     * @param passphrase 密钥
     * @param ciphertext 密文
     * @return 明文
     * @throws Exception
     */
    public static String decrypt(String passphrase, String ciphertext) throws Exception {
        byte[] pkcs5Salt = salt;
        int count = 50;
        // Null, blank, odd-length or non-hex input maps to null and is rejected before any cipher
        // work.
        byte[] enBytes = hexToBytes(ciphertext);
        if (enBytes == null)
            throw new IllegalArgumentException("ciphertext is not a valid even-length hex string");
        PBEParameterSpec paramSpec = new PBEParameterSpec(pkcs5Salt, count);
        Key prikey = deriveKey(passphrase);
        Cipher decryptCipher = Cipher.getInstance("PBEwithSHA1andDES");
        decryptCipher.init(Cipher.DECRYPT_MODE, prikey, paramSpec);
        // A wrong passphrase or altered ciphertext normally fails the padding check and throws
        // here instead of returning text.
        byte[] result = decryptCipher.doFinal(enBytes);
        return new String(result);
    }

    /**
     * 加密
     * 
     * @param passphrase 密钥
     * @param plainText 明文
     * @return 密文
     * @throws Exception
     */
    public static String encrypt(String passphrase, String plainText) throws Exception {
        byte[] pkcs5Salt = salt;
        byte[] plainBytes = plainText.getBytes();
        int count = 50;
        PBEParameterSpec paramSpec = new PBEParameterSpec(pkcs5Salt, count);
        Key prikey = deriveKey(passphrase);
        Cipher encryptCipher = Cipher.getInstance("PBEwithSHA1andDES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, prikey, paramSpec);
        byte[] enBytes = encryptCipher.doFinal(plainBytes);
        return toHex(enBytes);
    }

    /** Convert byte array to hex string */
    private static String toHex(byte[] input) {
        StringBuilder sb = new StringBuilder();
        for (byte eachByte : input) {
            // Masking with 0xFF turns the signed byte into 0..255, so byte -1 gives "ff" and byte
            // 10 gives "a", which the next step pads to "0a"; the result is uppercased, e.g.
            // "FF0A".
            String hexString = Integer.toHexString(eachByte & 0xFF);
            if (hexString.length() == 1) {
                sb.append('0').append(hexString);
            } else {
                sb.append(hexString);
            }
        }
        return sb.toString().toUpperCase();
    }

    /** Convert hex string to byte array */
    private static byte[] hexToBytes(String input) {
        if (input == null)
            return null;
        // Surrounding whitespace is trimmed; an empty or odd-length string cannot map to whole
        // bytes and returns null.
        String hexString = input.trim();
        int len = hexString.length();
        if (len == 0 || len % 2 == 1)
            return null;

        byte[] bytes = new byte[len / 2];
        try {
            for (int i = 0; i < hexString.length(); i += 2) {
                // Each pair is decoded as a hex literal, e.g. "FF" becomes 255 and byteValue wraps
                // it to -1; a non-hex pair throws and the catch returns null.
                bytes[i / 2] = Integer.decode("0x" + hexString.substring(i, i + 2)).byteValue();
            }
            return bytes;
        } catch (Exception e) {
            return null;
        }
    }

}
