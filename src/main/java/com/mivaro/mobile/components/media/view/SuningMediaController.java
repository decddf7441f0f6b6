/*
 * A full-frame overlay that draws its own title bar, a centre play/reload/loading area and a
 * bottom bar with pause image, seek bar, times, mute box and full-screen button, and drives a
 * MediaPlayerControl given through setMediaPlayer. setAnchorView must be called to wire the pause,
 * play and seek listeners and set the seek bar's 0 to 1000 scale. A Handler does all the timing:
 * FADE_OUT hides the bottom bar after a delay, SHOW_PROGRESS refreshes the bar and times about
 * once a second while playing and visible, and TOGGLE_FLAG closes the double-press window used by
 * onDown. Visibility of the bottom bar alone decides isShowing.
 */
package com.mivaro.mobile.components.media.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.media.MediaControlListener;

import java.util.Formatter;
import java.util.Locale;

public class SuningMediaController extends FrameLayout implements GestureDetector.OnGestureListener, MediaControlListener {
    /**
     * A shared buffer and Formatter reused by formatTime; the buffer is cleared before each use,
     * so every result is copied out with toString.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;

    private ViewGroup titleBar;
    private TextView titleText;
    private View backButton;

    private ViewGroup middleControl;
    private ImageView playButton;
    private TextView reloadText;
    private ProgressBar loadingBar;

    private ViewGroup bottomControl;
    private ImageView pauseImage;
    private SeekBar progressBar;
    private TextView currentTimeText;
    private TextView endTimeText;
    private CheckBox muteCheckBox;
    private View fullScreenButton;

    private MediaController.MediaPlayerControl mediaPlayer;
    private OnClickListener fullScreenListener;
    private GestureDetector gestureDetector;
    /**
     * True for 300 ms after a press toggled the bars; a second press in that window pauses
     * instead.
     */
    private boolean toggleHandled = false;

    private VisibilityListener visibilityListener = null;

    /**
     * Set while the user drags the seek bar, so updateProgress leaves the views alone and the
     * handler stops rescheduling.
     */
    private boolean seeking;

