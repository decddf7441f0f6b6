/*
 * Input filter that keeps characters in a fixed set of ranges and drops all others, each dropped
 * character taking the next one with it. As an InputFilter, its return value replaces the source
 * range being inserted into dest.
 */
package com.mivaro.snaroundseller.claim.ui;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public final class SpecialCharFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuffer buffer = new StringBuffer();
        // The loop works on UTF-16 chars, not code points. A high surrogate lies outside every
        // kept range, so it is dropped and i++ skips its low half, which removes the pair
        // together.
        for (int i = start; i < end; i++) {
            char codePoint = source.charAt(i);
            // 只保留在下列字符范围内的字符，其余的字符连同其后一个字符一起跳过
            if (!(codePoint != '\0' && codePoint != '\t' && codePoint != '\n' && codePoint != '\r'
                    && (codePoint < ' ' || codePoint > ')')
                    && (codePoint < '*' || codePoint > ':')
                    && (codePoint < '@' || codePoint > '\u00a8')
                    && (codePoint < '\u00af' || codePoint > '\u203b')
                    && (codePoint < '\u203d' || codePoint > '\u2048')
                    && (codePoint < '\u2050' || codePoint > '\u20e2')
                    && (codePoint < '\u20e4' || codePoint > '\u2100')
                    && (codePoint < '\u21af' || codePoint > '\u2300')
                    && (codePoint < '\u23ff' || codePoint > '\u24c1')
                    && (codePoint < '\u24c3' || codePoint > '\u2500')
                    && (codePoint < '\u2800' || codePoint > '\u2933')
                    && (codePoint < '\u2936' || codePoint > '\u2aff')
                    && (codePoint < '\u2c00' || codePoint > '\u3029')
                    && (codePoint < '\u3031' || codePoint > '\u303c')
                    && (codePoint < '\u303e' || codePoint > '\u3296')
                    && (codePoint < '\u32a0' || codePoint > '\ud7ff')
                    && (codePoint < '\ue000' || codePoint > '\ufe0e')
                    && (codePoint < '\ufe10' || codePoint > '\ufffd')
                    && (codePoint < 65536 || codePoint > 1114111))) {
                buffer.append(codePoint);
            } else {
                i++;
            }
        }
        // Spans of the inserted text are copied onto the result when no character was removed.
        // The result always replaces the inserted text, even when nothing was removed.
        if (source instanceof Spanned) {
            SpannableString sp = new SpannableString(buffer);
            // When the length matches the inserted range, nothing was removed. Span offsets then
            // still line up, so they can be copied one to one.
            if (buffer.length() == end - start) {
                TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
            }
            return sp;
        } else {
            return buffer;
        }
    }
}
