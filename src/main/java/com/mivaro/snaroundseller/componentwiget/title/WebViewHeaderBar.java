/*
 * Extends the header with one right-hand block, inflated once in the constructor, that holds a
 * text and an image inside a frame. The text and image views are cached, so later calls can show,
 * hide, recolour or wire them without new lookups or added views.
 */
package com.mivaro.snaroundseller.componentwiget.title;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.R;

/**
 * header bar.
 */
public final class WebViewHeaderBar extends HeaderBar {
    private TextView rightText;
    private ImageView rightImage;

    public WebViewHeaderBar(Activity aty) {
        super(aty);
        // Assigns the inherited rightActions, so the base class's right-side methods also work on
        // this block.
        rightActions = (LinearLayout) headerView.findViewById(R.id.rigth_actions);
        LayoutInflater inflater = LayoutInflater.from(activity);
        rightActions.addView(inflater.inflate(R.layout.webview_header_rigth_text, null));

        rightText = (TextView) rightActions.findViewById(R.id.rigth_tv_title);
        rightImage = (ImageView) rightActions.findViewById(R.id.rigth_tv_img);
    }

    public void showRightText(CharSequence text) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
    }

    public void applyRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void showRightImage(int resId) {
        // The image sits in a frame with its word (刷新 unless set otherwise) over it.
        ((View) rightImage.getParent()).setVisibility(View.VISIBLE);
        rightImage.setImageResource(resId);
    }

    /**
     * Requires the image's parent to hold a TextView at child index 1; resId is a string resource.
     */
    public void setRightImageWord(int resId) {
        ((TextView) ((ViewGroup) rightImage.getParent()).getChildAt(1)).setText(resId);
    }

    public void setRightTextListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    /**
     * The listener goes on the image only, not on its frame or the word over it.
     */
    public void setRightImageListener(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }

    /**
     * Hides the whole frame, so the word goes with the image.
     */
    public void hideRightImage() {
        ((View) rightImage.getParent()).setVisibility(View.GONE);
    }

    /**
     * Lets the page show under the header: no background of its own.
     */
    public void setTransparent() {
        headerView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
    }

    /**
     * Plain header: title and back only, without the refresh image.
     */
    public void applyDefaultStyle() {
        hideRightImage();
    }
}
