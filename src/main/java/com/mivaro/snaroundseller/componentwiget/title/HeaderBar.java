/*
 * Wraps a header view found by the id head, either in an activity or inside a given view, and
 * fills its back button, title and right-hand action area. Views are looked up by id on each call.
 * The add methods assign rightActions and append views to it. Every right-side set method uses
 * rightActions, so an add method or a subclass must assign it first, or those calls throw
 * NullPointerException.
 */
package com.mivaro.snaroundseller.componentwiget.title;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.R;

/**
 * 标题栏
 */
public class HeaderBar {

    /**
     * Public fields; rightActions stays null until an add method or a subclass assigns it.
     */
    public Activity activity;
    public LinearLayout rightActions;
    public View headerView;

    public HeaderBar(Activity aty) {
        this.activity = aty;
        // Searches the activity's current content, so setContentView must already have run.
        this.headerView = aty.findViewById(R.id.head);
    }

    public HeaderBar(Activity aty, View view) {
        this.activity = aty;
        this.headerView = view.findViewById(R.id.head);
    }

    /**
     * 设置返回按键点击事件
     */
    public final void setBackListener(OnClickListener listener) {
        headerView.findViewById(R.id.iv_back).setOnClickListener(listener);
    }

    /**
     * 设置标题
     */
    public final void setTitle(int resId) {
        // getText keeps any styling in the string resource.
        setTitle(activity.getText(resId));
    }

    /**
     * 设置标题
     */
    public final void setTitle(CharSequence title) {
        TextView mTextView = (TextView) headerView.findViewById(R.id.tv_title);
        mTextView.setText(title);
    }

    /**
     * 添加空文本
     */
    public final void addEmptyRightText() {
        rightActions = (LinearLayout) headerView.findViewById(R.id.rigth_actions);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Appends a header_rigth_text view with the layout's own text and no listener; each call
        // adds another one.
        rightActions.addView(inflater.inflate(R.layout.header_rigth_text, null));
    }

    /**
     * 添加右侧文字
     */
    public final void addRightText(String text, int id, OnClickListener listener) {
        rightActions = (LinearLayout) headerView.findViewById(R.id.rigth_actions);
        View view = LayoutInflater.from(activity).inflate(R.layout.header_rigth_text, null);
        TextView title = (TextView) view.findViewById(R.id.rigth_tv_title);
        title.setText(text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(id);
        view.setOnClickListener(listener);
        rightActions.addView(view);
    }

    /**
     * 设置右侧文字
     */
    public final void setRightText(int resid) {
        setRightText(activity.getText(resid));
    }

    /**
     * 设置右侧文字
     */
    public final void setRightText(CharSequence text) {
        // findViewById returns the first match, so when several texts have been added only the
        // first one changes.
        TextView mTextView = (TextView) rightActions.findViewById(R.id.rigth_tv_title);
        mTextView.setText(text);
    }

    /**
     * 设置右侧文字字体大小
     */
    public final void setRightTextSize() {
        TextView title = (TextView) rightActions.findViewById(R.id.rigth_tv_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    /**
     * 设置右侧文字颜色
     */
    public final void setRightTextColor(int textColor) {
        TextView title = (TextView) rightActions.findViewById(R.id.rigth_tv_title);
        title.setTextColor(textColor);
    }

    /**
     * 设置右侧文字点击事件
     */
    public final void setRightClickListener(OnClickListener listener) {
        // Puts the listener on the whole right container, as setRightContainerListener also does.
        rightActions.setOnClickListener(listener);
    }

    /**
     * 添加右侧图标
     */
    public final void addRightImage(OnClickListener listener) {
        rightActions = (LinearLayout) headerView.findViewById(R.id.rigth_actions);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // A left margin of 28 pixels, because setMargins takes pixels.
        lp.setMargins(28, 0, 0, 0);
        View addView = LayoutInflater.from(activity).inflate(R.layout.header_rigth_imge, null);
        if (listener != null) {
            addView.setOnClickListener(listener);
        }
        rightActions.addView(addView, lp);
    }

    /**
     * 设置右侧图标资源
     * @param aId 背景资源
     */
    public final void setRightImageResource(int aId) {
        // Sets the background, not the image source, of the first rigth_tv_img found.
        ImageView rigth_tv_image = (ImageView) rightActions.findViewById(R.id.rigth_tv_img);

        rigth_tv_image.setBackgroundResource(aId);
    }

    /**
     * 设置右侧区域点击事件
     * @param listener 点击事件
     */
    public final void setRightContainerListener(OnClickListener listener) {
        rightActions.setOnClickListener(listener);
    }

    /**
     * 设置右侧区域显示隐藏
     * @param visibility {@link View#setVisibility(int)}
     */
    public final void setRightVisibility(int visibility) {
        rightActions.setVisibility(visibility);
    }

}
