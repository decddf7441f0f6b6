/*
 * Builds a JSON object with id, url and msg keys for the web page. For example, ("p1", "", "ok")
 * gives those three pairs, in an order set by the HashMap.
 */
package com.mivaro.snaroundseller.module.setting.accountsecur.result;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 给WEB回调的结果
 */
public final class CallbackJson {

    public static String buildResult(String id, String url, String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("url", url);
        map.put("msg", msg);
        return new Gson().toJson(map);
    }
}
