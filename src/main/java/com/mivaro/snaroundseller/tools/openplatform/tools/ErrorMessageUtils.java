/*
 * Returns the given message, or the app's generic error string when the message is empty, null or
 * the literal text "null".
 */
package com.mivaro.snaroundseller.tools.openplatform.tools;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.snaroundseller.tools.R;

/**
 * <p/>
 * 处理错误信息的工具类
 *
 */
public final class ErrorMessageUtils {
    public static String getErrorMessage(Context context, String mesaage) {
        String errorMessage = context.getString(R.string.tools_error_msg);
        try {
            if (!TextUtils.isEmpty(mesaage) && !"null".equals(mesaage)) {
                errorMessage = mesaage;
            }
        } catch (Exception e) {
        }
        return errorMessage;
    }
}
