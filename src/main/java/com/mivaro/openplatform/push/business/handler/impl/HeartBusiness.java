/*
 * Heartbeat handler for bizType "0004": incoming heartbeat requests and responses are only logged,
 * and sendHeartbeat triggers an outgoing ping through ChatManager.
 */
package com.mivaro.openplatform.push.business.handler.impl;

import android.content.Context;

import com.mivaro.openplatform.push.business.ChatManager;
import com.mivaro.openplatform.push.business.handler.BaseBusiness;
import com.mivaro.openplatform.push.socket.core.Packet;
import com.mivaro.openplatform.push.utils.PushLogger;

import java.util.Map;

public final class HeartBusiness extends BaseBusiness {

    public HeartBusiness(Context context) {
        super(context);
    }

    @Override
    protected final void onRequest() {
        PushLogger.logDebug("HeartBusiness", "_fun#request:read a request heart message");
    }

    @Override
    protected final synchronized void onResponse(Packet<Map<String, ?>> packet) {
        PushLogger.logDebug("HeartBusiness", "_fun#request:read a response heart message");
    }

    /**
     * Synchronized with onResponse on this instance, so sending a ping and logging a reply never
     * overlap.
     */
    public final synchronized void sendHeartbeat() {

        PushLogger.logDebug("HeartBusiness", "--send HeartBusiness--");
        ChatManager.getInstance().sendPingFrame();
    }

    @Override
    public final String getBizType() {
        return "0004";
    }
}
