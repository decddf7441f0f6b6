/*
 * Collects event records into seven typed lists, one per nested record class, which Gson
 * serializes under info_* keys. Callers add records to the public lists, isEmpty reports whether
 * all seven are empty, and toString renders the batch as JSON. clear empties the lists in place so
 * the same object can be filled again. The nested classes are plain data holders; only PageInfo
 * adds logic, a pipe-joined string of its fields.
 */
package com.mivaro.sastatistics.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mivaro.sastatistics.tools.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  数据监测相关数据
 *
 */
public class StatisticsInfo {
    /**
     * Every list starts as an empty ArrayList, so isEmpty and clear work on a new instance without
     * null checks.
     */
    @SerializedName("info_page")
    public List<PageInfo> pageInfos = new ArrayList<>();
    @SerializedName("info_launch")
    public List<LaunchInfo> launchInfos = new ArrayList<>();
    @SerializedName("info_search")
    public List<SearchInfo> searchInfos = new ArrayList<>();
    @SerializedName("info_register")
    public List<RegisterInfo> registerInfos = new ArrayList<>();
    @SerializedName("info_order")
    public List<OrderInfo> orderInfos = new ArrayList<>();
    @SerializedName("info_customevent")
    public List<CustomEventInfo> customEventInfos = new ArrayList<>();
    @SerializedName("info_voice")
    public List<VoiceInfo> voiceInfos = new ArrayList<>();

    /**
     * 判断是否为空
     * @return 是否所有列表都为空
     */
    public final boolean isEmpty() {
        // A single record in any of the seven lists makes this false.
        return pageInfos.isEmpty() && launchInfos.isEmpty() && searchInfos.isEmpty() && registerInfos.isEmpty()
                && orderInfos.isEmpty() && customEventInfos.isEmpty() && voiceInfos.isEmpty();
    }
    /**
     * 清空数据
     */
    public final void clear() {
        // Clearing keeps the same list objects, so a list reference obtained earlier also sees the
        // list emptied.
        pageInfos.clear();
        launchInfos.clear();
        searchInfos.clear();
        registerInfos.clear();
        orderInfos.clear();
        customEventInfos.clear();
        voiceInfos.clear();
    }
    @Override
    public String toString() {
        // Falls back to an empty string when GsonUtil.toJson yields null or empty text.
        String statisticsInfoJsonString = GsonUtil.toJson(this);
        if (TextUtils.isEmpty(statisticsInfoJsonString)) {
            statisticsInfoJsonString = "";
        }
        return statisticsInfoJsonString;
    }

    /**
     * 页面数据结构
     */
    public static class PageInfo {
        /** 收集点 */
        @SerializedName("ct")
        public String contentType;
        /** 页面名称 */
        @SerializedName("pg_nm")
        public String pageName;
        /** 上个页面 */
        @SerializedName("fpg_nm")
        public String fatherPageName;
        /** 新的上个页面 */
        @SerializedName("new_fpg_nm")
        public String newFatherPageName;
        /** 来源path */
        @SerializedName("safp")
        public String sourcePath;
        /** 来源ct */
        @SerializedName("safc")
        public Map<String, String> sourceContent;
        /**
         * itemType and outType come third and fourth in joinFields.
         */
        @SerializedName("it")
        public String itemType;
        @SerializedName("ot")
        public String outType;
        /** ab参数 */
        @SerializedName("ab_test")
        public String abTest;
        /** 浏览时间 */
        @SerializedName("sec")
        public String seconds;
        @SerializedName("url")
        public String url;
        @SerializedName("viewtp")
        public String viewType;
        /** 扩展字段 */
        @SerializedName("ext")
        public Map<String, String> extras;
        /**
         * joinFields places newPageName eighth, ahead of url and newFatherPageName.
         */
        @SerializedName("new_pg_nm")
        public String newPageName;
        /** 不参与序列化 */
        public transient boolean uploaded;

        /**
         *
         * @return 以"|"连接的各字段字符串
         */
        public final String joinFields() {
            // Joins twelve fields with "|" in a fixed order that differs from declaration order;
            // sourcePath, sourceContent and the uploaded flag are left out.
            StringBuffer joinString = new StringBuffer();
            // StringBuffer writes a null field as the text "null" and writes extras through the
            // map's own toString, e.g. contentType "home" and pageName "Main" with all else unset
            // give "home|Main|null|null|null|null|null|null|null|null|null|null".
            joinString.append(contentType).append("|").append(pageName).append("|").append(itemType)
                    .append("|").append(outType).append("|").append(seconds).append("|")
                    .append(fatherPageName).append("|").append(abTest).append("|").append(newPageName)
                    .append("|").append(url).append("|").append(newFatherPageName).append("|")
                    .append(extras).append("|").append(viewType);
            return joinString.toString();
        }
    }

    /**
     * 启动数据结构
     */
    public static class LaunchInfo {
        /** 收集点 */
        @SerializedName("ct")
        public String contentType;
        /** 启动时间 */
        @SerializedName("apst")
        public String appStartTime;
        /** 退出时间 */
        @SerializedName("apet")
        public String appEndTime;

    }

    /**
     * 注册数据结构
     */
    public static class RegisterInfo {

    }

    /**
     * 下单数据结构
     */
    public static class OrderInfo {
        /** 收集点 */
        @SerializedName("ct")
        public String contentType;
        /** 订单ID */
        @SerializedName("order_id")
        public String orderId;
        /** 商品ID */
        @SerializedName("item_id")
        public String itemId;
        /** 浏览时间 */
        @SerializedName("sec")
        public String seconds;
        /**
         * seconds and viewType are strings here, as in the other records, so callers format any
         * numeric value themselves.
         */
        @SerializedName("viewtp")
        public String viewType;
    }

    /**
     * 搜索的数据结构
     */
    public static class SearchInfo {
        /** 收集点 */
        @SerializedName("ct")
        public String contentType;
        /** 搜索词 */
        @SerializedName("keyword")
        public String keyword;
        /** 搜索结果数 */
        @SerializedName("resultnum")
        public String resultNum;
        /** 搜索来源 */
        @SerializedName("searchType")
        public String searchType;
        /** 查看结果时间 */
        @SerializedName("sec")
        public String seconds;
        /**
         * zsKeyword, zsSearchType, tgKeyword and tgSearchType are independent string fields;
         * nothing in this class links them to keyword or searchType.
         */
        @SerializedName("zskeyWord")
        public String zsKeyword;
        @SerializedName("zssearchType")
        public String zsSearchType;
        @SerializedName("tgkeyword")
        public String tgKeyword;
        @SerializedName("tgsearchType")
        public String tgSearchType;
        /** ab参数 */
        @SerializedName("ab_test")
        public String abTest;
        /** 扩展字段 */
        @SerializedName("ext")
        public Map<String, String> extras;
        /**
         * viewType uses the same viewtp key in the page, order, search and custom event records.
         */
        @SerializedName("viewtp")
        public String viewType;
    }

    /**
     * 自定义事件数据结构
     */
    public static class CustomEventInfo {
        /** 收集点 */
        @SerializedName("ct")
        public String contentType;
        /** 自定义事件 */
        @SerializedName("event_name")
        public String eventName;
        /** 自定义事件信息 */
        @SerializedName("event_detail")
        public Map<String, String> eventDetail;
        @SerializedName("viewtp")
        public String viewType;
    }

    /**
     * 语音数据结构
     */
    public static class VoiceInfo {
        /**
         * Voice records hold only a path string under abspath, with no contentType field like the
         * other records.
         */
        @SerializedName("abspath")
        public String absolutePath;
    }
}
