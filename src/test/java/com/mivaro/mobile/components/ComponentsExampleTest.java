/*
 * Robolectric tests over the comp_components_example layout, which is inflated into a visible
 * Activity before each test, plus two views built in code. Each test drives one component through
 * synthetic touches, clicks, scrolls or shadow media playback and checks the visible result. The
 * slider text changes after a full drag, and an image span sizes its line. The pull-to-refresh and
 * load-more listeners each fire once. The video button toggles playback, loading shows while
 * buffering, and heights set to zero lay out as zero.
 */
package com.mivaro.mobile.components;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.components.media.view.SuningVideoView;
import com.mivaro.mobile.components.pading.PullRefreshListView;
import com.mivaro.mobile.components.pading.PullRefreshLoadRecyclerView;
import com.mivaro.mobile.components.view.BetterImageSpan;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMoreTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The components example inflates each view once; the slider slides, the list refreshes, the video toggles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComponentsExampleTest {
    /**
     * The video tests register media info for this path with ShadowMediaPlayer, which then plays
     * it with the duration given there.
     */
    private static final String VIDEO = "file:///sdcard/example.mp4";
    private Activity activity;
    private View example;

    @Before
    public void inflateExample() {
        // setup().visible() takes the activity through its start lifecycle and attaches its
        // window, so content views are measured and laid out once the looper idles.
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // Inflated with a null root and only attached by setContentView, after the video render is
        // set.
        example = activity.getLayoutInflater().inflate(com.mivaro.snaroundseller.R.layout.comp_components_example, null);
        // the video view builds its control overlay in setRender, before it is laid out
        ((SuningVideoView) find(com.mivaro.snaroundseller.R.id.example_video)).setRender(1);
        activity.setContentView(example);
        // Drains the paused main looper so that layout runs; sizes such as the slider's width are
        // only valid after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View find(int id) {
        return example.findViewById(id);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both "now"; the event is recycled after dispatch because
        // MotionEvents are pooled.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void sliderSlidesToTheEnd() {
        View slider = find(com.mivaro.snaroundseller.R.id.example_slider);
        TextView text = (TextView) slider.findViewById(R.id.content_textview);
        // The slider starts with its prompt text; after a full drag the test expects the finished
        // text instead.
        assertEquals("向右滑动验证", text.getText().toString());
        float y = slider.getHeight() / 2f;
        touch(slider, MotionEvent.ACTION_DOWN, 10, y);
        // Moves in 40 px steps up to the width, for example 40, 80, …, 280 for a 300 px slider.
        // The UP at the full width then ends the drag at the far edge.
        for (int x = 40; x <= slider.getWidth(); x += 40) {
            touch(slider, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth(), y);
        assertEquals("验证通过", text.getText().toString());
    }

    @Test
    public void sliderBuiltWithDefaultStyleSlidesToTheEnd() {
        // Built in code from an attribute set with defStyle 0 instead of being inflated. The texts
        // come from these attributes, so "done" is the text expected after the drag.
        SlidingButtonLayout slider = new SlidingButtonLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textview_text, "slide").addAttribute(R.attr.textview_dragfinish_text, "done")
                .addAttribute(R.attr.imageview_width, "40dp").addAttribute(R.attr.drag_flag, "true").build(), 0);
        // The fixed 300 x 40 size makes y=20 the vertical middle and bounds the move loop below.
        activity.setContentView(slider, new ViewGroup.LayoutParams(300, 40));
        shadowOf(Looper.getMainLooper()).idle();
        touch(slider, MotionEvent.ACTION_DOWN, 10, 20);
        for (int x = 40; x <= slider.getWidth(); x += 40) {
            touch(slider, MotionEvent.ACTION_MOVE, x, 20);
        }
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth(), 20);
        assertEquals("done", ((TextView) slider.findViewById(R.id.content_textview)).getText().toString());
    }

    @Test
    public void imageSpanTakesItsDrawableSize() {
        ColorDrawable image = new ColorDrawable(0xff3377ff);
        // The bounds, 20 wide and 60 tall, set the span's size. The line holding the single
        // spanned character must be exactly 20 wide and at least 60 tall.
        image.setBounds(0, 0, 20, 60);
        SpannableString text = new SpannableString("x");
        text.setSpan(new BetterImageSpan(image, 0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView view = new TextView(activity);
        view.setText(text);
        activity.setContentView(view, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, (int) view.getLayout().getLineWidth(0));
        assertTrue(view.getLayout().getLineBottom(0) - view.getLayout().getLineTop(0) >= 60);
    }

    @Test
    public void pullRefreshViewRefreshes() {
        PullRefreshListView list = (PullRefreshListView) find(com.mivaro.snaroundseller.R.id.example_pull_list);
        assertTrue(list.getRefreshableView() instanceof ListView);
        // A one-element array acts as a counter the anonymous listener can increment.
        final int[] refreshes = {0};
        list.setOnRefreshListener(new PullBaseView.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullBaseView<ListView> view) {
                refreshes[0]++;
            }

            @Override
            public void onPullUpToRefresh(PullBaseView<ListView> view) {
            }
        });
        // Down at y=10, moves to 100 and 190, then release at 190: a 180 px downward pull. It must
        // fire exactly one pull-down callback and leave the view refreshing until
        // onPullDownRefreshComplete clears it.
        touch(list, MotionEvent.ACTION_DOWN, 50, 10);
        touch(list, MotionEvent.ACTION_MOVE, 50, 100);
        touch(list, MotionEvent.ACTION_MOVE, 50, 190);
        touch(list, MotionEvent.ACTION_UP, 50, 190);
        assertEquals(1, refreshes[0]);
        assertTrue(list.isPullRefreshing());
        list.onPullDownRefreshComplete();
        assertFalse(list.isPullRefreshing());
    }

    @Test
    public void pullRecyclerLoadsMoreAtItsEnd() {
        PullRefreshLoadRecyclerView list = (PullRefreshLoadRecyclerView) find(com.mivaro.snaroundseller.R.id.example_pull_recycler);
        RecyclerView rows = list.getRefreshableView();
        // The layout manager and adapter are set before the looper idles, so the first layout pass
        // has rows to lay out.
        rows.setLayoutManager(new LinearLayoutManager(activity));
        rows.setAdapter(new RecyclerViewMoreTest.Rows());
        final int[] loads = {0};
        list.setOnRefreshListener(new PullBaseView.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullBaseView<RecyclerView> view) {
            }

            @Override
            public void onPullUpToRefresh(PullBaseView<RecyclerView> view) {
                loads[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // A 200 px scroll must not reach the end, so no load happens. The further 2000 px must
        // reach it and fire exactly one pull-up callback.
        rows.scrollBy(0, 200);
        assertEquals(0, loads[0]);
        rows.scrollBy(0, 2000);
        assertEquals(1, loads[0]);
    }

    @Test
    public void videoControllerTogglesPlayAndPause() {
        // MediaInfo(60000, 0) means a 60000 ms clip with no preparation delay, so the player is
        // prepared as soon as the looper idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        SuningVideoView video = (SuningVideoView) find(com.mivaro.snaroundseller.R.id.example_video);
        video.setVideoPath(VIDEO);
        shadowOf(Looper.getMainLooper()).idle();
        View pause = video.findViewById(R.id.ib_pause);
        // The same pause button toggles: the first click starts playback and the second pauses it.
        pause.performClick();
        assertTrue(video.isPlaying());
        pause.performClick();
        assertFalse(video.isPlaying());
    }

    @Test
    public void videoShowsLoadingNotReloadWhileBuffering() {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
        // Buffering start is scheduled 1000 ms into playback. Idling 1500 ms after the click
        // passes that point, so the loading spinner must be visible and the reload text gone.
        info.scheduleInfoAtOffset(1000, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), info);
        SuningVideoView video = (SuningVideoView) find(com.mivaro.snaroundseller.R.id.example_video);
        video.setVideoPath(VIDEO);
        shadowOf(Looper.getMainLooper()).idle();
        video.findViewById(R.id.ib_pause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, video.findViewById(R.id.pb_extra_loading).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.tv_extra_reload).getVisibility());
    }

    @Test
    public void movingBackgroundsCollapseToZeroHeight() {
        View car = find(com.mivaro.snaroundseller.R.id.example_moving_car);
        View back = find(com.mivaro.snaroundseller.R.id.example_moving_back);
        // The layout params are set to zero and a new layout is requested, so the next idle
        // measures both views at zero height.
        car.getLayoutParams().height = 0;
        back.getLayoutParams().height = 0;
        car.requestLayout();
        back.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, car.getHeight());
        assertEquals(0, back.getHeight());
    }
}
