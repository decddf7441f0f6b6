package com.mivaro.openplatform.push.socket.core;

public enum Status {
    /**
     * 初始化
     */
    INITIALIZED,
    /**
     * 连接中
     */
    CONNECTING,
    /**
     * 已经连接
     */
    ESTABLISHED,
    /**
     * 空闲
     */
    IDLE,
    /**
     * 连接关闭
     */
    CLOSED,
    /**
     * 异常退出
     */
    EXCEPTION
}
