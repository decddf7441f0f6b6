/*
 * Replaces the platform MediaController's built-in control bar with a custom layout while keeping
 * the platform's playback logic. After the base setAnchorView runs, the single child container is
 * emptied and the custom layout is inflated into it. Its pause button, seek bar and time labels
 * are then written into the base class's private fields by reflection, and the base class's own
 * pause and seek listeners, read the same way, are attached to them. A full-screen button is added
 * on top, and its listener is stored so it can be set before or after the layout exists.
 */
package com.mivaro.mobile.components.media.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.media.MediaControlListener;

import java.lang.reflect.Field;

public class DefaultMediaController extends MediaController implements MediaControlListener {
    /**
     * Read only when setAnchorView builds the layout, so changing it later has no effect on an
     * existing button.
     */
    private boolean showFullScreen = true;

    private OnClickListener fullScreenListener;
    private SeekBar seekBar;
    private ViewGroup container;
    private ImageButton fullScreenButton;
    private ImageButton pauseButton;

    public DefaultMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);

        // The swap happens only when the base call left exactly one ViewGroup child; otherwise the
        // stock layout stays and the fields below stay null.
        if (getChildCount() != 1) {
            return;
        }
        View childView = getChildAt(0);
        if (childView == null || !(childView instanceof ViewGroup)) {
            return;
        }

        container = (ViewGroup) getChildAt(0);
        container.removeAllViews();
        LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mediaController = inflate.inflate(R.layout.ijk_default_media_controller, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        container.addView(mediaController, -1, -2);
        // Pointing the base field at the new root makes the base class work against the custom
        // view rather than the removed one.
        setMediaControllerField("mRoot", mediaController);

        pauseButton = (ImageButton) mediaController.findViewById(R.id.ib_pause);
        if (pauseButton != null) {
            pauseButton.requestFocus();
            // Reusing the base listener keeps play/pause toggling inside the base class; if the
            // field can't be read, the button gets no listener.
            Object listener = getMediaControllerField("mPauseListener");
            if (listener != null && listener instanceof OnClickListener) {
                pauseButton.setOnClickListener((OnClickListener) listener);
            }
            setMediaControllerField("mPauseButton", pauseButton);
        }

        fullScreenButton = (ImageButton) mediaController.findViewById(R.id.ib_full_screen);
        fullScreenButton.setOnClickListener(fullScreenListener);
        fullScreenButton.setVisibility(showFullScreen ? View.VISIBLE : View.GONE);

        seekBar = (SeekBar) mediaController.findViewById(R.id.mediacontroller_progress);
        if (seekBar != null) {
            Object listener = getMediaControllerField("mSeekListener");
            if (listener != null && listener instanceof SeekBar.OnSeekBarChangeListener) {
                seekBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) listener);
            }
            // The bar runs on a 0 to 1000 scale rather than in milliseconds.
            seekBar.setMax(1000);
            setMediaControllerField("mProgress", seekBar);
        }

        setMediaControllerField("mCurrentTime", (TextView) mediaController.findViewById(R.id.time_current));
        setMediaControllerField("mEndTime", (TextView) mediaController.findViewById(R.id.time));
    }

    /**
     * Stores the listener so a later setAnchorView applies it, and applies it at once if the
     * button already exists.
     */
    public void setFullScreenListener(OnClickListener l) {
        fullScreenListener = l;
        if (fullScreenButton != null) {
            fullScreenButton.setOnClickListener(l);
        }
    }

    /**
     * Writes a private field declared on MediaController itself; a missing or inaccessible field
     * is silently ignored, leaving the swap only partly applied.
     */
    private void setMediaControllerField(String name, Object value) {
        try {
            Field field = MediaController.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(this, value);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Reads a private MediaController field and returns null when it is missing or inaccessible,
     * so callers check for null and type before use.
     */
    private Object getMediaControllerField(String name) {
        try {
            Field field = MediaController.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(this);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
