/*
 * Handles responses for bizType "0001" by passing the head's error code to handleChannelError,
 * which dispatches the matching connection event; requests are ignored.
 */
package com.mivaro.openplatform.push.business.handler.impl;

import android.content.Context;

import com.mivaro.openplatform.push.action.ConnectAction;
import com.mivaro.openplatform.push.action.ConnectEventDispatcher;
import com.mivaro.openplatform.push.business.handler.BaseBusiness;
import com.mivaro.openplatform.push.socket.core.Packet;
import com.mivaro.openplatform.push.utils.PushLogger;

import java.util.Map;

/**
 * 功能描述 : 处理权限认证业务所有报文
 */
public final class AuthorityBusiness extends BaseBusiness {

    private String TAG = "MessageBusiness";

    public AuthorityBusiness(Context context) {
        super(context);
    }


    @Override
    protected final void onResponse(Packet<Map<String, ?>> packet) {

        try {
            // 识别错误码
            String errCode = packet.getHead().getErrorCode();
            // The boolean result is not used here, and an empty code dispatches nothing.
            handleChannelError(errCode);
        } catch (Exception e) {
            // Any failure reading the packet, such as a missing head, is reported as
            // ACTION_CONN_FAILED.
            PushLogger.logError(TAG, "AuthorityBusiness exception->" + e.getMessage());
            ConnectEventDispatcher dispatcher = ConnectEventDispatcher.getInstance();
            dispatcher.notifyEvent(ConnectAction.ACTION_CONN_FAILED);
        }
    }

    @Override
    public final String getBizType() {
        return "0001";
    }

    @Override
    protected final void onRequest() {

    }
}
