/*
 * Opens the app's default SharedPreferences through the application context, so an instance keeps
 * that context and not the one passed in.
 */
package com.mivaro.mobile.components.media.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class VideoPreferences {
    private Context context;
    private SharedPreferences preferences;

    public VideoPreferences(Context context) {
        this.context = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }
}
