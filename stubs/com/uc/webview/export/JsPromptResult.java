// Stand-in for the UC WebView SDK export API (vendor SDK, not on Maven Central): the members the statistics SDK calls.
package com.uc.webview.export;

public class JsPromptResult {
    private boolean confirmed;

    public void confirm() {
        confirmed = true;
    }
}
