package com.mivaro.snaroundseller.tools.openplatform.tools;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window setup of the start screen: full screen, without the status bar.
 */
public final class WindowUtils {
    private WindowUtils() {
    }

    public static void setupWindow(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
