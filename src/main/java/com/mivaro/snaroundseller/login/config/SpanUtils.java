/*
 * Wraps text in a SpannableString with one ClickableSpan over the range start to end; the
 * exclusive flags keep text typed at either edge outside the span.
 */
package com.mivaro.snaroundseller.login.config;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;

/**
 * 字符工具类
 */
public final class SpanUtils {

    public static CharSequence buildClickableSpan(final CharSequence text, final int start, final int end, final
    ClickableSpan spanFactory) {
        SpannableString span = new SpannableString(text);
        span.setSpan(spanFactory, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
