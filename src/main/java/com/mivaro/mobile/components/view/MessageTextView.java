package com.mivaro.mobile.components.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 消息记录TEXTVIEW,根据文本是否为空调整宽高
 */
public class MessageTextView extends TextView {

    /**
     * These are static, so every instance reads the width last passed to setMinWidth or
     * setMaxWidth on any instance.
     */
    private static int minWidthValue;
    private static int maxWidthValue;

    public MessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setMinWidth(int minWidth) {
        super.setMinWidth(minWidth);
        minWidthValue = minWidth;
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        super.setMaxWidth(maxWidth);
        maxWidthValue = maxWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        CharSequence text = getText();
        updateWidth(text);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        updateWidth(text);
    }

    /**
     * Empty text gets the min width and non-empty text the max width. Nothing happens until layout
     * params exist. The inequality checks avoid a relayout when the width already matches.
     */
    private void updateWidth(CharSequence text) {
        if (getLayoutParams() == null) {
            return;
        }
        boolean empty = TextUtils.isEmpty(text);
        if (empty) {
            if (getLayoutParams().width != minWidthValue) {
                applyWidth(minWidthValue);
            }
        } else {
            if (getLayoutParams().width != maxWidthValue) {
                applyWidth(maxWidthValue);
            }
        }
    }

    private void applyWidth(int width) {
        getLayoutParams().width = width;
        // Height is set to the same value as width, so the view stays square.
        getLayoutParams().height = width;
        requestLayout();
    }
}
