/*
 * Handles bizType "0003", the code MessageBusiness uses for the acknowledgements it sends, and is
 * reached only through BaseBusiness.handle.
 */
package com.mivaro.openplatform.push.business.handler.impl;

import android.content.Context;

import com.mivaro.openplatform.push.business.handler.BaseBusiness;
import com.mivaro.openplatform.push.socket.core.Packet;
import com.mivaro.openplatform.push.utils.PushLogger;

import java.util.Map;

/**
 * 功能描述 : 消息回执处理
 */
public final class MessageReceiptBusiness extends BaseBusiness {
    public MessageReceiptBusiness(Context context) {
        super(context);
    }


    /**
     * Receives the bizType "0003" acknowledgements. Requests and responses are only logged;
     * nothing is stored or retried.
     */
    @Override
    protected final void onRequest() {
        PushLogger.logDebug("MessageReceiptBusiness", "_fun#request:read a request MessageReceiptBusiness message");
    }

    /**
     * Synchronized on the instance, unlike onRequest, though no other method here takes that lock.
     */
    @Override
    protected final synchronized void onResponse(Packet<Map<String, ?>> packet) {
        PushLogger.logDebug("MessageReceiptBusiness", "_fun#request:read a response MessageReceiptBusiness message");
    }


    @Override
    public final String getBizType() {
        // BusinessRegistry keys this handler on "0003", so registering another handler with the
        // same code replaces this one.
        return "0003";
    }
}
