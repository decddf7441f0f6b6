// stand-in for Weex: com.taobao.weex.WXSDKInstance (Weex renderer SDK, not served); holds its render listener,
// renders nothing.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context context;
    private IWXRenderListener renderListener;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void destroy() {
        renderListener = null;
    }
}
