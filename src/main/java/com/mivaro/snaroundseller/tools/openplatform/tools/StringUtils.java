/*
 * Treats null, empty and literal "null" text as blank, and maps blank values to "".
 */
package com.mivaro.snaroundseller.tools.openplatform.tools;

import android.text.TextUtils;

/**
 * <p/>
 * 工具类，对字符串进行处理
 *
 */
public final class StringUtils {

    public static boolean isBlankOrNull(CharSequence charSequence) {
        // "null" is matched through String.equals, so only a String holding "null" counts. A
        // StringBuilder containing it does not, and whitespace such as "  " is not blank.
        return !TextUtils.isEmpty(charSequence) && !"null".equals(charSequence) ? false : true;
    }

    public static String nullToEmpty(String value) {
        return isBlankOrNull(value) ? "" : value;
    }
}
