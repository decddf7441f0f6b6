/*
 * Receives page, resource and Ajax timings and JavaScript errors pushed by page script, through
 * methods exposed to both the Android and UC WebView JavaScript interfaces. Page, resource and
 * Ajax data are held per WebView id in instance maps until onSaveResult merges them into one
 * WebViewTimingData and appends it to SNInstrumentation.mWebViewInfoList. Ajax errors and JS
 * errors go straight into the shared SNInstrumentation lists, each with its own send threshold.
 * onPushPageData must come before onSaveResult for an id; otherwise nothing is saved and that id's
 * resource and Ajax data stay buffered. The three maps are plain HashMaps with no locking.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.mivaro.statistics.beans.AjaxData;
import com.mivaro.statistics.beans.ModuleLogData;
import com.mivaro.statistics.beans.PageLoadData;
import com.mivaro.statistics.beans.ResourceLoadData;
import com.mivaro.statistics.beans.WebViewTimingData;
import com.mivaro.statistics.sampling.HttpSamplingConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SNJavaScriptBridge {

    /**
     * The key is stamped into every record built here: as the page id, the resource URL field, the
     * WebView key and the JS error's module field.
     */
    private final String appKey;

    public SNJavaScriptBridge(String appKey) {
        this.appKey = appKey;
    }

    private HashMap<String, PageLoadData> pageDataMap = new HashMap<>();
    private HashMap<String, ArrayList<AjaxData>> ajaxDataMap = new HashMap<>();
    private HashMap<String, ArrayList<ResourceLoadData>> resDataMap = new HashMap<>();


    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onPushPageData(String wvId, String requestUrl, String data) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(wvId)) {
            return;
        }
        PageLoadData pageLoadData = new PageLoadData();
        pageLoadData.setLogTime(StatisticsUtils.formatNow());
        pageLoadData.setPageUrl(requestUrl);
        pageLoadData.setActivityName(wvId);
        pageLoadData.setPageId(appKey);
        pageLoadData.parseFields(data);
        // A second page push for the same id replaces the earlier, unsaved page data.
        pageDataMap.put(wvId, pageLoadData);
        logDebug("wv_page_data: " + pageLoadData);
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onPushResData(String wvId, String pageUrl, String data) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(wvId)) {
            return;
        }
        String logTime = StatisticsUtils.formatNow();
        // 多条资源数据以 "$^$" 分隔
        String[] arr = data.split("\\$\\^\\$");
        ArrayList<ResourceLoadData> list = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            ResourceLoadData entity = new ResourceLoadData();
            entity.setLogTime(logTime);
            entity.setPageUrl(pageUrl);
            entity.setResourceUrl(appKey);
            entity.setActivityName(wvId);
            entity.parseFields(arr[i]);
            list.add(entity);
        }
        // Repeated pushes before a save are appended to the id's existing list rather than
        // replacing it.
        if (resDataMap.get(wvId) == null) {
            resDataMap.put(wvId, list);
        } else {
            resDataMap.get(wvId).addAll(list);
        }
        Logger.debug("wv_res_data size: " + list.size());
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onPushAjaxData(String wvId, String requestUrl, String data, boolean isSampling) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(wvId)) {
            return;
        }
        AjaxData ajaxData = new AjaxData();
        ajaxData.setPageName(StatisticsUtils.formatNow());
        ajaxData.setRequestUrl(requestUrl);
        ajaxData.setWebViewId(wvId);
        ajaxData.setWebViewKey(appKey);
        ajaxData.parse(data);
        Logger.trace("timingData"+data);

        Logger.debug("ajaxData isSampling >>>== " + isSampling);

        // Only sampled Ajax records join the page timing, but every record is checked for the
        // error list below.
        if (isSampling) {
            if (ajaxDataMap.get(wvId) == null) {
                ajaxDataMap.put(wvId, new ArrayList<>());
            }
            ajaxDataMap.get(wvId).add(ajaxData);
        }
        try {
            // A non-numeric status throws here and is only logged, so such a record never reaches
            // the error list. A status of 302 is not counted as an error, while 0, 199 and 404
            // are.
            int ajaxStatusCode = Integer.valueOf(ajaxData.getHttpStatusCode());
            if (HttpSamplingConfig.getInstance().isAjaxErrorSamp()) {
                if (ajaxStatusCode >= 400 || ajaxStatusCode < 200) {
                    synchronized (SNInstrumentation.mAjaxErrorData) {
                        SNInstrumentation.mAjaxErrorData.add(ajaxData);
                        if (SNInstrumentation.mAjaxErrorData.size() > 50) {
                            StatisticsService.getInstance().sendMessage(48);
                        }
                        Logger.debug("mAjaxErrorData.size() ==" + SNInstrumentation.mAjaxErrorData.size());
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug("ajaxData.getHttpStatusCode() >>> " + ajaxData.getHttpStatusCode());
        }

        Logger.debug("wv_ajax_data: " + ajaxData);
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onSaveResult(String wvId) {
        if (TextUtils.isEmpty(wvId)) {
            return;
        }
        PageLoadData pageLoadData = pageDataMap.get(wvId);
        // Without page data nothing is saved, and any resource or Ajax data for the id stays in
        // its map.
        if (pageLoadData == null) {
            return;
        }
        WebViewTimingData webViewTimingData = new WebViewTimingData();
        webViewTimingData.setPageTiming(pageLoadData);
        // Each id's entries are removed once merged, so the next page load for that WebView starts
        // empty.
        pageDataMap.remove(wvId);
        ArrayList<ResourceLoadData> resourceLoadDatas = resDataMap.get(wvId);
        if (resourceLoadDatas != null && resourceLoadDatas.size() > 0) {
            webViewTimingData.addResTimings(resourceLoadDatas);
            resDataMap.remove(wvId);
        }
        List<AjaxData> ajaxDatas = ajaxDataMap.get(wvId);
        if (ajaxDatas != null && ajaxDatas.size() > 0) {
            webViewTimingData.setAjaxList(ajaxDatas);
            ajaxDataMap.remove(wvId);
        }
        synchronized (SNInstrumentation.mWebViewInfoList) {
            SNInstrumentation.mWebViewInfoList.add(webViewTimingData);
            // The threshold applies to the summed size() of all buffered timing entries, not to
            // the number of entries; a total above 150 triggers message 2.
            int totalSize = 0;
            for (int i = 0, temp = SNInstrumentation.mWebViewInfoList.size(); i < temp; i++) {
                totalSize += SNInstrumentation.mWebViewInfoList.get(i).size();
            }
            if (totalSize > 150) {
                StatisticsService.getInstance().sendMessage(2);
            }
        }
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onCollectJsError(String msg, String file, String row, String column, String errColumn, String next, String errMsg) {
        // Errors with an empty message are dropped. The error list triggers message 3 once it
        // holds more than 100 entries.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ModuleLogData moduleLogData = new ModuleLogData(StatisticsUtils.formatNow(), next, msg, appKey, file, column, errColumn, row, errMsg);
        logDebug("wv_jserror: " + moduleLogData);
        synchronized (SNInstrumentation.mJsErrorList) {
            SNInstrumentation.mJsErrorList.add(moduleLogData);
            if (SNInstrumentation.mJsErrorList.size() > 100) {
                StatisticsService.getInstance().sendMessage(3);
            }
        }
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void logDebug(String msg) {
        // Also callable from page script, so a page can write to the same debug log.
        Logger.debug(msg);
    }
}
