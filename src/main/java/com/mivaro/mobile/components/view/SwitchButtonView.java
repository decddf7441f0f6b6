/*
 * A LinearLayout that inflates a RelativeLayout from a layout resource, adds it to fill itself,
 * and makes that container clickable. Each click flips flag and swaps the toggle_circle image
 * between a hidden icon and a display icon. flag starts false, so the first click shows the
 * display icon and the next click shows the hidden one.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.components.R;

/**
 * 显示隐藏控制按钮
 */
public class SwitchButtonView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout mContainer;
    private boolean flag = false;
    private ImageView toggle_circle; // 标签图标


    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {

        this.mContext = context;
        // The layout is inflated with a null parent, so its root layout params are dropped and the
        // MATCH_PARENT params below set its size.
        mContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(
                R.layout.cpt_view_switcher, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mContainer, layoutParams);
        // 标签
        toggle_circle = (ImageView) mContainer.findViewById(R.id.toggle_circle);
        mContainer.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (flag) {
            flag = false;
            toggle_circle.setImageDrawable(getResources().getDrawable(
                    R.drawable.cpt_icon_hidden));
        } else {
            flag = true;
            toggle_circle.setImageDrawable(getResources().getDrawable(
                    R.drawable.cpt_icon_display));
        }
    }

}
