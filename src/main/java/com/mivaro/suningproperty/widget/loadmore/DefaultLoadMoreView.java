/*
 * A footer view that inflates its layout into itself and keeps a progress bar and a text label.
 * Each show method sets the bar's visibility and swaps the label text for one load-more state.
 * getView returns the widget itself so a list can add it as a footer. Every constructor runs
 * initView, so the two child fields are set before any show method is called.
 */
package com.mivaro.suningproperty.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DefaultLoadMoreView extends RelativeLayout implements LoadMoreView{
    private ProgressBar progressBar;
    private TextView loadMoreText;

    public DefaultLoadMoreView(Context context) {
        super(context);
        initView(context);
    }

    public DefaultLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DefaultLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /***
     * 初始化View
     * @param context
     */

    private void initView(Context context) {
        // Passing this as the root attaches the layout's children to this RelativeLayout, so the
        // findViewById calls below search them.
        inflate(context, R.layout.more_refresh_load_more, this);
        progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
        loadMoreText = (TextView) findViewById(R.id.load_more);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public final void showPullUp() {
        progressBar.setVisibility(View.GONE);
        loadMoreText.setText(R.string.more_pull_to_refresh_pull_up_label);
    }

    /**
     * 加载中...
     */
    @Override
    public final void showLoading() {
        // Only the loading state shows the progress bar; the other three states hide it.
        progressBar.setVisibility(View.VISIBLE);
        loadMoreText.setText(R.string.more_p2refresh_doing_end_refresh);
    }

    /**
     * 没有更多数据了...
     */
    @Override
    public final void showNoMore() {
        progressBar.setVisibility(View.GONE);
        loadMoreText.setText(R.string.more_loading_view_no_more);
    }

    /**
     * 网络异常
     */
    @Override
    public final void showError() {
        progressBar.setVisibility(View.GONE);
        loadMoreText.setText(R.string.more_loading_view_net_error);
    }

    @Override
    public final View getView() {
        // The widget is its own footer, so callers add this object directly.
        return this;
    }
}
