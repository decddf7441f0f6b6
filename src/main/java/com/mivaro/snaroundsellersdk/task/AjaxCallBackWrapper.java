/*
 * Adapts the network library's callback so a screen only ever sees parsed data or an error number.
 * Success passes the result to handleData. A failure is dropped when the weakly held activity is
 * gone or finishing, calls the activity's logout for the not-logged-in code, and otherwise reaches
 * handleError.
 */
package com.mivaro.snaroundsellersdk.task;

import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.tools.openplatform.tools.Logger;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.lang.ref.WeakReference;

public abstract class AjaxCallBackWrapper<T> extends
        NetCallback<T> {

    /**
     * Held weakly so a pending request does not keep a closed activity alive, which means get()
     * may return null at any point.
     */
    private WeakReference<AbsSnaroundsellerActivity> activityRef;

    public AjaxCallBackWrapper(AbsSnaroundsellerActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void onSuccess(T t) {
        super.onSuccess(t);
        this.handleData(t);
    }

    @Override
    public final void onFailure(VolleyNetError error) {
        try {
            super.onFailure(error);
            if (this.activityRef.get() == null) {
                Logger.logError("SNAS_AjaxCallBackWrapper", "AjaxCallBackWrapper:[onFailure]= Activity is null! ");
                return;
            }
            if (this.activityRef.get().isFinishing()) {
                return;
            }

            int errorCode = error.errorType;
            // 3: not logged in
            if (errorCode == VolleyNetErrorWrapper.ERROR_NOT_LOGIN) {
                this.activityRef.get().logout();
                return;
            }

            this.handleError(errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void handleData(T t);

    public abstract void handleError(final int errorNo);

}
