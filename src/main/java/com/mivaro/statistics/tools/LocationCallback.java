/*
 * Handles the reply of the IP location lookup and stores its outcome in DataStore under province,
 * city and locationCode. On a successful reply the province and city names are normalised and
 * written only when they differ from the stored ones. On failure the exception type is mapped to a
 * numeric code. Only onLocationSuccess marks the lookup as done, so a failed request leaves
 * LocationResolver free to try again.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;

import com.mivaro.statistics.http.callback.HttpCallback;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class LocationCallback implements HttpCallback {
    @Override
    public final void onLocationSuccess(String json) {
        try {
            JSONObject rootObj = new JSONObject(json);
            int status = rootObj.getInt("status");
            // locationCode is 1 when status is 1 and 107 for any other status. A JSON parse
            // failure skips the locationCode write entirely.
            String locationStr = "1";
            DataStore cache = StatisticsService.getInstance().getDataCache();
            if (status == 1) {
                String province = rootObj.getString("provinceName");
                // The text null counts as missing, and a trailing 省 is cut, so 广东省 becomes 广东.
                if (TextUtils.isEmpty(province) || "null".equals(province)) {
                    province = "";
                } else if (province.endsWith("省")) {
                    province = province.substring(0, province.length() - 1);
                }

                String city = rootObj.getString("cityName");
                if (TextUtils.isEmpty(city) || "null".equals(city)) {
                    city = "";
                } else {
                    //--------------以下做了的地理信息处理根据 各省返回的名字 拼接市
                    boolean addShi = true;
                    HashMap<String, String> specialMap = new HashMap<String, String>(); //自治州
                    specialMap.put("昌吉", "昌吉回族自治州");
                    specialMap.put("博尔塔拉", "博尔塔拉蒙古自治州");
                    specialMap.put("巴音郭楞", "巴音郭楞蒙古自治州");
                    specialMap.put("克孜勒苏", "克孜勒苏柯尔克孜自治州");
                    specialMap.put("伊犁", "伊犁哈萨克自治州");
                    specialMap.put("德宏", "德宏傣族景颇族自治州");
                    specialMap.put("怒江傈", "怒江傈僳族自治州");
                    specialMap.put("迪庆", "迪庆藏族自治州");
                    specialMap.put("大理", "大理白族自治州");
                    specialMap.put("楚雄", "楚雄彝族自治州");
                    specialMap.put("红河", "红河哈尼族彝族自治州");
                    specialMap.put("文山", "文山壮族苗族自治州");
                    specialMap.put("西双版纳", "西双版纳傣族自治州");
                    specialMap.put("延边", "延边朝鲜族自治州");

                    List<String> aList = new ArrayList<String>(); //地区
                    aList.add("那曲");
                    aList.add("阿里");
                    aList.add("阿克苏");
                    aList.add("喀什");
                    aList.add("和田");

                    List<String> mList = new ArrayList<String>(); //盟
                    mList.add("兴安");
                    mList.add("锡林郭勒");
                    mList.add("阿拉善");

                    // The lists are checked in order: 盟, then 地区, then 自治州, and any match
                    // suppresses the 市 suffix. Examples: 兴安 becomes 兴安盟, 和田 becomes 和田地区, 大理
                    // becomes 大理白族自治州, 深圳 becomes 深圳市, and 上海市 stays as it is.
                    if (mList.contains(city)) {
                        city += "盟";
                        addShi = false;
                    } else if (aList.contains(city)) {
                        city += "地区";
                        addShi = false;
                    } else if (specialMap.keySet().contains(city)) {
                        city = specialMap.get(city);
                        addShi = false;
                    }
                    if (addShi && !city.endsWith("市")) { //正常的需要加“市”的字
                        city += "市";
                    }

                }


                // DataStore.get may query the provider on this thread when the cache misses.
                String oldProvince = cache.get("province", "");
                String oldCity = cache.get("city", "");

                // The write is skipped when the value is empty, still contains null, or equals the
                // stored value, which avoids a needless provider write.
                if (!TextUtils.isEmpty(city) && !city.contains("null") && !oldCity.equals(city)) {
                    cache.put("city", city);
                }
                if (!TextUtils.isEmpty(province) && !province.contains("null")
                        && !oldProvince.equals(province)) {
                    cache.put("province", province);
                }
                Logger.info("定位成功：" + province + "，city:" + city);
            } else {
                locationStr = "107";
            }
            cache.put("locationCode", locationStr);
        } catch (Exception e) {
            Logger.logException(e);
        }
        // Set after the try block, so it is reached for any status and after a caught exception.
        LocationResolver.locationDone = true;
    }


    @Override
    public final void onLocationFailure(int status, Exception e) {
        String resultCode;
        // A positive status is checked before the exception type, so it yields 197 whatever e is.
        if (status > 0) {
            resultCode = "197";
        } else if (e instanceof UnknownHostException) {
            resultCode = "101";
        } else if (e instanceof SocketTimeoutException) {
            resultCode = "103";
        } else if (e instanceof ConnectTimeoutException) {
            // ConnectTimeoutException and SocketTimeoutException are both IOExceptions, so both
            // must be tested before the generic IOException branch or they would map to 199.
            resultCode = "102";
        } else if (e instanceof IOException) {
            resultCode = "199";
        } else {
            // 198 covers a null exception and any exception that is not an IOException.
            resultCode = "198";
        }
        StatisticsService.getInstance().getDataCache().put("locationCode", resultCode);
        Logger.warn("GET_LOCATION_FAIL");
    }
}
