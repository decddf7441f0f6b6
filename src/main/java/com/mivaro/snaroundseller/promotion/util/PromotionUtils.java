/*
 * Two static helpers: a comparison of times written as "yyyy-MM-dd HH:mm:ss" strings, and a string
 * join.
 */
package com.mivaro.snaroundseller.promotion.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class PromotionUtils {
    /**
     * True only if startTime is strictly earlier than endTime; equal times, or text that fails to
     * parse, give false.
     */
    public static boolean isBeforeTime(String startTime, String endTime) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return simpleDateFormat.parse(startTime).getTime() < simpleDateFormat.parse(endTime).getTime();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * A null list throws NullPointerException at list.size().
     */
    public static String join(ArrayList<String> list, String separator) {
        String result = "";
        if (list.size() > 0) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                result = result + ((String) iterator.next()) + separator;
            }
            // Cuts the whole trailing separator. For example, ["a","b"] with ","
            // gives "a,b". An empty list gives "".
            result = result.substring(0, result.length() - separator.length());
        }
        return result;
    }
}
