// stand-in for Weex: com.taobao.weex.IWXRenderListener (Weex renderer SDK, not served); no member is called.
package com.taobao.weex;

public interface IWXRenderListener {
}
