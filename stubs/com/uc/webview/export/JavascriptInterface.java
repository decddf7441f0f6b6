// Stand-in for the UC WebView SDK export API (vendor SDK, not on Maven Central): the members the statistics SDK calls.
package com.uc.webview.export;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JavascriptInterface {
}
