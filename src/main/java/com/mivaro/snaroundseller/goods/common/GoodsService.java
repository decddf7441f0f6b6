/*
 * Declares a final event type that adds nothing to BaseEvent.
 */
package com.mivaro.snaroundseller.goods.common;

import com.mivaro.snaroundseller.service.event.BaseEvent;

public final class GoodsService extends BaseEvent{
}
