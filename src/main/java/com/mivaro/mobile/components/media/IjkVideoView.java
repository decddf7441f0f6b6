/*
 * Two states are tracked: currentState is what the MediaPlayer is actually in, and targetState is
 * what callers last asked for. The prepared callback reconciles them by starting playback when the
 * target is playing. Each openVideo releases any previous player and builds a new one. Detaching
 * from the window releases the player but keeps the path, so reattaching reopens the video from
 * the start. The surface callbacks attach the display to whichever player exists when the surface
 * appears or goes away.
 */
package com.mivaro.mobile.components.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view: plays one path on the platform MediaPlayer (the ijk native player is not part of this build,
 * so the IMediaPlayer handed to the listeners is null), shows it on the render view set by setRender, and
 * drives the MediaControlListener overlay. start and pause given before the player is prepared are kept as
 * the target state and applied on prepare.
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    /**
     * isInPlaybackState treats only ERROR, IDLE and PREPARING as not playable, so PREPARED,
     * PLAYING, PAUSED and COMPLETED all allow start, seek and position queries.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private String path;
    private MediaPlayer player;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private int bufferPercentage;
    /**
     * Stored so that a player created later by openVideo gets the same volume.
     */
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;
    private SurfaceView renderView;
    private SurfaceHolder surfaceHolder;
    private MediaControlListener mediaController;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Puts the render view (a surface) in place; the render kind only selects it once. */
    public void setRender(int render) {
        // Only the first call creates a view; later calls do nothing, whatever render value they
        // pass.
        if (renderView != null) {
            return;
        }
        renderView = new SurfaceView(getContext());
        renderView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Kept so openVideo can give the display to a player created after the surface
                // exists; a player that already exists gets it here.
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Clears the display so the player holds no reference to the destroyed surface;
                // the next surfaceCreated attaches the new one.
                surfaceHolder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        // Index 0 puts the video below any other children of this frame, such as an overlay.
        addView(renderView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setVideoPath(String path) {
        this.path = path;
        openVideo();
    }

    /** Opens the same path again, e.g. after an error. */
    public void reload() {
        openVideo();
    }

    private void openVideo() {
        // Without a path there is nothing to open, so reload and attach do nothing until
        // setVideoPath is called.
        if (path == null) {
            return;
        }
        // The old player is reset and released first. targetState is not touched, so a start
        // requested earlier survives a reload.
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                currentState = STATE_PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(null);
                }
                // Applies a start requested while preparing; a pending pause, or no request,
                // leaves the player prepared but not playing.
                if (targetState == STATE_PLAYING) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                currentState = STATE_COMPLETED;
                // With the target set to completed, a later reload prepares without starting on
                // its own.
                targetState = STATE_COMPLETED;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(null);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                currentState = STATE_ERROR;
                targetState = STATE_ERROR;
                // With no error listener, or one that returns false, MediaPlayer goes on to call
                // the completion listener, which overwrites the error state with completed.
                return onErrorListener != null && onErrorListener.onError(null, what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(null, what, extra);
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // percent is the buffered share of the media, from 0 to 100, which
                // getBufferPercentage reads back.
                bufferPercentage = percent;
            }
        });
        try {
            player.setDataSource(path);
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.setVolume(leftVolume, rightVolume);
            // prepareAsync returns at once; the prepared or error listener fires later, and the
            // state stays preparing until then.
            player.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // A bad path or a player in the wrong state fails here, synchronously, and is reported
            // as MEDIA_ERROR_UNKNOWN with extra 0.
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (onErrorListener != null) {
                onErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void release() {
        if (player != null) {
            // currentState goes back to idle while targetState is kept.
            player.reset();
            player.release();
            player = null;
            currentState = STATE_IDLE;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reopens only when a detach has released the player; a view reattached while it still has
        // a player keeps that player.
        if (player == null && path != null) {
            openVideo();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releasing on detach frees the player, so the playback position is lost and a reattach
        // starts from the beginning.
        release();
        super.onDetachedFromWindow();
    }

    public void setMediaController(MediaControlListener controller) {
        if (mediaController != null) {
            // Hides the old controller before it is replaced.
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
        }
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public boolean isInPlaybackState() {
        return player != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            player.start();
            currentState = STATE_PLAYING;
        }
        // The target is set even when the player is not yet playable, so a start given while
        // preparing takes effect in onPrepared.
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // Checking isPlaying keeps a prepared or completed player that is not running from being
        // marked paused; the target still becomes paused, which cancels a pending start.
        if (isInPlaybackState() && player.isPlaying()) {
            player.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // Returns -1 until the player is prepared, whereas getCurrentPosition returns 0 in the
        // same case.
        return isInPlaybackState() ? player.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        // A seek made before prepare is dropped, not deferred.
        if (isInPlaybackState()) {
            player.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Returns the last value from any player's buffering updates, and 0 only when no player
        // exists.
        return player != null ? bufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // Returns 0 when no player exists.
        return player != null ? player.getAudioSessionId() : 0;
    }
}
