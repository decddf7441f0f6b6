package com.mivaro.mobile.components.media;

import android.view.View;
import android.widget.MediaController;

/**
 * A control overlay that IjkVideoView drives: it is given the player and the anchor, and shows or hides
 * its bars.
 */
public interface MediaControlListener {

    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show();

    /** Told when the control bars appear or go. */
    interface VisibilityListener {
    }
}
