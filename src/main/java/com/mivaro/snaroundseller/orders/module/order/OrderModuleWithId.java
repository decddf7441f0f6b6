/*
 * Event carrying one payload; the data constructor hands a fixed number and the payload to
 * BaseEvent.
 */
package com.mivaro.snaroundseller.orders.module.order;

import com.mivaro.snaroundseller.service.event.BaseEvent;

/**
 * 描述: 订单module事件 携带一个参数
 */
public final class OrderModuleWithId extends BaseEvent {
    public OrderModuleWithId() {
    }

    public OrderModuleWithId(Object data) {
        super(9437457, data);
    }
}
