package com.mivaro.snaroundseller.utils;

import com.google.gson.Gson;

/**
 * JSON text to beans (Gson), e.g. a push's actionParam to PushResult.
 */
public final class JsonUtils {
    private static final JsonUtils INSTANCE = new JsonUtils();
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static JsonUtils getInstance() {
        return INSTANCE;
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
