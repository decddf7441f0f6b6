/*
 * Connection events that ConnectEventDispatcher passes to each registered ConnectListener.
 */
package com.mivaro.openplatform.push.action;

public enum ConnectAction {
    /**
     * SOCKET连接成功后建立连接
     */
    ACTION_CONN_SUCCESS,

    /**
     * SOCKET连接失败
     */
    ACTION_CONN_FAILED,
    ACTION_MAX_CHANNEL_NUM,
    /**
     * 注销登录
     */
    ACTION_CONN_LOGOUT;

    ConnectAction() {
    }
}
