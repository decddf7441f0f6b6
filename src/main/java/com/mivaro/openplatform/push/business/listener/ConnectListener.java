/*
 * Callback that receives each connection event as a ConnectAction.
 */
package com.mivaro.openplatform.push.business.listener;

import com.mivaro.openplatform.push.action.ConnectAction;

/**
 * 功能描述 :连接状态监听接口
 */
public interface ConnectListener {
    public void onEvent(ConnectAction action);
}
