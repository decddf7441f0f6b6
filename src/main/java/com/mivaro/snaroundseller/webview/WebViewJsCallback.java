/*
 * Receives parsed menu lists and image results forwarded by the JS bridge.
 */
package com.mivaro.snaroundseller.webview;

import com.mivaro.snaroundseller.webview.bean.Menu;

import java.util.List;

public interface WebViewJsCallback {
    void showMenus(List<Menu> menuList);

    void onImageEntered(String result);
}
