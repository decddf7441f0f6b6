/*
 * Thin wrappers over one shared Gson instance that turn JSON text into objects, string maps or
 * lists and objects back into JSON. Every Throwable is logged and swallowed, so callers get null,
 * or an empty map from the map reader, instead of an exception. The map reader uses StringMapType
 * to give Gson the Map<String, String> type. The list reader parses a JSON array and converts each
 * element on its own.
 */
package com.mivaro.sastatistics.tools;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.internal.Primitives;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> klass){
        if (TextUtils.isEmpty(json)){
            StatisticsLog.warn("GsonUtil", "fromJson json isEmpty");
            return null;
        }
        Object object = null;
        try {
            object = gson.fromJson(json, (Type) klass);
            // Primitives.wrap lets a primitive class such as int.class cast through its wrapper
            // class; a value of the wrong type also ends in the catch and yields null.
            return Primitives.wrap(klass).cast(object);
        } catch (Throwable e) {
            StatisticsLog.error("GsonUtil", "fromJson throwable " + e.toString());
        }
        return null;
    }

    public static String toJson(Object bean){
        String json = null;
        try {
            json = gson.toJson(bean);
        } catch (Throwable e) {
            StatisticsLog.error("GsonUtil", "toJson throwable " + e.toString());
        }
        return json;
    }

    public static Map<String, String> getMapFromJson(String json){
        // Empty input and parse failures both give an empty, mutable map rather than null.
        if (TextUtils.isEmpty(json)) return new HashMap<>();
        Map<String, String> map = null;
        try {
            map = gson.fromJson(json, (new StringMapType()).getType());
        } catch (Throwable e) {
            StatisticsLog.error("GsonUtil", "getMapFromJson throwable " + e.toString());
            return new HashMap<>();
        }
        return map;
    }

    public static <T> List<T> fromJsonList(String json, Class<T> klass){
        if (TextUtils.isEmpty(json)){
            StatisticsLog.warn("GsonUtil", "fromJsonList json isEmpty");
            return null;
        }
        List<T> list = null;
        try {
            list = new ArrayList<>();
            // Input that is not a JSON array throws here and is caught; "[]" gives an empty list.
            Iterator<JsonElement> iterator = (new JsonParser()).parse(new StringReader(json)).getAsJsonArray().iterator();
            while (iterator.hasNext()){
                JsonElement beanJo = iterator.next();
                T bean = gson.fromJson(beanJo, klass);
                list.add(bean);
            }
        } catch (Throwable e) {
            StatisticsLog.error("GsonUtil", "fromJsonList throwable " + e.toString());
            // One bad element discards the whole list, not just that element.
            return null;
        }
        return list;
    }
}
