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
                if (".".equals(sourceText)) {
                    return "";
                }
                int index = destText.indexOf(".");
                // The count is taken from the text that would result. For "12.34" plus "5" it is 3,
                // so the input is refused; for "12.3" plus "4" it is 2, so it is allowed.
                String result = destText.substring(0, dstart) + sourceText + destText.substring(dend);
                int dotNum = result.contains(".") ? result.length() - result.indexOf(".") - 1 : 0;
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
        // Source replaces the edited range of the existing text. For "12" plus "." at the end
        // the check parses "12.", which is 12.0.
        String newText = destText.substring(0, dstart) + sourceText + destText.substring(dend);
        if (newText.indexOf('.') != newText.lastIndexOf('.') || ".".equals(newText)) {
            return dest.subSequence(dstart, dend);
        }
        double currentAmount = Double.parseDouble(newText);
        if (currentAmount > maxAmount || currentAmount < 0) {
            return dest.subSequence(dstart, dend);
        }
        return sourceText;
    }

}
