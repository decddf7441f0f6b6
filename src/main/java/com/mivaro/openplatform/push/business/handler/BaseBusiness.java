/*
 * Base for packet handlers: handle routes a packet by its head type to request or response hooks
 * that subclasses override, and handleChannelError turns a connection error code into a connection
 * event. Subclasses also name their bizType, which BusinessRegistry uses as the key.
 */
package com.mivaro.openplatform.push.business.handler;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.openplatform.push.action.ConnectAction;
import com.mivaro.openplatform.push.action.ConnectEventDispatcher;
import com.mivaro.openplatform.push.business.ConnectionManager;
import com.mivaro.openplatform.push.service.PushService;
import com.mivaro.openplatform.push.socket.core.Packet;
import com.mivaro.openplatform.push.utils.PushLogger;

import java.util.Map;

public abstract class BaseBusiness implements BusinessHandler {

    protected Context context;

    public BaseBusiness(Context context) {
        this.context = context;
    }

    public abstract String getBizType();

    /**
     * Final so every subclass keeps this routing: type "1" calls onRequest without the packet, and
     * type "2" calls onResponse with it. The head and its type must be non-null.
     */
    @Override
    public final void handle(Packet<Map<String, ?>> packet) {
        String type = packet.getHead().getType();
        if (type.equals("1")) {
            onRequest();

        } else if (type.equals("2")) {
            onResponse(packet);
        } else {
            PushLogger.logDebug("AbstractBusiness", "_fun#doBusiness:Invalid biztype");
        }
    }

    /**
     * 收到请求时
     */
    protected void onRequest() {
    }

    /**
     * 收到响应时
     */
    protected void onResponse(Packet<Map<String, ?>> packet) {
    }

    /**
     * Description:处理连接返回错误码
     */
    public static boolean handleChannelError(String resInfo) {
        boolean flag = false;
        ConnectionManager.getInstance();
        // An empty code or the text "null" returns false. Any other code fires an event and
        // returns true: "sys.check.msop-permission:maxchannelnum" fires ACTION_MAX_CHANNEL_NUM,
        // and a code such as "E01" fires ACTION_CONN_FAILED.
        if (TextUtils.isEmpty(resInfo) || "null".equals(resInfo)) {
            return flag;
        } else {
            if ("sys.check.msop-permission:maxchannelnum".equals(resInfo)) {
                ConnectEventDispatcher.getInstance().notifyEvent(ConnectAction.ACTION_MAX_CHANNEL_NUM);
            } else {
                ConnectEventDispatcher.getInstance().notifyEvent(ConnectAction.ACTION_CONN_FAILED);
            }
            return true;
        }
    }

    public final Context getContext() {
        return context == null ? PushService.getInstance().getContext() : context;
    }
}
