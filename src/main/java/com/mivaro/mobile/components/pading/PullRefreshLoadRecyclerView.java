/*
 * Pull-to-refresh wrapper around a RecyclerView that also starts loading more when the list is
 * scrolled to its end. The constructor enables both pull refresh and pull load. onFinishInflate
 * fetches the inner RecyclerView and attaches a scroll listener. On each scroll event, isAtBottom
 * checks whether the last adapter item is laid out with its bottom inside the view; if so, loading
 * starts and the footer is reset.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView;

/**
 * <p>超级 加载 RecyclerView</p>
 */
public class PullRefreshLoadRecyclerView extends PullBaseView<RecyclerView> {

    private boolean loadEnabled = false;
    private boolean autoLoadEnabled;

    public PullRefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        loadEnabled = true;
        autoLoadEnabled = true;
    }

    public final boolean isLoadEnabled() {
        return loadEnabled;
    }

    private RecyclerView recyclerView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = getRefreshableView();
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The constructor sets loadEnabled to true, so this check only stops loading if that
            // flag is later changed.
            if (!isLoadEnabled()) {
                return;
            }
            // This runs on every scroll callback, so while the last item stays in view,
            // startLoading is called again on each further scroll event.
            if (isAtBottom()) {
                startLoading();
                resetFooterLayout();
            }
        }
    };

    /**
     * 判断最后一个子View是否已到达底部
     */
    protected final boolean isAtBottom() {
        if (null == recyclerView) {
            return false;
        }
        if (recyclerView.getChildCount() == 0) {
            return false;
        }

        final RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        if (null == mLayoutManager) {
            return false;
        }
        // Looks up the final adapter item, not the last visible child. A null result means that
        // item is not laid out, so the list is not at its end.
        View lastVisibleChild = mLayoutManager.findViewByPosition(mLayoutManager.getItemCount() - 1);

        if (null == lastVisibleChild) {
            return false;
        }

        // Example: child bottom 800 and padding bottom 20 give bottomEdge 820.
        final int bottomEdge = lastVisibleChild.getBottom() + recyclerView.getPaddingBottom();

        // The padded bottom must fit within the height: a bottomEdge of 820 passes for a view
        // height of 820 or more.
        return bottomEdge <= recyclerView.getHeight();
    }

}
