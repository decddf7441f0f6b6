/*
 * Declares an empty event type that adds nothing to BaseEvent.
 */
package com.mivaro.snaroundseller.login.wrapper;

import com.mivaro.snaroundseller.service.event.BaseEvent;

public final class SellerLoginWrapper extends BaseEvent {
}
