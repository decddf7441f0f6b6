/*
 * Single entry point through which a parsed request or response packet reaches its handler.
 */
package com.mivaro.openplatform.push.business.handler;

import com.mivaro.openplatform.push.socket.core.Packet;

import java.util.Map;

public interface BusinessHandler {
    /**
     * <p>
     * Description:处理请求或响应包
     */
    void handle(Packet<Map<String, ?>> packet);
}
