package com.mivaro.snaroundseller.orders.module.serviceorder.event;

import com.mivaro.snaroundseller.service.event.BaseEvent;

/**
 * 服务单列表项事件
 *
 */
public final class ServiceOrderItemEntity extends BaseEvent {

    /**
     * 构造
     */
    public ServiceOrderItemEntity() {
        super();
    }

    /**
     * 构造，事件类型为 1
     *
     * @param payload 事件数据
     */
    public ServiceOrderItemEntity(Object payload) {
        // The implicit super() runs first. The inherited fields are then set directly, so type is
        // 1 whatever payload is.
        type = 1;
        this.payload = payload;
    }
}
