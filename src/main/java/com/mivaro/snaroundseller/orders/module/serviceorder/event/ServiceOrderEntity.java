/*
 * Service order event that hands its payload unchanged to BaseEvent's constructor and adds nothing
 * of its own.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.event;

import com.mivaro.snaroundseller.service.event.BaseEvent;

/**
 * 服务单事件
 *
 */
public final class ServiceOrderEntity extends BaseEvent {
    /**
     * 构造
     *
     * @param payload 事件数据
     */
    public ServiceOrderEntity(Object payload) {
        super(payload);
    }
}
