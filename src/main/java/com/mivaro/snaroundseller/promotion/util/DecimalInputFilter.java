/*
 * InputFilter that accepts an edit only when the result, read as the current text with the new
 * characters appended, is made of digits and at most one dot, has at most two decimals and lies
 * between 1 and 9.99. Returning "" drops the typed characters, and returning
 * dest.subSequence(dstart, dend) keeps the replaced text unchanged. Deletions, which have an empty
 * source, always go through.
 */
package com.mivaro.snaroundseller.promotion.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 限制输入为1到9.99之间、最多两位小数的数字
 */
public final class DecimalInputFilter implements InputFilter {
    Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher matcher = this.numberPattern.matcher(source);
        if (destText.contains(".")) {
            if (!matcher.matches()) {
                return "";
            }
            if (sourceText.contains(".")) {
                return "";
            }
            // Rejects the edit once two decimals exist before its end: dest "1.25" has the dot at
            // 1, and dend 4 gives 3 > 2, while "1.2" gives 2 and continues.
            if (dend - destText.indexOf(".") > 2) {
                return dest.subSequence(dstart, dend);
            }
        } else if (!matcher.matches()) {
            return "";
        } else {
            if (sourceText.indexOf('.') != sourceText.lastIndexOf('.')) {
                return "";
            }
            if (".".equals(sourceText)) {
                if (TextUtils.isEmpty(destText)) {
                    return "";
                }
            }
        }
        double parseDouble = Double.parseDouble(destText + sourceText);
        // Examples: "" plus "0" gives 0 and is rejected, "1" plus "0" gives 10 and is rejected,
        // and "9" plus "." gives 9.0 and is kept.
        if (parseDouble > 9.99d || parseDouble < 1.0d) {
            return dest.subSequence(dstart, dend);
        }
        return dest.subSequence(dstart, dend) + sourceText;
    }
}
