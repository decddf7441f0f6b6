/*
 * Wraps org.json parsing and serialization so that sampled calls also produce a CodePerfData
 * record of type JSON. Sampling is decided per call by StatisticsUtils.isCodePerfSampled(), and
 * unsampled calls go straight to the library. Each record carries the text's byte size and an
 * opFlag of "1" for a parse or "0" for a toString. Every sampled record, including one for a
 * failed parse, goes through syncList. syncList stamps the record, appends it to the shared
 * SNInstrumentation.mCodePerfList under that list's lock, and asks StatisticsService to act once
 * the list holds more than 100 entries.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.agent.annotation.TraceConstructor;
import com.mivaro.statistics.beans.CodePerfData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONInstrumentation {

    /**
     * When sampled, a null input fails fast with "json is null" before any record exists. The
     * record is created before parsing and passed to syncList only afterwards, so any time it
     * measures covers the parse.
     */
    @TraceConstructor
    public static JSONObject newJSONObject(String json) throws JSONException {
        if (!StatisticsUtils.isCodePerfSampled()){
            return new JSONObject(json);
        }

        if (json == null){
            throw new NullPointerException("json is null");
        }
        CodePerfData codePerfData = new CodePerfData(CodePerfData.CodePerfType.JSON,"JSON", "new");
        // The size is counted in bytes from getBytes() in the platform default charset, not in
        // characters. For example, {"a":1} gives "7", while non-ASCII text counts more bytes than
        // characters.
        codePerfData.getParamsMap().put("jsonSize", json.getBytes().length + "");
        codePerfData.getParamsMap().put("opFlag", "1");
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            codePerfData.getParamsMap().put("jsonExName", e.getClass().getSimpleName());
            codePerfData.getParamsMap().put("jsonExInfo", e.getMessage());
            syncList(codePerfData);
            throw new JSONException("newJSONObject failure: " + e.getMessage());
        }
        syncList(codePerfData);
        return jsonObject;
    }

    /**
     * @param json 字符串
     * @return 返回的值
     * @throws JSONException 内部异常
     */
    @TraceConstructor
    public static JSONArray newJSONArray(String json) throws JSONException {

        // Same flow as newJSONObject but for arrays, and the rethrown exception is prefixed
        // "newJSONArray failure: ".
        if (!StatisticsUtils.isCodePerfSampled()){
            return new JSONArray(json);
        }

        if (json == null){

            throw new NullPointerException("json is null");
        }
        CodePerfData codePerfData = new CodePerfData(CodePerfData.CodePerfType.JSON, "JSON", "new");
        codePerfData.getParamsMap().put("jsonSize", json.getBytes().length + "");
        codePerfData.getParamsMap().put("opFlag", "1");
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(json);
        } catch (JSONException e) {
            codePerfData.getParamsMap().put("jsonExName", e.getClass().getSimpleName());
            codePerfData.getParamsMap().put("jsonExInfo", e.getMessage());
            syncList(codePerfData);
            throw new JSONException("newJSONArray failure: " + e.getMessage());
        }
        syncList(codePerfData);
        return jsonArray;
    }

    /**
     * @param jsonObject jsonObject
     * @return jsonObject转String
     */
    @ReplaceCallSite(methodName = "toString", scope = "org.json.JSONObject")
    public static String toJSONString(JSONObject jsonObject) {
        // A null object returns null before the sampling check, so it never produces a record.
        if (jsonObject == null) {
            return null;
        }

        if (!StatisticsUtils.isCodePerfSampled()){
            return jsonObject.toString();
        }

        // Serialization records opFlag "0". The size can only be measured on the produced string,
        // so it is added after toString. If toString throws, the exception propagates and nothing
        // is synced.
        CodePerfData codePerfData = new CodePerfData(CodePerfData.CodePerfType.JSON, "JSON", "toString");
        codePerfData.getParamsMap().put("opFlag", "0");
        String result;
        result = jsonObject.toString();
        codePerfData.getParamsMap().put("jsonSize", result.getBytes().length + "");
        syncList(codePerfData);
        return result;
    }

    /**
     * @param jsonObject jsonObject
     * @param indentSpaces indentSpaces
     * @return jsonObject转String
     */
    @ReplaceCallSite(methodName = "toString", scope = "org.json.JSONObject")
    public static String toJSONString(JSONObject jsonObject, int indentSpaces) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        if (!StatisticsUtils.isCodePerfSampled()){
            return jsonObject.toString(indentSpaces);
        }

        CodePerfData codePerfData = new CodePerfData(CodePerfData.CodePerfType.JSON, "JSON", "toString");
        codePerfData.getParamsMap().put("opFlag", "0");
        String result;
        result = jsonObject.toString(indentSpaces);
        // jsonSize counts the indented output. For a non-empty object with indentSpaces above 0,
        // it is larger than the compact form of the same object.
        codePerfData.getParamsMap().put("jsonSize", result.getBytes().length + "");
        syncList(codePerfData);
        return result;
    }

    /**
     * @param jsonArray jsonArray
     * @return jsonArray转String
     */
    @ReplaceCallSite(methodName = "toString", scope = "org.json.JSONArray")
    public static String toJSONString(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        if (!StatisticsUtils.isCodePerfSampled()){
            return jsonArray.toString();
        }
        // Mirrors the JSONObject overload. The recorded size is that of the array's compact text.
        CodePerfData codePerfData = new CodePerfData(CodePerfData.CodePerfType.JSON, "JSON", "toString");
        codePerfData.getParamsMap().put("opFlag", "0");
        String result;
        result = jsonArray.toString();
        codePerfData.getParamsMap().put("jsonSize", result.getBytes().length + "");
        syncList(codePerfData);
        return result;
    }

    /**
     * @param jsonArray jsonArray
     * @param indentSpaces indentSpaces
     * @return jsonArray转String
     */
    @ReplaceCallSite(methodName = "toString", scope = "org.json.JSONArray")
    public static String toJSONString(JSONArray jsonArray, int indentSpaces) throws JSONException {
        if (jsonArray == null) {
            return null;
        }

        if (!StatisticsUtils.isCodePerfSampled()){
            return jsonArray.toString(indentSpaces);
        }

        // Indented array variant. An exception from toString(indentSpaces) leaves the record
        // unsynced.
        CodePerfData codePerfData = new CodePerfData(CodePerfData.CodePerfType.JSON, "JSON", "toString");
        codePerfData.getParamsMap().put("opFlag", "0");
        String result;
        result = jsonArray.toString(indentSpaces);
        codePerfData.getParamsMap().put("jsonSize", result.getBytes().length + "");
        syncList(codePerfData);
        return result;
    }

    /**
     * 设置Json卡顿数据绑定同步
     *
     * @param codePerfData json卡顿信息
     */
    public static void syncList(CodePerfData codePerfData) {
        // A null record is ignored silently.
        if (codePerfData == null) {
            return;
        }
        // recordSpendTime runs before the record is added to the shared list, so it happens before
        // other threads can reach the record through that list.
        codePerfData.recordSpendTime();
        int size = 0;
        // Reading the size and adding happen under one lock, so size counts this add. For example,
        // 100 entries before gives 101 and triggers sendMessage(10), while 99 before gives 100 and
        // does not.
        synchronized (SNInstrumentation.mCodePerfList) {
            size = SNInstrumentation.mCodePerfList.size();
            SNInstrumentation.mCodePerfList.add(codePerfData);
            size += 1;
        }
        Logger.debug("JSONData...syncList: " + codePerfData);
        // The threshold is strictly greater than 100. The message is sent outside the lock, so the
        // list is not held while StatisticsService runs.
        if (size > 100) {
            StatisticsService.getInstance().sendMessage(10);
        }
    }

}
