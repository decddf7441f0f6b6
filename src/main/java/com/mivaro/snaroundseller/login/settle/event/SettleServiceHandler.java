/*
 * Final BaseEvent subtype that is built either empty or around a request object, which is passed
 * to BaseEvent with a fixed first argument of 0.
 */
package com.mivaro.snaroundseller.login.settle.event;

import com.mivaro.snaroundseller.service.event.BaseEvent;

public final class SettleServiceHandler extends BaseEvent {

    public SettleServiceHandler() {
        super();
    }

    public SettleServiceHandler(Object request_event) {
        super(0, request_event);
    }
}
