/*
 * Process-wide key-value store backed by one private SharedPreferences file, named after
 * StatisticsProcessor's canonical name, and one Editor shared by every caller. Writes either save
 * at once (put, remove, the list appenders) or wait in the editor until commit (putWithoutCommit),
 * so a later commit from any caller saves earlier pending writes too. Values are typed by their
 * runtime class, and lists are kept as JSON strings through GsonUtil.
 */
package com.mivaro.sastatistics.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.List;

public class SharedPrefs {
    private static volatile SharedPrefs instance = null;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private final static String TAG = StatisticsProcessor.class.getCanonicalName();

    /**
     * A null context leaves prefs and editor null for the life of the singleton; every method then
     * logs a warning and does nothing, and get returns its default.
     */
    private SharedPrefs(Context context) {
        if (context == null) {
            return;
        }
        prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Double-checked locking on a volatile field; only the first call's context is used and later
     * contexts are ignored.
     */
    public static SharedPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPrefs.class){
                if (instance == null){
                    instance = new SharedPrefs(context);
                }
            }
        }
        return instance;
    }

    @TargetApi(9)
    public final void commit() {
        if (editor == null) {
            StatisticsLog.warn("GeneralInformation", "Settings Editor is NULL");
            return;
        }
        // apply writes to disk asynchronously and exists from API 9; older systems fall back to
        // the blocking commit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            // 立即存储
            editor.commit();
        }
    }

    public final void remove(String key) {
        if (editor == null) {
            StatisticsLog.warn("GeneralInformation", "Settings Editor is NULL");
            return;
        }
        editor.remove(key);
        StatisticsLog.debug("GeneralInformation", "remove key:" + key);
        commit();
    }

    public final <T> void put(String key, T value) {
        putValue(key, value, true);
    }

    public final <T> void putWithoutCommit(String key, T value){
        putValue(key, value, false);
    }

    /**
     * Only String, Boolean, Float, Long and Integer are stored; any other type or null is skipped
     * apart from the debug log, though the commit still runs when requested.
     */
    private <T> void putValue(String key, T value, boolean commit){
        if (editor == null) {
            StatisticsLog.warn("GeneralInformation", "Settings Editor is NULL");
            return;
        }
        if (value instanceof String) {
            editor.putString(key, (String)value);
        }
        else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean)value);
        }
        else if (value instanceof Float) {
            editor.putFloat(key, (Float)value);
        }
        else if (value instanceof Long) {
            editor.putLong(key, (Long)value);
        }
        else if (value instanceof Integer)
            editor.putInt(key, (Integer)value);
        StatisticsLog.debug("GeneralInformation", "save cover key :" + key + "=" + value);
        if (commit) {
            commit();
        }
    }

    /**
     * 拼接新对象到指定列表中去
     */
    public final <T> void appendToList(String key, T object, Class<T> clazz){
        // A missing, empty or unreadable list is treated as empty, so unreadable stored data is
        // replaced by a list holding just the new object.
        String jsonOld = get(key, "");
        List<T> beans = GsonUtil.fromJsonList(jsonOld, clazz);
        if (beans == null){
            beans = new ArrayList<>();
        }
        beans.add(object);
        String json = GsonUtil.toJson(beans);
        if (!TextUtils.isEmpty(json)){
            putValue(key, json, true);
        }
    }

    public final <T> void appendAllToList(String key, List<T> data, Class<T> clazz){
        String jsonOld = get(key, "");
        List<T> beans = GsonUtil.fromJsonList(jsonOld, clazz);
        if (beans == null){
            beans = new ArrayList<>();
        }
        // data must not be null, or addAll throws.
        beans.addAll(data);
        String json = GsonUtil.toJson(beans);
        if (!TextUtils.isEmpty(json)){
            putValue(key, json, true);
        }
    }

    /**
     * The default value's runtime type picks the getter, so get(key, 0) reads an int and get(key,
     * 0L) a long; a null or unsupported default is returned without reading.
     */
    public final <T> T get(String key, T defaultValue) {
        if (prefs == null){
            StatisticsLog.warn("GeneralInformation", "Settings is NULL");
            return defaultValue;
        }
        T value;
        // A stored value of a different type makes SharedPreferences throw ClassCastException.
        if (defaultValue instanceof String) {
            value = (T)prefs.getString(key, (String)defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = (T)(Boolean)prefs.getBoolean(key, (Boolean)defaultValue);
        } else if (defaultValue instanceof Float) {
            value = (T)(Float)prefs.getFloat(key, (Float)defaultValue);
        } else if (defaultValue instanceof Long) {
            value = (T)(Long)prefs.getLong(key, (Long)defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = (T)(Integer)prefs.getInt(key, (Integer)defaultValue);
        }else {
            value = defaultValue;
        }

        StatisticsLog.debug("GeneralInformation", "get key: " + key + "=" + value);

        return value;
    }
}
