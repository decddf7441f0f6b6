// Stand-in for the UC WebView SDK export API (vendor SDK, not on Maven Central): the members the statistics SDK calls.
package com.uc.webview.export;

public abstract class WebSettings {
    public abstract void setJavaScriptEnabled(boolean flag);

    public abstract void setDomStorageEnabled(boolean flag);
}
