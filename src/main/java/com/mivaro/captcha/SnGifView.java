/*
 * Plays an animated GIF resource through android.graphics.Movie, shrunk to fit the measured bounds
 * and centred in the view. onMeasure computes the scale and the scaled size, onLayout uses that
 * size to centre the frame, and onDraw advances the playback clock through updateTime and draws
 * the frame for that time. While not paused, each draw schedules the next one through
 * invalidateView. The visibility callbacks set the flag that lets that loop continue or stop it.
 */
package com.mivaro.captcha;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class SnGifView extends View {
    private Movie movie;

    /**
     * Holds this fixed sentinel until the first updateTime call replaces it with the current
     * uptime, marking the start of playback.
     */
    private long movieStart = -2178635642798342144L;
    /**
     * Position in the current loop in milliseconds; updateTime writes it, and it is kept while
     * paused so resume can continue from it.
     */
    private int currentTime;
    private int gifResId;
    private float movieLeft;
    private float movieTop;
    private volatile boolean paused;
    /**
     * Set in onMeasure to 1 when the GIF fits and below 1 when it must shrink; each ratio it
     * divides by is at least 1, so it never exceeds 1.
     */
    private float scale;
    private int movieWidth;
    private int movieHeight;
    /**
     * Gates invalidateView; while it is false the draw loop stops scheduling new frames.
     */
    private boolean visible = true;

    public SnGifView(Context context) {
        this(context, null);
    }

    public SnGifView(Context context, AttributeSet attrs) {
        this(context, attrs, R.styleable.CustomTheme_gifViewStyle);
    }

    public SnGifView(Context context, AttributeSet attrs,
                     int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs, defStyle);
    }

    @SuppressLint("NewApi")
    private void initAttributes(Context context, AttributeSet attrs,
                                int defStyle) {
        // setLayerType exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        final TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.GifView, defStyle, R.style.Widget_GifView);

        // -1 marks an absent gif attribute: the movie then stays null, onDraw draws nothing and
        // onMeasure falls back to the suggested minimum size.
        gifResId = array.getResourceId(R.styleable.GifView_gif, -1);
        // paused is set only here and cleared only by resume, so a view that starts paused shows
        // one fixed frame until resume is called.
        paused = array.getBoolean(R.styleable.GifView_paused, false);
        array.recycle();

        if (gifResId != -1) {
            movie = decodeGif(gifResId);
        }

    }

    private Movie decodeGif(int resId) {
        InputStream is = getResources().openRawResource(resId);
        // The finally closes the stream whether decoding succeeds or throws; an IOException from
        // close is ignored.
        try {
            return Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void drawMovie(Canvas canvas) {
        movie.setTime(currentTime);

        canvas.save();
        // The scaled canvas shrinks the frame, and dividing the offsets by scale keeps it at
        // movieLeft, movieTop in view pixels: with scale 0.5 and movieLeft 40 it draws at 80 in
        // scaled space, which lands at 40. save and restore undo the scale for later drawing.
        canvas.scale(scale, scale);
        movie.draw(canvas, movieLeft / scale, movieTop / scale);
        canvas.restore();
    }

    @SuppressLint("NewApi")
    private void invalidateView() {
        // Does nothing while hidden, so the self-scheduling loop in onDraw ends until a visibility
        // callback calls this again; from API 16 the redraw waits for the next animation frame.
        if (visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    private void updateTime() {
        long now = SystemClock.uptimeMillis();

        if (movieStart == -2178635642798342144L) {
            movieStart = now;
        }

        int duration = movie.duration();

        // A zero duration would make the modulo below divide by zero, so 1000 ms is used instead.
        if (duration == 0) {
            duration = 1000;
        }

        // Wraps elapsed time into one loop: start 1000, now 3100 and duration 800 give 2100 % 800
        // = 500.
        currentTime = (int) ((now - movieStart) % duration);
    }

    /**
     * Resume a paused GIF. If it's not paused, nothing will happen.
     */
    public void resume() {
        if (paused) {
            paused = false;
            // Backdates the start so that now minus movieStart equals currentTime and playback
            // continues from the paused frame: paused at 300 ms and resumed at uptime 10000 gives
            // movieStart 9700.
            movieStart = SystemClock.uptimeMillis() - currentTime;

            invalidate();
        }
    }

    /**
     * @return The resource ID of the GIF which should be displayed by this
     * view.
     */
    public int getGifResource() {
        return gifResId;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (movie != null) {
            // Only the unpaused path advances time and schedules another draw; a paused view
            // redraws its frozen frame only when something else invalidates it.
            if (!paused) {
                updateTime();
                drawMovie(canvas);
                invalidateView();
            } else {
                drawMovie(canvas);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Centres the scaled movie using the size from onMeasure: a 300 px wide view with a 200 px
        // movie gives movieLeft 50.
        movieLeft = (getWidth() - movieWidth) / 2.0f;
        movieTop = (getHeight() - movieHeight) / 2.0f;

        visible = getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth;
        int desiredHeight;

        if (movie != null) {
            desiredWidth = movie.width();
            desiredHeight = movie.height();

            float maximumWidth = 1;

            // An UNSPECIFIED mode sets no limit, so the width ratio stays 1.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maximumWidthFromSpec = MeasureSpec.getSize(widthMeasureSpec);
                if (desiredWidth > maximumWidthFromSpec) {
                    // This is float division. Example: 300 over 200 gives 1.5, so scale is
                    // about 0.67 and the width is 200. 500 over 200 gives 2.5, so the width is 200.
                    maximumWidth = (float) desiredWidth / maximumWidthFromSpec;
                }
            }

            // The larger of the two ratios wins, so both sides shrink by one factor and the aspect
            // ratio holds: a 400 by 100 GIF within a 200 by 200 limit gives ratios 2 and 1, scale
            // 0.5 and a 200 by 50 view.
            float maximumHeight = 1;
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maximumHeightFromSpec = MeasureSpec.getSize(heightMeasureSpec);
                if (desiredHeight > maximumHeightFromSpec) {
                    maximumHeight = (float) desiredHeight / maximumHeightFromSpec;
                }
            }

            // Keep zoom factor not to stretch image
            scale = 1.0f / Math.max(maximumWidth, maximumHeight);
            // The casts truncate, so a scaled size of 133.3 becomes 133.
            movieWidth = (int) (desiredWidth * scale);
            movieHeight = (int) (desiredHeight * scale);

            desiredWidth = movieWidth;
            desiredHeight = movieHeight;
        } else {
            desiredWidth = getSuggestedMinimumWidth();
            desiredHeight = getSuggestedMinimumHeight();
        }

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override

    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Screen off counts as hidden and stops the loop; screen on restarts it through
        // invalidateView.
        visible = screenState == SCREEN_STATE_ON;
        invalidateView();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        invalidateView();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        invalidateView();
    }

    /**
     * Set the resource ID pointing to the GIF that's going to be displayed.
     *
     * @param resId The desired resource identifier, as generated by the aapt tool.
     */
    public void setGifResource(int resId) {
        this.gifResId = resId;
        // Decodes on the calling thread, then requests layout so onMeasure recomputes the scale
        // and size for the new GIF.
        movie = decodeGif(gifResId);
        requestLayout();
    }

}
