/*
 * A ListView that asks an OnLoadMoreListener for more data when scrolling stops on its final row.
 * init creates a DefaultLoadMoreView, adds an inflated refresh header, sets state to 2 and
 * registers the list as its own scroll listener. When scrolling goes idle and hasMore is true,
 * reaching the last position in state 2 switches to state 1, shows the loading text and calls
 * onLoadMore. When hasMore is false, the load-more footer is removed instead.
 */
package com.mivaro.suningproperty.widget.loadmore;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ListViewMore extends ListView implements AbsListView.OnScrollListener {
    private LoadMoreView loadMoreView;
    private OnLoadMoreListener loadMoreListener;
    private boolean hasMore = false;// 标记是否有更多数据
    /**
     * 2 means a load may be triggered and 1 means one has been started; no other values are used
     * here.
     */
    private int state;
    private DataSetObserver dataObserver = new DataSetObserver() {

        @Override
        public final void onChanged() {
            // 数据源变化时取消当前的TouchEvent事件序列
            long now = SystemClock.uptimeMillis();
            // The cancel event uses the current uptime as both down time and event time, at
            // coordinates 0,0.
            ListViewMore.this.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        }

        @Override
        public final void onInvalidated() {
        }

    };

    public ListViewMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListViewMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        loadMoreView = new DefaultLoadMoreView(context);
        state = 2;
        addRefreshHeader(context);
        setOnScrollListener(this);
    }

    /**
     *
     * @param context
     * 添加刷新头
     */
    private void addRefreshHeader(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.refresh_header, null);
        addHeaderView(view);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // hasMore starts false, so until it is set, idle scrolls only remove the footer.
        if (hasMore){
            // 数据填充后处理
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && // 停止滚动
                    getLastVisiblePosition() + 1 == getCount() && // 滚动到最后一条
                    state == 2) { // 非正在加载状态
                // getCount includes the refresh header: with it and 10 rows getCount is 11, so the
                // check passes when the last visible position is 10.
                state = 1;
                loadMoreView.showLoading();
                // loadMoreListener must be non-null here, or this call throws.
                loadMoreListener.onLoadMore();
            }
        } else {
            // getFooterViewsCount counts every footer, but only the load-more view is removed.
            if(getFooterViewsCount() > 0){
                // 隐藏时删除
                removeFooterView(loadMoreView.getView());
            }
        }
    }

    /**
     * Left empty; loading is decided only when the scroll state changes.
     */
    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
    }
}
