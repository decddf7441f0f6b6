package com.mivaro.mobile.ebuy.snsdk.view.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh frame around its first child (the refreshable view, a T given in the layout). Pulling
 * down while the child is at its top moves the content down; let go past the refresh height it stays
 * there and the listener refreshes until onPullDownRefreshComplete. startLoading asks the listener for
 * the next part (pull-up load) until onPullUpRefreshComplete.
 */
public class PullBaseView<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullBaseView<V> view);

        void onPullUpToRefresh(PullBaseView<V> view);
    }

    /** Pull resistance: the content moves half the finger distance. */
    private static final float OFFSET_RATIO = 2.0f;

    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean refreshing;
    private boolean loading;
    private T refreshableView;
    private OnRefreshListener<T> refreshListener;
    private float lastY;
    private float pulled;
    private final int touchSlop;
    private final int refreshHeight;

    public PullBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            refreshableView = (T) getChildAt(0);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public final void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public final boolean isPullRefreshing() {
        return refreshing;
    }

    /** The child shows its first row at the top, so a pull down may start. */
    protected boolean isReadyForPullDown() {
        return refreshableView == null || !refreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullRefreshEnabled || refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulled = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return ev.getY() - lastY > touchSlop && isReadyForPullDown();
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullRefreshEnabled || refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulled = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                pulled = Math.max(0, (ev.getY() - lastY) / OFFSET_RATIO);
                scrollTo(0, -(int) pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled >= refreshHeight) {
                    startRefreshing();
                } else {
                    scrollTo(0, 0);
                }
                pulled = 0;
                return true;
            default:
                return false;
        }
    }

    private void startRefreshing() {
        refreshing = true;
        scrollTo(0, -refreshHeight);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    public final void onPullDownRefreshComplete() {
        refreshing = false;
        scrollTo(0, 0);
    }

    /** Loads the next part through the listener, once at a time, while pull-up load is enabled. */
    public final void startLoading() {
        if (!pullLoadEnabled || loading) {
            return;
        }
        loading = true;
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    public final void onPullUpRefreshComplete() {
        loading = false;
    }

    /** Puts the content back in place unless a pull-down refresh holds it. */
    public final void resetFooterLayout() {
        if (!refreshing) {
            scrollTo(0, 0);
        }
    }
}
