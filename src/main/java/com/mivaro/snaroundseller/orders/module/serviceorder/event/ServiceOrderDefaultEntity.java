/*
 * Service order event: the no-argument constructor calls BaseEvent's default constructor, and the
 * byte constructor ignores its argument and passes 1 to BaseEvent.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.event;

import com.mivaro.snaroundseller.service.event.BaseEvent;

/**
 * 服务单事件
 *
 */
public final class ServiceOrderDefaultEntity extends BaseEvent {

    /**
     * 构造
     */
    public ServiceOrderDefaultEntity() {
        super();
    }

    /**
     * 构造，事件类型为 1
     *
     * @param i 未使用
     */
    public ServiceOrderDefaultEntity(byte i) {
        super(1);
    }
}
