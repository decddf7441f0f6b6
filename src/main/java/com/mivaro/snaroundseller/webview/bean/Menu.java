package com.mivaro.snaroundseller.webview.bean;

/**
 * One entry of the menu the page sends through the bridge's menu(json): the text shown at the
 * top right and the JS function run when it is tapped.
 */
public class Menu {
    private String name;
    private String callback;

    public String getName() {
        return name;
    }

    public String getCallback() {
        return callback;
    }
}
