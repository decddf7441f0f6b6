/*
 * Maps bizType strings to handlers so an incoming packet can be routed to the handler registered
 * for its business type.
 */
package com.mivaro.openplatform.push.business.handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能描述 :处理各种业务报文，注册各种业务种类（bizType）
 */
public final class BusinessRegistry {

    private Map<String, BaseBusiness> handlers = null;

    public BusinessRegistry() {
        handlers = new ConcurrentHashMap<String, BaseBusiness>();
    }

    public final BusinessHandler getHandler(String bizType) {
        return handlers.get(bizType);
    }

    /**
     * 按业务类型注册处理类
     */
    public final void register(BaseBusiness handler) {
        // A later handler with the same bizType replaces the earlier one.
        handlers.put(handler.getBizType(), handler);
    }
}
