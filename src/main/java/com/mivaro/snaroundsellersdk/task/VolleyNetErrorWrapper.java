/*
 * Gives names to the library's numeric error types, and AjaxCallBackWrapper compares errorType
 * against ERROR_NOT_LOGIN to trigger a logout.
 */
package com.mivaro.snaroundsellersdk.task;

import com.android.volley.VolleyError;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

public class VolleyNetErrorWrapper extends VolleyNetError {

    public static final int ERROR_PARSER = 1;
    public static final int ERROR_TIME_OUT = 2;
    public static final int ERROR_NOT_LOGIN = 3;


    public VolleyNetErrorWrapper(VolleyError volleyError) {
        super(volleyError);

    }
}
