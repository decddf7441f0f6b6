/*
 * Stacks three full-size children in a FrameLayout: a progress spinner with text, an error text,
 * and a no-data text with an optional footer. showState keeps exactly one of them visible. The
 * constructor builds all three once and starts in the loading state; the show methods switch
 * between states and hideLoading makes the whole view GONE. Taps on the error and no-data texts
 * are passed to the LoadingListener when one is set. Each text setter writes straight into its
 * TextView, so texts can be changed at any time.
 */
package com.mivaro.snaroundseller.componentwiget.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a page's content while it loads. It shows one state at a time: loading, error (a click
 * calls onRetry) or no data (a click calls onReload); hideLoading removes it so the content shows.
 */
public class OpenplatFormLoadingView extends FrameLayout {
    private LinearLayout loadingLayout;
    private TextView loadingText;
    private TextView errorText;
    private LinearLayout noDataLayout;
    private TextView noDataText;
    private FrameLayout footerContainer;
    private LoadingListener loadingListener;

    public OpenplatFormLoadingView(Context context) {
        this(context, null);
    }

    public OpenplatFormLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpenplatFormLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because the cover is clickable it consumes touches itself, so taps in any state do not
        // reach the page underneath.
        setClickable(true);
        // The page background (#f2f2f2) unless the layout gives one, so a state hides the rows under it.
        if (getBackground() == null) {
            setBackgroundColor(Color.parseColor("#f2f2f2"));
        }

        loadingLayout = new LinearLayout(context);
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.addView(new ProgressBar(context));
        loadingText = new TextView(context);
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setText("正在加载...");
        loadingLayout.addView(loadingText);
        // All three states fill the whole view and overlap, so only the visibility set in
        // showState decides which one is seen.
        addView(loadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        errorText = new TextView(context);
        errorText.setGravity(Gravity.CENTER);
        errorText.setText("网络异常，点击重试");
        errorText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored.
                if (loadingListener != null) {
                    loadingListener.onRetry();
                }
            }
        });
        addView(errorText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        noDataLayout = new LinearLayout(context);
        noDataLayout.setOrientation(LinearLayout.VERTICAL);
        noDataLayout.setGravity(Gravity.CENTER);
        noDataText = new TextView(context);
        noDataText.setGravity(Gravity.CENTER);
        noDataText.setText("暂无数据");
        noDataText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingListener != null) {
                    loadingListener.onReload();
                }
            }
        });
        noDataLayout.addView(noDataText);
        // Holds at most one footer under the no-data text. It is seen only in the no-data state,
        // and taps on it do not call onReload.
        footerContainer = new FrameLayout(context);
        noDataLayout.addView(footerContainer);
        addView(noDataLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Starts in the loading state, so a page that adds this view stays covered until it calls
        // another show method or hideLoading.
        showState(loadingLayout);
    }

    private void showState(View state) {
        // Making the whole view visible here means any show method undoes an earlier hideLoading.
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(state == loadingLayout ? VISIBLE : GONE);
        errorText.setVisibility(state == errorText ? VISIBLE : GONE);
        noDataLayout.setVisibility(state == noDataLayout ? VISIBLE : GONE);
    }

    public void showLoading() {
        showState(loadingLayout);
    }

    public void showError() {
        showState(errorText);
    }

    public void showNoData() {
        showState(noDataLayout);
    }

    /**
     * Removes the view from the layout, so the page content shows.
     */
    public void hideLoading() {
        setVisibility(GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }

    public void setErrorText(String text) {
        errorText.setText(text);
    }

    public void setNoDataText(String text) {
        noDataText.setText(text);
    }

    /**
     * Extra view shown under the no-data text.
     */
    public void setFooterView(View footer) {
        // Clearing first makes the new footer replace the old one instead of stacking under it.
        footerContainer.removeAllViews();
        footerContainer.addView(footer);
    }
}
