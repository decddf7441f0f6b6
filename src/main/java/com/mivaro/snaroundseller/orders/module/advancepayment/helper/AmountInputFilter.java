package com.mivaro.snaroundseller.orders.module.advancepayment.helper;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Limits typed text to digits and dots, with at most two decimals and a value from 0 up to
 * maxAmount.
 */
public final class AmountInputFilter implements InputFilter {

    private double maxAmount = 2147483647.00;

    Pattern pattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        // Returning "" for an empty source lets deletions through unchanged.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        Matcher matcher = pattern.matcher(source);
        if (destText.contains(".")) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (".".equals(source)) {
                    return "";
                }
                int index = destText.indexOf(".");
                // The count is taken from the edit position, not the text length. For "12.34" with
                // the cursor at the end, 5 - 2 = 3, so the input is refused; for "12.3" it is 2,
                // so it is allowed.
                int dotNum = dend - index;
                if (dotNum > 2) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                if ((".".equals(source)) && (TextUtils.isEmpty(destText))) {
                    return "";
                }
            }
        }
        // Source is appended after the whole existing text, wherever the cursor is. For "12" plus
        // "." the check parses "12.", which is 12.0.
        String d = destText + sourceText;
        double currentAmount = Double.parseDouble(d);
        if (currentAmount > maxAmount || currentAmount < 0) {
            return dest.subSequence(dstart, dend);
        }
        return (dest.subSequence(dstart, dend) + sourceText);
    }

}
