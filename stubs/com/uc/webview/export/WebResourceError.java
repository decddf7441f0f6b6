// Stand-in for the UC WebView SDK export API (vendor SDK, not on Maven Central): the members the statistics SDK calls.
package com.uc.webview.export;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
