/*
 * Describes one business error event, written out either as a pipe-separated line through toString
 * or as a JSONObject through toJson. The setters for errorInterface, cost and hiroTraceId turn
 * null or empty input into a default, so those columns are not null once set. Two instances are
 * equal when module, activityName, errorInterface, errorCode and errorDetail match, so hash-based
 * collections hold such records as one entry regardless of time, cost, status or trace id.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public final class BusinessErrorData
{
    private String logTime;
    private String module;
    private String activityName;
    private String errorInterface;
    private String errorCode;
    private String errorDetail;
    private String cost;
    private String status;

    private String hiroTraceId;

    private String etype;
    private String exclusive = ExclusiveInfo.toJsonString();

    public void setLogTime(String logTime)
    {
        this.logTime = logTime;
    }

    public void setModule(String module)
    {
        this.module = module;
    }

    public void setActivityName(String activityName)
    {
        this.activityName = activityName;
    }

    public void setErrorInterface(String errorInterface)
    {
        // Null becomes "" here, so after this setter runs toString writes an empty column instead
        // of "null".
        if("".equals(errorInterface)||TextUtils.isEmpty(errorInterface))
        {
            this.errorInterface = "";
        }else{
            this.errorInterface = errorInterface;
        }
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setErrorDetail(String errorDetail)
    {
        this.errorDetail = errorDetail;
    }

    public void setCost(String cost)
    {
        // An empty or null cost is stored as "0", so a missing cost is written as "0" rather than
        // null.
        if("".equals(cost)||TextUtils.isEmpty(cost))
        {
            this.cost = "0";
        }else{
            this.cost = cost;
        }
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setHiroTraceId(String hiroTraceId)
    {
        if("".equals(hiroTraceId)||TextUtils.isEmpty(hiroTraceId))
        {
            this.hiroTraceId = "";
        }else{
            this.hiroTraceId = hiroTraceId;
        }
    }


    public void setEtype(String etype)
    {
        this.etype = etype;
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer(100);
        // Writes eleven fields in fixed order joined by "|", for a consumer that reads them by
        // position. Fields that were never set print as "null".
        sb.append(logTime)
        .append("|").append(module)
        .append("|").append(activityName)
        .append("|").append(errorInterface)
        .append("|").append(errorCode)
        .append("|").append(errorDetail)
        .append("|").append(cost)
        .append("|").append(status)
        .append("|").append(hiroTraceId)
        .append("|").append(etype)
        .append("|").append(exclusive);
        return sb.toString();
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();
        try
        {
            // JSONObject.put drops the key when the value is null, so unset fields are absent from
            // the JSON rather than present as null.
            json.put("logTime", logTime);
            json.put("module", module);
            json.put("activityName", activityName);
            json.put("errorInterface", errorInterface);
            json.put("errorCode", errorCode);
            json.put("errorDetail", errorDetail);
            json.put("cost", cost);
            json.put("status", status);
            // The trace id goes out under the snake_case key "hiro_trace_id", unlike the camelCase
            // keys around it.
            json.put("hiro_trace_id", hiroTraceId);
            json.put("etype", etype);
            json.put("exclusive",exclusive);
        }
        catch(JSONException jsone)
        {
            // On a JSONException the error is logged and the partly filled object is still
            // returned, never null.
            Logger.error("get BusinessError data happen JSONException: " + String.valueOf(jsone));
        }
        return json;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj instanceof BusinessErrorData){
            BusinessErrorData other = (BusinessErrorData)obj;
            // Only these five fields decide equality; logTime, cost, status, hiroTraceId, etype
            // and exclusive are ignored. TextUtils.equals treats two nulls as equal.
            if (other != null && TextUtils.equals(module,other.module)
                       && TextUtils.equals(activityName,other.activityName)
                       && TextUtils.equals(errorInterface,other.errorInterface)
                       && TextUtils.equals(errorCode,other.errorCode)
                       && TextUtils.equals(errorDetail,other.errorDetail)
                  )
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the five fields that equals compares, so equal objects share a hash.
        // Arrays.hashCode accepts null elements.
        return Arrays.hashCode(new Object[] {module, activityName, errorInterface, errorCode, errorDetail});
    }
}
