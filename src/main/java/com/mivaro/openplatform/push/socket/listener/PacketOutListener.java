/*
 * Callbacks reporting a sent packet's outcome: error text with code, or the packet id.
 */
package com.mivaro.openplatform.push.socket.listener;

/**
 * 数据包发送之后结果监听器
 * 
 */
public interface PacketOutListener {

    void onFailed(String error, int code);

    void onSuccessSync(String packetId);

}
