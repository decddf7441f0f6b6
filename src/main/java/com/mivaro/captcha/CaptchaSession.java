/*
 * Process-wide singleton that holds the application context, a weak reference to the latest
 * Activity, and a static list of pending token strings. getInstance creates the session on the
 * first call. Later calls only replace the Activity reference, and only when they are given an
 * Activity. CaptchaLauncher reads getToken and then calls clearTokens.
 */
package com.mivaro.captcha;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaptchaSession {
    private static CaptchaSession instance;
    private final String tag;
    private final Context appContext;
    /**
     * Weak, so the session does not keep a finished Activity in memory.
     */
    private WeakReference activityRef;
    private Map attributes;
    private boolean active;
    /**
     * Static, so it is shared by every instance; each constructor call empties it.
     */
    private static final List<String> pendingTokens = new ArrayList<String>();

    /**
     * The first context must be an Activity because of the cast below; only the application
     * context is kept strongly.
     */
    public CaptchaSession(Context context) {
        super();
        this.tag = super.getClass().getSimpleName();
        this.activityRef = null;
        this.attributes = new HashMap();
        this.active = true;
        this.appContext = context.getApplicationContext();
        this.activityRef = new WeakReference((Activity) context);
        pendingTokens.clear();
    }

    public static CaptchaSession getInstance(Context context) {
        if (instance == null) {
            instance = new CaptchaSession(context);
        } else if (context instanceof Activity) {
            instance.activityRef = new WeakReference((Activity) context);
        }
        return instance;
    }

    /**
     * Returns the list's string form, for example "[]" when empty or "[a, b]" with two tokens.
     */
    public String getToken() {
        if (pendingTokens.toString() == null) return null;
        return pendingTokens.toString();
    }
    public void clearTokens() {
        pendingTokens.clear();
    }

}
