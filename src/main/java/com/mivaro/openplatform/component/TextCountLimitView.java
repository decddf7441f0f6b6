/*
 * Builds a vertical layout with an EditText that takes the spare height and a TextView under it
 * that shows the typed character count, optionally against a maximum. init reads the XML
 * attributes into the fields, and setupViews then creates and styles both children from those
 * fields. After that, textWatcher trims any input past the maximum and refreshes the count after
 * each edit.
 */
package com.mivaro.openplatform.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 限制字数输入框
 * <p>
 * <p>
 * 可显示右下角字数统计，自定义属性参看{@link R.styleable#TextCountLimitView}
 */
public class TextCountLimitView extends LinearLayout {

    private int textColor = Color.BLACK;

    private float textSize = 12;

    private int editTextColor = Color.BLACK;

    private float editTextSize = 12;

    private String editHint;

    private int editHintColor = Color.BLACK;

    private Drawable textBackground;

    private Drawable editTextBackground;

    /**
     * Padding in pixels, applied to both the edit box and the count label. 15 is kept when no
     * attribute overrides it.
     */
    private int paddingLeft = 15;

    private int paddingTop = 15;

    private int paddingRight = 15;

    private int paddingBottom = 15;

    /**
     * 最大输入字符数
     */
    private int maxLength;

    /**
     * 记录变化前的文字
     */
    private CharSequence lastText;

    /**
     * 是否显示字数统计
     */
    private boolean showCount = true;

    /**
     * 编辑框
     */
    private EditText editText;

    /**
     * 显示输入字数统计
     */
    private TextView countView;

    /**
     * Both constructors go through init, so the view is fully built once it is constructed. A null
     * attribute set leaves every field at its default.
     */
    public TextCountLimitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextCountLimitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read only when the view is inflated with them. The TypedArray is
            // recycled after the last read.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextCountLimitView);
            // A maxLength of zero, the default, or less turns off both trimming and the "/max"
            // part of the count.
            maxLength = typedArray.getInteger(R.styleable.TextCountLimitView_limitMaxLength, maxLength);
            showCount = typedArray.getBoolean(R.styleable.TextCountLimitView_limitShowCount, showCount);

            editTextColor = typedArray.getColor(R.styleable.TextCountLimitView_limitEditTextColor, Color.BLACK);
            // getDimensionPixelSize returns whole pixels, so this float holds an integer. 12 is
            // the fallback.
            editTextSize = typedArray.getDimensionPixelSize(R.styleable.TextCountLimitView_limitEditTextSize, 12);
            editTextBackground = typedArray.getDrawable(R.styleable.TextCountLimitView_limitEditTextBackground);

            textColor = typedArray.getColor(R.styleable.TextCountLimitView_limitTextColor, Color.BLACK);
            textSize = typedArray.getDimensionPixelSize(R.styleable.TextCountLimitView_limitTextSize, 12);
            textBackground = typedArray.getDrawable(R.styleable.TextCountLimitView_limitTextBackground);

            editHint = typedArray.getString(R.styleable.TextCountLimitView_limitEditHint);
            editHintColor = typedArray.getColor(R.styleable.TextCountLimitView_limitEditHintColor, Color.BLACK);

            paddingLeft = typedArray.getDimensionPixelSize(R.styleable.TextCountLimitView_limitPaddingLeft, paddingLeft);
            paddingTop = typedArray.getDimensionPixelSize(R.styleable.TextCountLimitView_limitPaddingTop, paddingTop);
            paddingRight = typedArray.getDimensionPixelSize(R.styleable.TextCountLimitView_limitPaddingRight, paddingRight);
            paddingBottom = typedArray.getDimensionPixelSize(R.styleable.TextCountLimitView_limitPaddingBottom, paddingBottom);

            typedArray.recycle();
        }
        // The views are built only after parsing, so they pick up the parsed colours, sizes and
        // padding.
        setupViews(context);
    }

    private void setupViews(Context context) {
        setOrientation(VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        editText = new EditText(context);
        editText.setBackgroundDrawable(editTextBackground);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setTextSize(editTextSize);
        editText.getPaint().setTextSize(editTextSize);
        editText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        editText.setTextColor(editTextColor);
        editText.setHint(editHint);
        editText.setHintTextColor(editHintColor);

        editText.addTextChangedListener(textWatcher);
        // Weight 1 with MATCH_PARENT lets the edit box fill the height left over once the count
        // label is measured.
        layoutParams.weight = 1;
        addView(editText, layoutParams);

        countView = new TextView(context);
        countView.setTextColor(textColor);
        countView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        countView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        countView.setTextSize(textSize);
        countView.getPaint().setTextSize(textSize);
        countView.setBackgroundDrawable(textBackground);

        // Sets the first count for the empty box: "0/50" with maxLength 50, "0" with no limit, or
        // the label hidden when counting is off.
        updateCount(showCount, editText.getText().length());

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(countView, layoutParams);
    }

    /**
     * 获取输入框文本
     */
    public final String getText() {
        return editText.getText().toString();
    }

    /**
     * 设置输入框文本
     */
    public final void setText(String text) {
        editText.setText(text);
    }

    /**
     * 字数统计
     */
    private void updateCount(boolean showCount, int length) {
        // When counting is off the label is only set to GONE. Nothing here makes it visible again.
        if (showCount) {
            if (maxLength > 0) {
                countView.setText(length + "/" + maxLength);
            } else {
                countView.setText(String.valueOf(length));
            }
        } else {
            countView.setVisibility(GONE);
        }
    }

    /**
     * A field initializer runs before the constructor body, so the watcher already exists when
     * setupViews registers it.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s;
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // Example with maxLength 10 and text grown to 11 characters. If the cursor is past
            // index 0, the range from one character before the cursor to the selection end is
            // deleted. Otherwise everything from index 10 onward is cut. In both cases the cursor
            // is then placed at index 10.
            if (maxLength > 0) {
                final int selectionStart = editText.getSelectionStart();
                final int selectionEnd = editText.getSelectionEnd();
                if (s.length() > maxLength) {
                    if (selectionStart > 0) {
                        // delete changes s in place, and the shortened Editable is written back
                        // through setText.
                        editText.setText(s.delete(selectionStart - 1, selectionEnd));
                    } else {
                        editText.setText(s.delete(maxLength, s.length()));
                    }
                    editText.setSelection(maxLength);
                }
            }

            // Runs after any trimming, so the count shows the length of the text that was kept.
            updateCount(showCount, s.length());
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };
}
