/*
 * Static text helpers for receipt layout. They wrap strings into fixed-width lines, compute
 * offsets for centred or right-aligned text from character counts, and build asterisk masks whose
 * length depends on the masked text's length. None of the static methods use the singleton
 * instance.
 */
package com.mivaro.snaroundseller.print.util;

import android.text.TextUtils;

public final class ReceiptFormatter {

    private static ReceiptFormatter instance;

    public static ReceiptFormatter getInstance() {
        if (instance == null) {
            instance = new ReceiptFormatter();
            return instance;
        }
        return instance;
    }

    /**
     * Cuts the text into 16-character chunks. A newline follows each full chunk only when there is
     * a remainder, and a remainder of 12 or more characters gets a trailing newline too. For
     * example, 20 characters give 16 characters, a newline, then 4 characters. Exactly 32
     * characters come back joined with no newline. Text under 16 characters is returned unchanged,
     * and null throws.
     */
    public static String wrapLines16(String address) {
        int length = address.length();
        int lineNum;
        int tailStart;
        int tailNum;
        String orderAddressStr = "";
        if (length >= 16) {
            lineNum = length / 16;
            tailStart = 16 * lineNum;
            tailNum = length - tailStart;
            for (int i = 0; i < lineNum; i++) {
                orderAddressStr += address.substring(16 * i, 16 * (i + 1));
                if (tailNum != 0) {
                    orderAddressStr += "\n";
                }
            }
            if (tailNum != 0) {
                if (tailNum >= 12) {
                    orderAddressStr += (address.substring(tailStart, length) + "\n");
                } else {
                    orderAddressStr += address.substring(tailStart, length);
                }
            }
        } else {
            orderAddressStr = address;
        }
        return orderAddressStr;
    }

    /**
     * Same rules at width 14, with the same 12-character cutoff for the trailing newline. For
     * example, 27 characters give 14 characters, a newline, 13 characters and a final newline.
     */
    public static String wrapLines14(String address) {
        int length = address.length();
        int lineNum;
        int tailStart;
        int tailNum;
        String orderAddressStr = "";
        if (length >= 14) {
            lineNum = length / 14;
            tailStart = 14 * lineNum;
            tailNum = length - tailStart;
            for (int i = 0; i < lineNum; i++) {
                orderAddressStr += address.substring(14 * i, 14 * (i + 1));
                if (tailNum != 0) {
                    orderAddressStr += "\n";
                }
            }
            if (tailNum != 0) {
                if (tailNum >= 12) {
                    orderAddressStr += (address.substring(tailStart, length) + "\n");
                } else {
                    orderAddressStr += address.substring(tailStart, length);
                }
            }
        } else {
            orderAddressStr = address;
        }
        return orderAddressStr;
    }

    /**
     * Works out to 370 minus 10 per character: 2 characters give 350 and 5 give 320. One character
     * gets 360, and empty or null gets 0. Results turn negative beyond 37 characters.
     */
    public static int getCenterPadding(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int length = text.length();
        if (1 == length) {
            return 360;
        }
        return 350 - (10 * length - 20);
    }

    /**
     * Works out to 300 minus 10 per character, so 3 characters give 270; empty or null gives 0.
     */
    public static int getRightPadding(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        return 280 - (10 * text.length() - 20);
    }

    /**
     * With isName, lengths 3 to 7 map to 7 down to 3, and any other length maps to 7. Otherwise,
     * lengths 4 to 7 map to 10 down to 7, and any other length maps to 11. Within those ranges,
     * text length plus mask length is always 10 for names and 14 otherwise. The starting value of
     * 3 is always overwritten.
     */
    public static int getMaskLength(String name, boolean isName) {
        int length = name.length();
        int maskLen = 3;
        if (isName) {
            if (3 == length) {
                maskLen = 7;
            } else if (4 == length) {
                maskLen = 6;
            } else if (5 == length) {
                maskLen = 5;
            } else if (6 == length) {
                maskLen = 4;
            } else if (7 == length) {
                maskLen = 3;
            } else {
                maskLen = 7;
            }
        } else {
            if (4 == length) {
                maskLen = 10;
            } else if (5 == length) {
                maskLen = 9;
            } else if (6 == length) {
                maskLen = 8;
            } else if (7 == length) {
                maskLen = 7;
            } else {
                maskLen = 11;
            }
        }
        return maskLen;
    }

    /**
     * Returns only asterisks, not the text with some characters replaced; a 5-character name gives
     * "*****".
     */
    public static String maskText(String text, boolean isName) {
        int maskLength = getMaskLength(text, isName);
        String maskText = "";
        for (int i = 0; i < maskLength; i++) {
            maskText += "*";
        }
        return maskText;
    }

}
