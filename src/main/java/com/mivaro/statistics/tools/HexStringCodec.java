/*
 * Turns a string of hex digit pairs into text. Each pair becomes one character, and each two such
 * characters combine into one output character.
 */
package com.mivaro.statistics.tools;

import java.util.ArrayList;
import java.util.List;

public final class HexStringCodec {
    public static String convertHexPairs(String string) throws Exception {
        if (string==null || string.length()==0){
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        int length = string.length();
        List<String> temp = new ArrayList<String>();
        // A trailing odd digit is skipped by the loop bound. A non-hex pair throws
        // NumberFormatException.
        for (int i=0; i<length-1; ){
            String subStr = string.substring(i,i+2);
            temp.add(new String(hexToBytes(subStr)));
            i += 2;
        }
        int listSz = temp.size()/2;
        for (int i=0; i<listSz; i++){
            char[] characters = temp.get(i*2).toCharArray();
            char c1 = (char)(characters[0]+10-97);
            char[] characters1 = temp.get(i*2+1).toCharArray();
            char c2 = (char)(characters1[0]+5-65);
            // Example: input 6b41 gives k (107) and A (65), so c1 = 20, c2 = 5, and the output
            // char is 20 + 5 * 13 = 85, which is U. An odd leftover character is dropped.
            stringBuffer.append((char)(c1+c2*13));
        }
        return stringBuffer.toString();
    }

    private static byte[] hexToBytes(String string) {
        int byte_len = string.length() / 2;
        byte[] byte_array = new byte[byte_len];
        for (int i = 0; i < byte_len; i++) {
            String subStr = string.substring(i * 2, i * 2 + 2);
            byte_array[i] = Integer.valueOf(subStr, 16).byteValue();
        }
        return byte_array;
    }
}
