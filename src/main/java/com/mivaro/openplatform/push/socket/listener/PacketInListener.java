package com.mivaro.openplatform.push.socket.listener;

import com.mivaro.openplatform.push.socket.core.Packet;

import java.util.Map;

/**
 * 消息结果接收监听接口
 * 
 */
public interface PacketInListener {
    /**
     * 收到数据包的回调方法
     * 
     * @param packet 数据包对象
     */
    void onPacket(Packet<Map<String, ?>> packet);
}
