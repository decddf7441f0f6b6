/*
 * Gson TypeToken subclass that captures the Map<String, String> type for GsonUtil.getMapFromJson.
 */
package com.mivaro.sastatistics.tools;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class StringMapType extends TypeToken<Map<String, String>> {
    StringMapType() {
    }
}
