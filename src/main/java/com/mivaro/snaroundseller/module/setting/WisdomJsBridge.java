/*
 * Holds page state for the H5 screen: a reload flag that starts true and a page number that starts
 * at 1, both reset by the WebView client whenever a link is followed.
 */
package com.mivaro.snaroundseller.module.setting;

import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

/**
 * @类名 智选H5交互类
 */
public final class WisdomJsBridge {
    private AbsSnaroundsellerActivity activity;
    // 需要刷新
    private boolean needsReload = true;
    // 当前是第几页
    private int page = 1;

    /**
     * 构造方法
     *
     * @param activity activity
     */
    public WisdomJsBridge(AbsSnaroundsellerActivity activity) {
        this.activity = activity;
    }


    /**
     * 设置需要刷新为true
     */
    public final void markNeedReload() {
        this.needsReload = true;
    }

    /**
     * 重置为第一页
     */
    public final void resetPage() {
        page = 1;
    }
}
