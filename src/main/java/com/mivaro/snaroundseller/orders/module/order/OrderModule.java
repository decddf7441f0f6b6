package com.mivaro.snaroundseller.orders.module.order;

import com.mivaro.snaroundseller.service.event.BaseEvent;

/**
 * 描述: 订单module事件
 */
public final class OrderModule extends BaseEvent {
}
