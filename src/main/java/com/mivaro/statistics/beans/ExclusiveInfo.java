/*
 * Keeps one process-wide set of ten custom values and serialises it for the other record beans.
 * store truncates the values into a fresh instance and publishes it through the volatile current
 * field. toJsonString turns the current instance into a Base64-encoded JSON object, or returns an
 * empty string when nothing is stored. Beans that call toJsonString see whatever was stored last
 * at the moment they call it.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purpose: 自定义信息
 */

public final class ExclusiveInfo {

    private String value0 = "";

    private String value1 = "";

    private String value2 = "";

    private String value3 = "";

    private String value4 = "";

    private String value5 = "";

    private String value6 = "";

    private String value7 = "";

    private String value8 = "";

    private String value9 = "";

    /**
     * Null means no custom info is set. The instance is replaced as a whole and never modified
     * after publishing, so readers never see a half-filled one.
     */
    private static volatile ExclusiveInfo current;

    /**
     * 设置自定义信息，全部为空时清除
     */
    public static void store(String value0, String value1, String value2, String value3,
                                    String value4, String value5, String value6, String value7, String value8, String value9) {
        // The stored info is cleared only when all ten values are null or empty. Whitespace-only
        // values do not count as empty here, so they still produce an instance, although truncate
        // turns them into "".
        if (TextUtils.isEmpty(value0) && TextUtils.isEmpty(value1) && TextUtils.isEmpty(value2) &&
                TextUtils.isEmpty(value3) && TextUtils.isEmpty(value4) && TextUtils.isEmpty(value5) && TextUtils.isEmpty(value6) &&
                TextUtils.isEmpty(value7) && TextUtils.isEmpty(value8) && TextUtils.isEmpty(value9)) {
            current = null;
            return;
        }
        ExclusiveInfo info = new ExclusiveInfo();
        info.value0 = truncate(value0);
        info.value1 = truncate(value1);
        info.value2 = truncate(value2);
        info.value3 = truncate(value3);
        info.value4 = truncate(value4);
        info.value5 = truncate(value5);
        info.value6 = truncate(value6);
        info.value7 = truncate(value7);
        info.value8 = truncate(value8);
        info.value9 = truncate(value9);

        // The instance is published only after every field is set, so a concurrent toJsonString
        // sees either the old instance or the complete new one.
        current = info;
    }

    /**
     * 采集到json string
     * @return Json Object:String
     */
    public static String toJsonString() {
        // Reads the volatile field once, so all ten values come from the same instance even if
        // store runs meanwhile.
        ExclusiveInfo info = current;
        if (info == null) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("xclsv0", info.value0);
            jsonObject.put("xclsv1", info.value1);
            jsonObject.put("xclsv2", info.value2);
            jsonObject.put("xclsv3", info.value3);
            jsonObject.put("xclsv4", info.value4);
            jsonObject.put("xclsv5", info.value5);
            jsonObject.put("xclsv6", info.value6);
            jsonObject.put("xclsv7", info.value7);
            jsonObject.put("xclsv8", info.value8);
            jsonObject.put("xclsv9", info.value9);
        } catch (JSONException e) {
            return "";
        }

        return StatisticsUtils.encodeBase64(jsonObject.toString());
    }

    // 空白值返回空串，超过50个字符时截断
    private static String truncate(String param) {
        // Null, empty and whitespace-only input becomes "". A 60-character value is cut to its
        // first 50 characters, and shorter values are returned unchanged and untrimmed.
        if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(param.trim())) {
            if (param.length() > 50) {
                StringBuilder sb = new StringBuilder();
                param = sb.append(param.substring(0, 50)).toString();
                Logger.debug("字符串长度大于50，已进行截断处理！");
            }
            return param;
        } else {
            return "";
        }
    }
}
