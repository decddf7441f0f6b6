/*
 * Extends the base video view with a full-frame overlay controller and a small status code that
 * picks which centre control shows: nothing, the play button, reload, or a loading spinner. The
 * overlay and the player callbacks that wrap it are created on the first setRender call, so that
 * call must come before sizing, start, pause or playback events. The public listener setters only
 * store outer callbacks, which the wrappers installed on the base class forward to before or after
 * updating the controls. This keeps the overlay in step with playback whatever the caller
 * registers.
 */
package com.mivaro.mobile.components.media.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.mivaro.mobile.components.media.IjkVideoView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SuningVideoView extends IjkVideoView {

    /**
     * Reported only by toString here.
     */
    private boolean isPlayingWhenStop;

    /**
     * True from a buffering-start notice until buffering end, prepare or error; the play button
     * reads it to show loading after start.
     */
    boolean isOnBuffering;

    SuningMediaController mediaController;

    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnCompletionListener completionListener;

    /**
     * Last status passed to updateControlsForStatus, -1 until the first call.
     */
    private int videoStatus = -1;


    public SuningVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuningVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setRender(int render) {
        super.setRender(render);

        // Built only on the first call; later calls only change the renderer.
        if (mediaController == null) {
            Context context = getContext();
            setBackgroundColor(0xFF000000);
            mediaController = new SuningMediaController(context);
            // Kept disabled until onPrepared, so taps and seeks can't reach a player that is not
            // ready.
            mediaController.setEnabled(false);
            setMediaController(mediaController);
            FrameLayout.LayoutParams rp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mediaController, rp);
            mediaController.setBackgroundColor(0xFF000000);

            mediaController.setTag(true);
            mediaController.resetTitleBar();

            mediaController.setMuteListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked mutes both channels; unchecked restores full volume.
                    if (isChecked) {
                        setVolume(0.0f, 0.0f);
                    } else {
                        setVolume(1.0f, 1.0f);
                    }
                }
            });
            mediaController.setPlayListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While buffering, the loading indicator is shown after starting.
                    start();
                    // While a buffering notice is open, the spinner replaces whatever status start
                    // chose.
                    if (isOnBuffering) {
                        updateControlsForStatus(3);
                    }
                    mediaController.refreshPlayState();
                }
            });
            mediaController.setReloadListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the spinner before reloading, so the reload text disappears at once.
                    updateControlsForStatus(3);
                    reload();
                }
            });

            super.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    // The caller's listener runs before the controls are enabled.
                    if (preparedListener != null) {
                        preparedListener.onPrepared(mp);
                    }
                    isOnBuffering = false;
                    updateControlsForStatus(0);
                    mediaController.setEnabled(true);
                }
            });

            super.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    boolean res = false;
                    if (errorListener != null) {
                        // The caller's return value passes through; with no listener, false is
                        // returned.
                        res = errorListener.onError(mp, what, extra);
                    }
                    isOnBuffering = false;
                    updateControlsForStatus(2);
                    return res;
                }
            });

            super.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    // Buffering start shows the spinner before the caller is told. Buffering end
                    // is forwarded first, then picks the play button (1) or nothing (4) from the
                    // current playing state.
                    switch (what) {
                        case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                            isOnBuffering = true;
                            updateControlsForStatus(3);
                            break;
                        case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                            isOnBuffering = false;
                            break;
                    }
                    boolean res = false;
                    if (infoListener != null) {
                        res = infoListener.onInfo(mp, what, extra);
                    }
                    if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        updateControlsForStatus(isPlaying() ? 4 : 1);
                    }
                    return res;
                }
            });

            super.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    if (completionListener != null) {
                        completionListener.onCompletion(mp);
                    }
                    updateControlsForStatus(1);

                    // After completion the play button stays visible while the bottom bar hides.
                    mediaController.hide();
                }
            });
        }
    }

    /**
     * 视频播放窗口变化回调该方法，再设置视频播放控制条的长宽
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Keeps the overlay exactly the size of the video view; setRender must already have
        // created it.
        super.onSizeChanged(w, h, oldw, oldh);

        SuningLog.d(this, "onSizeChanged[w:" + w + ",h:" + h + "]");
        //根据回调得到mediaController控件的长宽，然后动态设置。
        if (mediaController.getLayoutParams() != null) {
            mediaController.getLayoutParams().width = w;
            mediaController.getLayoutParams().height = h;
            mediaController.requestLayout();
        }
    }

    /**
     * Each of these setters only stores the outer callback; registering it on the base class would
     * drop the overlay's status updates.
     */
    @Override
    public final void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    @Override
    public final void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    @Override
    public final void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    @Override
    public final void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    /**
     * Records the status, then maps it to centre visibilities. -1 and 0 hide all (case -1 falls
     * into 0), 1 shows play, 2 shows reload and 3 shows loading. 4 and any other value hide all
     * through the GONE defaults.
     */
    void updateControlsForStatus(int status) {
        videoStatus = status;
        int playVisibility = View.GONE;
        int reloadVisibility = View.GONE;
        int loadingVisibility = View.GONE;
        switch (status) {
            case -1:
                playVisibility = View.GONE;
                reloadVisibility = View.GONE;
                loadingVisibility = View.GONE;
            case 0:
            {
                playVisibility = View.GONE;
                reloadVisibility = View.GONE;
                loadingVisibility = View.GONE;
            }
            break;
            case 1:
            {
                playVisibility = View.VISIBLE;
                reloadVisibility = View.GONE;
                loadingVisibility = View.GONE;
            }
            break;
            case 2:
            {
                playVisibility = View.GONE;
                reloadVisibility = View.VISIBLE;
                loadingVisibility = View.GONE;
            }
            break;
            case 4:
            {
                playVisibility = View.GONE;
            }
            break;
            case 3:
            {
                playVisibility = View.GONE;
                reloadVisibility = View.GONE;
                loadingVisibility = View.VISIBLE;
            }
            break;
        }
        mediaController.setPlayVisibility(playVisibility);
        mediaController.setReloadVisibility(reloadVisibility);
        mediaController.setLoadingVisibility(loadingVisibility);
    }

    /**
     * In a playback state, the centre reflects whether it is now playing; otherwise the bars hide
     * and the spinner shows until prepare or buffering events change it.
     */
    @Override
    public void start() {
        super.start();
        if (isInPlaybackState()) {
            updateControlsForStatus(isPlaying() ? 4 : 1);
        } else {
            mediaController.hide();
            updateControlsForStatus(3);
        }

    }

    @Override
    public void pause() {
        super.pause();
        // Shows the play button (1) unless the player still reports playing.
        updateControlsForStatus(isPlaying() ? 4 : 1);
    }

    /**
     * Configuration changes are swallowed, and the base handling is not called.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * A debug string with the flags, the status and whether the overlay is enabled.
     */
    @Override
    public String toString() {
        return new StringBuffer(super.toString()).append("[")
                .append("isPlayingWhenStop :").append(isPlayingWhenStop)
                .append("][")
                .append("isOnBuffering :").append(isOnBuffering)
                .append("][")
                .append("VideoStatus :").append(videoStatus)
                .append("][")
                .append("MediaController_Enable :").append(mediaController == null ? "null" : mediaController.isEnabled())
                .append("]")
                .toString();
    }
}
