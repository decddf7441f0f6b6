/*
 * A ScrollView that detects when scrolling has come to rest, by two routes. It reads ScrollView's
 * private mScroller field by reflection so overScrollBy can inspect fling positions. After a touch
 * ends, it posts a delayed task that checks the touching flag. Both routes call
 * notifyScrollFinished, which walks scrollObservers together with the current scroll offsets.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 滚动视图，监听滚动与触摸结束。
 */
public class ScrollCacheView extends ScrollView {

    private OverScroller scroller;
    private ArrayList<Object> scrollObservers;

    private boolean touching;

    public ScrollCacheView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public ScrollCacheView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller();
    }

    /**
     * If the private field is absent or inaccessible, both caught exceptions leave scroller null,
     * and the fling check in overScrollBy is then skipped.
     */
    private void initScroller() {
        try {
            Field scrollerField = ScrollView.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Object object = scrollerField.get(this);
            SuningLog.e(this, object.toString());
            // A field holding something other than an OverScroller is treated like a missing one.
            scroller = object instanceof OverScroller ? (OverScroller) object : null;
        } catch (NoSuchFieldException e) {
            SuningLog.e(this, e);
            scroller = null;
        } catch (IllegalAccessException e) {
            SuningLog.e(this, e);
            scroller = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
            // UP or CANCEL clears touching and schedules a check 500 ms later. If a fling sets
            // touching again within that window, the check does nothing.
            postDelayed(new TouchFinishTask(), 500);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only non-touch calls, meaning scroller-driven flings, are examined. They set touching so
        // a pending TouchFinishTask stays quiet. Scrolling counts as finished when the fling began
        // at either end of the range or has reached its final Y.
        if (scroller != null && !isTouchEvent) {
            touching = true;
            int startY = scroller.getStartY();
            int currY = scroller.getCurrY();
            int finalY = scroller.getFinalY();
            boolean isFinish = startY == 0 || startY == scrollRangeY;
            isFinish = isFinish || currY == finalY;
            if (isFinish) {
                SuningLog.e(this, "scroll finished.");
                notifyScrollFinished();
            }
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    private void notifyScrollFinished() {
        if (scrollObservers != null) {
            int size = scrollObservers.size();
            for (int i = 0; i < size; i++) {
                scrollObservers.get(i);
                getScrollX();
                getScrollY();
            }
        }
    }

    private final class TouchFinishTask implements Runnable {

        @Override
        public final void run() {
            // 用户触摸中的滚动视图跳过
            if (touching) return;
            SuningLog.e(this, "touch finished.");
            notifyScrollFinished();
        }
    }
}
