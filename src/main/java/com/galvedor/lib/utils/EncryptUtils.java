/*
 * Static helpers for AES key generation, AES encryption and decryption, RSA public-key encryption,
 * Base64 and MD5 hex digests. The RSA key is picked by GalveDorManager.getEnvConfig(): "prd"
 * selects one embedded constant, and any other value selects the other. Each crypto method catches
 * any Throwable, logs it and returns null, except encodeMD5, which returns an empty string.
 * Callers therefore check results instead of catching exceptions.
 */
package com.galvedor.lib.utils;

import android.util.Base64;

import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.constants.YxConstants;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密Utils工具类
 * 提供MD5,AES,RSA加密/解密支持
 *
 */
public class EncryptUtils {
    private static final String TAG = "EncryptUtils";


    /**
     * 生成AES密钥
     */
    public static SecretKey generateAESKey(){
        try {
            final KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // A 128-bit key is 16 raw bytes from getEncoded(); a null return means key generation
            // failed.
            keyGenerator.init(128);
            return keyGenerator.generateKey();
        }catch (Throwable t){
            YxLogUtils.e(TAG,"[generateAESKey] 生成AES密钥发生错误："+t);
            return null;
        }
    }


    /**
     * AES 加密操作
     *
     * @param content 待加密内容
     * @return 加密结果，出错时返回null
     */
    public static byte[] encryptByAES(final String content, final SecretKey secretKey) {
        try {
            // A null key or null content throws here and is caught below, so the caller gets null
            // instead of an exception.
            final byte[] encodeKey = secretKey.getEncoded();
            final SecretKey key = new SecretKeySpec(encodeKey, "AES");
            // The bare "AES" transformation leaves mode and padding to the provider defaults;
            // decryptByAES uses the same string, so both sides match on the same provider.
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(content.getBytes("UTF-8"));
        } catch (Throwable t) {
            YxLogUtils.e(TAG, "[encryptByAES] AES加密发生错误："+t);
            return null;
        }
    }

    /**
     * AES解密
     *
     * @param content 待解密内容
     * @return 返回解密结果集
     */
    public static byte[] decryptByAES(byte[] content, final SecretKey secretKey) {
        try {
            final Cipher cipher = Cipher.getInstance("AES");
            // Unlike encryptByAES, the key is passed in directly and is not rebuilt as a
            // SecretKeySpec.
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(content);
        } catch (Throwable t) {
            YxLogUtils.e(TAG, "[decryptByAES] AES解密发生错误："+t);
            return null;
        }
    }


    /**
     * RSA加密
     * @param content 待加密内容
     */
    public static byte[] encryptByRSA(final byte[] content){
        try {
            YxLogUtils.d(TAG, "[encryptContent] RSA公钥:"+ encodeBase64(getRASPublicKey()));

            //解析RSA公钥
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(getRASPublicKey());
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);

            // 对内容进行加密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 v1.5 padding limits input to the key size in bytes minus 11, for example 245
            // bytes for a 2048-bit key; longer content throws and yields null.
            return cipher.doFinal(content);
        }catch (Throwable t){
            YxLogUtils.e(TAG, "[decryptByAES] RSA加密发生错误："+t);
            return null;
        }
    }


    /**
     * Base64 编码
     */
    public static String encodeBase64(final byte[] content) {
        return Base64.encodeToString(content, Base64.NO_WRAP);
    }


    /**
     * Base64 编码
     */
    public static String encodeBase64(final String content) {
        // getBytes() without a charset uses the platform default, unlike the explicit UTF-8 used
        // by the AES and MD5 helpers.
        return encodeBase64(content.getBytes());
    }


    /**
     * 获取公钥
     */
    private static byte[] getRASPublicKey(){
        // Calling equals on the literal means a null env config selects the non-prd key instead of
        // throwing.
        if ("prd".equals(GalveDorManager.getEnvConfig()))
            return YxConstants.Encrypt.RSA_PUBLIC_KEY_PRD;//Prd
        else
            return YxConstants.Encrypt.RAS_PUBLIC_KEY_PRE_XGPRE;
    }

    /**
     * MD5 摘要
     */
    public static String encodeMD5(final String content){
        MessageDigest md5;
        byte[] bytes;

        try{
            md5 = MessageDigest.getInstance("MD5");
            bytes = md5.digest(content.getBytes("UTF-8"));
        }catch(Exception e){
            YxLogUtils.e(TAG, "[encodeMD5] 报文内容加密发生错误："+e);
            // A real MD5 hex string is never empty, so an empty result signals failure.
            return "";
        }
        // 转换为16进制
        StringBuilder ret = new StringBuilder(bytes.length << 1);
        for(int i = 0; i < bytes.length; ++i){
            // The mask drops sign-extension bits. For byte 0xA5 (-91), -91 >> 4 is -6, and -6 &
            // 0xf is 10, which gives 'a'. The low nibble 5 gives '5', so the pair is "a5".
            ret.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16));
            ret.append(Character.forDigit(bytes[i] & 0xf, 16));
        }
        return ret.toString();
    }
}
