/*
 * Base for push managers that holds a context set from outside and offers an overridable release
 * hook.
 */
package com.mivaro.openplatform.push.business;

import android.content.Context;

public abstract class BaseManager {
    protected Context context;

    public void release() {

    }

    public final void setContext(Context context){
        this.context=context;
    }
}
