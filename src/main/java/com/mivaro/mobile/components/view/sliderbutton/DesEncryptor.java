/*
 * Encrypts text with Triple DES and returns the ciphertext as uppercase hexadecimal. encrypt runs
 * the cipher and passes the raw bytes to toHex.
 */
package com.mivaro.mobile.components.view.sliderbutton;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 移动轨迹加密，3DES加密，并进行HEX处理
 */
final class DesEncryptor {
    /**
     * Each byte becomes exactly two hex digits, so the output is twice as long as the input. For
     * example, byte -1 masks to 255 and gives "FF", and byte 10 gives "a", which is padded and
     * uppercased to "0A".
     */
    private static String toHex(byte[] buf) {
        StringBuffer result = new StringBuffer();//创建StringBuffer，用来盛装十六进制数值

        for (int i = 0; i < buf.length; i++) {
            //将数组中的每一个元素转换为十六进制字符串
            //&0xff目的是防止生成的十六进制字符串超过两位
            //参数中的0xff含义是十六进制255，是2的8次方-1, 即十六进制中一个字节的最大值，换算为十进制，即255.
            String hex = Integer.toHexString(buf[i] & 0xff);

            //如果转换后的字符串只有1位，需要补零
            if (hex.length() == 1) {
                hex = '0' + hex;
            }

            //转换为大写字母
            result.append(hex.toUpperCase());
        }
        return result.toString();
    }

    /**
     * Both strings are turned into bytes with the platform default charset. With NoPadding, the
     * plain text must be a whole number of 8-byte blocks or doFinal throws, and the key bytes must
     * have a length DESede accepts, such as 24.
     */
    public static String encrypt(String encryptKey, String plainText) throws Exception {

        byte[] keyBytes = encryptKey.getBytes();
        byte[] plainTextBytes = plainText.getBytes();//进行des加密 length必须是8的倍数

        SecretKeySpec deskey = new SecretKeySpec(keyBytes, "DESede");//定义加解密类，给类制定密钥

        Cipher cipher = Cipher.getInstance("DESede");

        // This instance replaces the one above. ECB mode encrypts each 8-byte block on its own,
        // with no IV.
        cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, deskey);//将密钥设置给加解密类

        byte[] cipherByte = cipher.doFinal(plainTextBytes); //使用加密公式，加密数组，返回密文

        return DesEncryptor.toHex(cipherByte);
    }

}
