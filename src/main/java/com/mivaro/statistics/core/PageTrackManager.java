/*
 * Singleton that records recent page visits and builds the page track string. addPage pushes
 * entries into a ten-slot bounded queue, so older visits are dropped. putPageName maps a context's
 * canonical class name to a custom name. getTrackData walks the queue, swaps in custom names where
 * an entry's alias matches a mapped class name, and pairs the result with the stored app name and
 * version.
 */
package com.mivaro.statistics.core;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.statistics.tools.Logger;

import java.util.HashMap;

/**
 * 页面跟踪管理对象，负责更新跟踪队列信息
 */
public final class PageTrackManager {

    private static PageTrackManager INSTANCE = new PageTrackManager();

    /**
     * setAppInfo stores values without checks, so nulls would print as "null" in getTrackData.
     */
    private String appName = "";
    private String appVersion = "";
    // 页面跟踪堆栈
    private final BoundedQueue<PageEntry> pageQueue = new BoundedQueue<>(10);
    // 格式 <页面名称, 自定义的页面别名>
    private HashMap<String, String> pageNameMap = new HashMap<>();

    private PageTrackManager() {
    }

    /**
     * 获取页面堆栈管理对象
     *
     * @return 页面堆栈管理对象
     */
    public static PageTrackManager getInstance() {
        return INSTANCE;
    }

    public void setAppInfo(String appName, String appVersion) {
        this.appName = appName;
        this.appVersion = appVersion;
    }

    /**
     * 添加页面访问对象
     *
     * @param page     页面名称
     * @param pageName 页面别名
     */
    public final void addPage(String page, String pageName) {
        try {
            // Empty or null page names are ignored; the alias may be null.
            if (TextUtils.isEmpty(page)) {
                return;
            }

            PageEntry stackItem = new PageEntry(page, pageName);

            pageQueue.push(stackItem);
        } catch (Exception e) {
            Logger.error("PageTrackManager.addPage", e);
        }
    }

    /**
     * 存放页面自定义的名称
     *
     * @param context  上下文
     * @param pageName 页面别名
     */
    public final void putPageName(Context context, String pageName) {
        // A null context or name is ignored; a repeated context class overwrites its earlier name.
        if (context != null && pageName != null) {
            pageNameMap.put(getObjectName(context), pageName);
        }
    }

    /**
     * 获取页面跟踪信息
     *
     * @return Array[0]:页面跟踪信息，格式：(页面名@页面alias;) Array[1]:appName@appVersion
     */
    public final String[] getTrackData() {

        int len = pageQueue.size();
        String[] result = {"", ""};
        // An empty queue returns two empty strings.
        if (len > 0) {
            StringBuilder value = new StringBuilder(64);
            String keyValue;
            PageEntry stackItem;
            for (int i = 0; i < len; i++) {
                stackItem = pageQueue.getAt(i);
                // The entry's alias is the lookup key, and the replacement is written back into
                // the queued entry, so it persists. Example: addPage("Main",
                // "com.app.MainActivity") plus putPageName for that activity with "Home" yields
                // "Main@Home;".
                keyValue = pageNameMap.get(stackItem.pageAlias);
                if (!TextUtils.isEmpty(keyValue)) {
                    stackItem.pageAlias = keyValue;
                }
                value.append(stackItem.toString());
            }
            String aarsTrack = value.toString();
            Logger.debug("页面轨迹：" + aarsTrack);
            result = new String[]{aarsTrack, appName + "@" + appVersion};
        }
        return result;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * 清空页面堆栈
     */
    public void clearPages() {
        pageQueue.clear();
    }

    /**
     * 根据控件名称，获取控件类名
     *
     * @param object 控件
     * @return 控件类名
     */
    public static String getObjectName(Object object) {
        String name = "";
        try {
            // getCanonicalName returns null for anonymous and local classes; a null object throws
            // inside the try and yields the empty string.
            name = object.getClass().getCanonicalName();
        } catch (Throwable e) {
            Logger.error("PageTrackManager.getObjectName", e);
        }
        return name;
    }

    /**
     * 页面信息
     */
    private static final class PageEntry {

        String pageName;
        String pageAlias;

        public PageEntry(String page, String pageName) {
            this.pageName = page;
            this.pageAlias = pageName;
        }

        @Override
        public String toString() {
            return pageName + "@" + pageAlias + ";";
        }
    }
}