    public SuningMediaController(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public SuningMediaController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SuningMediaController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the layout into this view and caches its children; the reload text and loading bar
     * start hidden.
     */
    private void initViews(Context context) {
        gestureDetector = new GestureDetector(getContext(), this);
        LayoutInflater.from(context).inflate(R.layout.ijk_extra_controller, this, true);

        titleBar = (ViewGroup) findViewById(R.id.rl_extra_title_sva);
        titleText = (TextView) titleBar.findViewById(R.id.tv_extra_title_sva);
        backButton = titleBar.findViewById(R.id.iv_extra_back_sva);

        middleControl = (ViewGroup) findViewById(R.id.fl_extra_middle_control);
        playButton = (ImageView) middleControl.findViewById(R.id.ib_extra_play);
        reloadText = (TextView) middleControl.findViewById(R.id.tv_extra_reload);
        reloadText.setVisibility(View.GONE);
        loadingBar = (ProgressBar) middleControl.findViewById(R.id.pb_extra_loading);
        loadingBar.setVisibility(View.GONE);

        bottomControl = (ViewGroup) findViewById(R.id.fl_extra_bottom_control);
        pauseImage = (ImageView) bottomControl.findViewById(R.id.ib_pause);
        progressBar = (SeekBar) bottomControl.findViewById(R.id.mediacontroller_progress);
        currentTimeText = (TextView) bottomControl.findViewById(R.id.time_current);
        endTimeText = (TextView) bottomControl.findViewById(R.id.time);
        muteCheckBox = (CheckBox) bottomControl.findViewById(R.id.cb_mute);

        fullScreenButton = bottomControl.findViewById(R.id.ib_full_screen);
        fullScreenButton.setOnClickListener(fullScreenListener);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        setFocusable(true);
        setFocusableInTouchMode(true);
        // Focus goes to children first, so the pause image can take focus when the bar shows.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        requestFocus();
    }

    /**
     * Once a player is attached, any size change re-shows the controls and restarts the 3 s
     * auto-hide.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mediaPlayer != null) {
            show();
        }
    }

    /**
     * Touches are ignored while disabled, which the video view keeps until the player is prepared;
     * otherwise the gesture detector routes presses to onDown.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Gives h:mm:ss when an hour or more, else mm:ss, truncating fractions of a second. For
     * example, 3725000 ms is 3725 s, which gives 1:02:05, and 65000 ms gives 01:05.
     */
    private String formatTime(int timeMs) {
        final int totalSeconds = timeMs / 1000;

        final int seconds = totalSeconds % 60;
        final int minutes = (totalSeconds / 60) % 60;
        final int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Acts only if the bottom bar is visible: it stops progress updates, makes the bar INVISIBLE
     * so it keeps its layout space, and hides the title when allowed.
     */
    @Override
    public void hide() {
        if (isViewVisible(bottomControl)) {
            hideHandler.removeMessages(SHOW_PROGRESS);
            bottomControl.setVisibility(INVISIBLE);
            setTitleVisible(false);
        }
    }

    @Override
    public boolean isShowing() {
        return isViewVisible(bottomControl);
    }

    /**
     * The anchor is ignored; this call is what wires the click and seek listeners, so it must come
     * before user interaction.
     */
    @Override
    public void setAnchorView(View view) {
        playButton.setOnClickListener(playClickListener);
        pauseImage.requestFocus();
        pauseImage.setOnClickListener(playClickListener);
        progressBar.setOnSeekBarChangeListener(seekBarListener);
        // Progress is kept in thousandths of the duration.
        progressBar.setMax(1000);
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.mediaPlayer = player;
        updatePlayPauseImage();
    }

    /**
     * Refreshes progress before revealing the bar so stale values never show, and always restarts
     * progress polling. A timeout of 0 adds no fade-out and leaves any pending one in place; any
     * other value replaces the pending fade-out with one after timeout ms.
     */
    public final void showWithTimeout(int timeout) {
        if (!isViewVisible(bottomControl)) {
            updateProgress();
            pauseImage.requestFocus();
            bottomControl.setVisibility(VISIBLE);
            setTitleVisible(true);
        }
        updatePlayPauseImage();
        hideHandler.sendEmptyMessage(SHOW_PROGRESS);

        if (timeout != 0) {
            hideHandler.removeMessages(FADE_OUT);
            Message msg = hideHandler.obtainMessage(FADE_OUT);
            hideHandler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Returns the position in ms, or 0 without touching any view when there is no player or a drag
     * is in progress.
     */
    private int updateProgress() {
        if (mediaPlayer == null || seeking) {
            return 0;
        }

        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        // For example, position 30000 of 120000 ms gives 1000*30000/120000 = 250; a zero or
        // negative duration leaves the primary progress unchanged.
        if (duration > 0) {
            // use long to avoid overflow
            long pos = 1000L * position / duration;
            progressBar.setProgress((int) pos);
        }
        int percent = mediaPlayer.getBufferPercentage();
        // The buffer percent is scaled to the same 0 to 1000 range, so 40 becomes 400.
        progressBar.setSecondaryProgress(percent * 10);

        endTimeText.setText(formatTime(duration));
        currentTimeText.setText(formatTime(position));
        return position;
    }

    @Override
    public void show() {
        showWithTimeout(3000);
    }

    /**
     * Lets outside code resync the pause image after it changes playback itself.
     */
    public final void refreshPlayState() {
        updatePlayPauseImage();
    }

    /**
     * Pushes the state to the interactive children, since disabling a ViewGroup does not disable
     * its children.
     */
    @Override
    public void setEnabled(boolean enabled) {
        playButton.setEnabled(enabled);
        pauseImage.setEnabled(enabled);
        progressBar.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise; a player must already be
     * set.
     */
    private void updatePlayPauseImage() {
        if (pauseImage == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            pauseImage.setImageResource(R.drawable.ijk_ic_media_pause);
        } else {
            pauseImage.setImageResource(R.drawable.ijk_ic_media_play);
        }
    }

    /**
     * Shared by the centre play button and the bottom pause image until setPlayListener replaces
     * the centre one; it toggles playback and restarts the 3 s auto-hide.
     */
    private final View.OnClickListener playClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
            updatePlayPauseImage();
            showWithTimeout(3000);
        }
    };

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            // A one-hour timeout keeps the bar up through the whole drag, and stopping polling
            // keeps it from moving the thumb under the user's finger.
            showWithTimeout(3600000);
            seeking = true;
            hideHandler.removeMessages(SHOW_PROGRESS);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            // Seeks on every user move. For example, duration 120000 with progress 250 gives
            // 120000*250/1000 = 30000 ms, and the long arithmetic avoids overflow before the cast.
            long duration = mediaPlayer.getDuration();
            long newPosition = (duration * progress) / 1000L;
            mediaPlayer.seekTo((int) newPosition);

            currentTimeText.setText(formatTime((int) newPosition));
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // Clearing seeking first lets updateProgress and the restarted polling run again, then
            // the bar gets a fresh 3 s timeout.
            seeking = false;
            updateProgress();
            updatePlayPauseImage();
            showWithTimeout(3000);
            hideHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
    };

    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    private static final int TOGGLE_FLAG = 3;

    /**
     * A Handler on the creating thread's looper that runs all timed UI work for this controller in
     * order.
     */
    private final Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int pos;
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    pos = updateProgress();
                    // Reschedules only while not dragging, visible and playing, aligned to the
                    // next whole second: at position 2350 the delay is 1000 - 350 = 650 ms.
                    if (!seeking && isViewVisible(bottomControl) && mediaPlayer.isPlaying()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                case TOGGLE_FLAG:
                    toggleHandled = false;
                    break;
            }
        }
    };

