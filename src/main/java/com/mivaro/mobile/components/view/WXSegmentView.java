/*
 * A LinearLayout that creates a Weex SDK instance on its own context and registers itself as that
 * instance's render listener, so render callbacks reach this view. Subclasses can use the instance
 * through the protected field.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

/**
 * 承载WeexSDK实例的视图
 */
public class WXSegmentView extends LinearLayout implements IWXRenderListener {

    private Context context;
    protected WXSDKInstance weexInstance ;

    public WXSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (weexInstance != null) {
            weexInstance.registerRenderListener(null);
            weexInstance.destroy();
            weexInstance = null;
        }
        weexInstance = new WXSDKInstance(this.context);
        weexInstance.registerRenderListener((IWXRenderListener) (Object) this);
    }

}
