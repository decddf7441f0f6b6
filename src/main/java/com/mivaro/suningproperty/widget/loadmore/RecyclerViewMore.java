/*
 * A RecyclerView that always displays a HeaderFooterAdapter and nests the caller's adapter inside
 * it. It adds a DefaultLoadMoreView as a footer while loading is set. LoadMoreScrollListener
 * refreshes the last visible position on each scroll. When scrolling goes idle at the last item in
 * state 2, it sets state 1, shows the loading footer and calls the OnLoadMoreListener. Because
 * setFooterEnabled(false) runs last in init, state is 3 after construction. resetState must
 * therefore be called before the first load can trigger, and again after each load to allow the
 * next.
 */
package com.mivaro.suningproperty.widget.loadmore;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RecyclerViewMore extends RecyclerView {
    private OnLoadMoreListener loadMoreListener;
    private LoadMoreView loadMoreView;
    private int state; //this view's state,1 is loading ,2 is idle ,3 is the end
    /**
     * The wrapper actually installed on the RecyclerView; it is assigned only in init.
     */
    private HeaderFooterAdapter adapter;
    private boolean loading = false;//标记是否正在加载
    /**
     * The caller's adapter, kept so its observer can be detached when another adapter is set.
     */
    private RecyclerView.Adapter wrappedAdapter;

    public RecyclerViewMore(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerViewMore(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        adapter = new HeaderFooterAdapter();
        // super.setAdapter is used here because the overridden setAdapter nests adapters instead
        // of installing them.
        super.setAdapter(adapter);
        loadMoreView = new DefaultLoadMoreView(context);
        state = 2;
        // This overwrites the 2 set above: showNoMoreFooter leaves state 3 and the no-more text.
        setFooterEnabled(false);
        addOnScrollListener(new LoadMoreScrollListener());
    }

    /**
     * Adds the load-more view as a footer when loading begins and removes it when loading ends;
     * the footer-count checks keep it from being added twice.
     */
    public final void setLoading(final boolean isLoading) {
        this.loading = isLoading;
        if (loading && adapter.getFootersCount() == 0) {
            if (adapter.getFootersCount() == 0) {
                // 如果没有添加过footer
                adapter.addFooterView(loadMoreView.getView());
            }
        }
        if (!loading && adapter.getFootersCount() > 0) {
            adapter.removeFooterView(loadMoreView.getView());
        }
    }

    /**
     * Registered on the caller's adapter; on a full data change it cancels the current touch
     * sequence and then recycles the synthetic event.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public final void onChanged() {
            // 数据源变化时取消当前的TouchEvent事件序列
            final long now = SystemClock.uptimeMillis();
            final MotionEvent cancelEvent = MotionEvent.obtain(now, now,
                    MotionEvent.ACTION_CANCEL, 0, 0, 0);
            RecyclerViewMore.this.dispatchTouchEvent(cancelEvent);
            cancelEvent.recycle();
        }
    };

    /**
     * 重置加载状态
     */
    public final void resetState() {
        // Needed after init and after each load, since the scroll listener starts a load only in
        // state 2.
        this.state = 2;
    }

    @Override
    public final void setAdapter(final RecyclerView.Adapter adapter) {
        // Any exception from unregisterAdapterDataObserver(observer) is swallowed so that
        // registerAdapterDataObserver(observer) below still runs.
        try {
            if (wrappedAdapter != null) {
                wrappedAdapter.unregisterAdapterDataObserver(observer);
            }
        } catch (final Exception e) {
            // 未注册过该监听时忽略
        }
        // adapter must be non-null because its observer is registered directly. The wrapper also
        // registers its own observer in setWrappedAdapter.
        adapter.registerAdapterDataObserver(observer);
        wrappedAdapter = adapter;
        this.adapter.setWrappedAdapter(adapter);
    }

    /**
     * 设置列表滚动到最后一个item时的监听器
     *
     * @param listener 监听器对象
     */
    public final void setOnLoadMoreListener(final OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * 自定义加载更多头
     */
    public final void setFooterEnabled(final boolean open) {
        // true only switches the text to the pull-up label and leaves state unchanged; false also
        // sets state 3, which stops load triggers.
        if (open) {
            showFooter();// 显示加载更多头
        } else {
            showNoMoreFooter();// 显示没有更多头
        }
    }

    /**
     * 显示加载更多
     */
    private void showFooter() {
        loadMoreView.showPullUp();
    }

    /**
     * 显示加载中头
     */
    public final void showLoadingFooter() {
        loadMoreView.showLoading();
    }

    /**
     * 显示没有更多头
     */
    private void showNoMoreFooter() {
        state = 3; // 没有更多数据停止滚动监听
        loadMoreView.showNoMore();
    }

    /**
     * 显示失败头
     */
    public final void showErrorFooter() {
        loadMoreView.showError();
    }

    /**
     * lastVisibleItem is shared between the two callbacks: onScrolled refreshes it and
     * onScrollStateChanged reads it.
     */
    private final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        private int lastVisibleItem;
        private int[] lastPositions;
        private int scrollState = 0;


        /**
         * call When scrolling
         *
         * @param recyclerView
         * @param dx
         * @param dy
         */
        @Override
        public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // Staggered grids use the largest last-visible position across spans; spans at 7,
                // 9 and 8 give 9.
                final StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                // The array is sized once from manager.getSpanCount() and then reused on every later scroll.
                if (lastPositions == null) {
                    lastPositions = new int[manager.getSpanCount()];
                }
                manager.findLastVisibleItemPositions(lastPositions);
                lastVisibleItem = findMax(lastPositions);
            } else {
                // Any other layout manager fails on the first scroll.
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        /**
         * call When scroll state changed
         *
         * @param recyclerView
         * @param newState
         */
        @Override
        public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The layout manager's item count is the wrapper's, so it includes headers and the
            // loading footer when present.
            final int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            // 计算最后一条的下标
            totalItemCount--;
            /**
             * 判断条件 1.列表是否滚动停止 2.最后条目大于最后一个Position 3.更多数据停止滚动监听
             */
            if (visibleItemCount > 0 
                    && scrollState == RecyclerView.SCROLL_STATE_IDLE 
                    && lastVisibleItem >= totalItemCount 
                    && state == 2) { // 非正在加载状态
                // With 20 rows, the last index is 19 and lastVisibleItem 19 passes once idle. With
                // no rows the index is -1 and lastVisibleItem would still pass, which is why
                // visibleItemCount > 0 is also required. Setting state 1 makes later idle events
                // do nothing until resetState.
                state = 1;
                showLoadingFooter();
                // setOnLoadMoreListener must have been called first, or this call throws
                // NullPointerException.
                loadMoreListener.onLoadMore();
            }
        }

        /**
         * Expects at least one element; the array is sized by the span count.
         */
        private int findMax(final int[] lastPositions) {
            int max = lastPositions[0];
            for (final int value : lastPositions) {
                if (value > max) {
                    max = value;
                }
            }
            return max;
        }

    }
}