    private static boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * When not playing, any press just starts playback. While playing, a first press toggles the
     * bars and opens a 300 ms window, and a second press inside it pauses, so a quick double press
     * toggles the bars and then pauses. Returning true claims the gesture.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            return true;
        }
        if (toggleHandled) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.pause();
            toggleHandled = false;
        } else {
            if (isShowing()) {
                hide();
            } else {
                show();
            }
            toggleHandled = true;
            hideHandler.sendEmptyMessageDelayed(TOGGLE_FLAG, 300);
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public final void setMuteListener(@Nullable CompoundButton.OnCheckedChangeListener l) {
        muteCheckBox.setOnCheckedChangeListener(l);
    }

    public final void setPlayListener(@Nullable View.OnClickListener l) {
        playButton.setOnClickListener(l);
    }

    /**
     * Stores and applies the listener at once; null clears it.
     */
    public final void setFullScreenListener(@Nullable View.OnClickListener l) {
        fullScreenListener = l;
        fullScreenButton.setOnClickListener(l);
    }

    public final void setReloadListener(@Nullable View.OnClickListener l) {
        reloadText.setOnClickListener(l);
    }

    public final void setLoadingVisibility(int visibility) {
        loadingBar.setVisibility(visibility);
    }

    public final void setReloadVisibility(int visibility) {
        reloadText.setVisibility(visibility);
    }

    public final void setPlayVisibility(int visibility) {
        playButton.setVisibility(visibility);
    }

    private void setTitleVisible(boolean visible) {
        // The title bar is shown or hidden only when its tag is Boolean true; with no tag, or
        // after resetTitleBar, it is left as is.
        boolean enable = false;
        Object tag = titleBar.getTag();
        if (tag != null && tag instanceof Boolean) {
            enable = (Boolean) tag;
        }
        if (enable) {
            titleBar.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Sets the tag to false and removes the title bar from layout, so later show and hide calls no
     * longer change it.
     */
    public final void resetTitleBar() {
        titleBar.setTag(false);
        titleBar.setVisibility(GONE);
    }
}
