/*
 * BaseEvent subclass with only two constructors, one passing an int to BaseEvent.
 */
package com.mivaro.snaroundseller.promotion.util;

import com.mivaro.snaroundseller.service.event.BaseEvent;

public final class PromotionDialog extends BaseEvent {
    public PromotionDialog() {
    }

    public PromotionDialog(int i) {
        super(i);
    }
}
