/*
 * Numeric text field capped at six characters that reports whether a full code has been typed.
 */
package com.mivaro.snaroundseller.login.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input of a 6-digit SMS code.
 */
public class VerificationCodeView extends EditText {

    private static final int CODE_LENGTH = 6;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // This replaces every filter set earlier, including a maxLength given in XML.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
    }

    public boolean isComplete() {
        // "12345" gives false; only exactly six characters give true.
        return getCode().length() == CODE_LENGTH;
    }

    public String getCode() {
        return getText().toString();
    }
}
