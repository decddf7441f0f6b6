/*
 * Callback pair for reporting a confirm or cancel choice.
 */
package com.mivaro.snaroundseller.webview;

public interface WebViewActionListener {
    void onConfirm();

    void onCancel();
}
