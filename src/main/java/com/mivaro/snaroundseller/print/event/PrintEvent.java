/*
 * Event object posted on the event bus for printer state; it only passes an integer type code and
 * an optional payload to BaseEvent.
 */
package com.mivaro.snaroundseller.print.event;

import com.mivaro.snaroundseller.service.event.BaseEvent;

public final class PrintEvent extends BaseEvent {

    public PrintEvent() {
        super();
    }

    public PrintEvent(int type, Object obj) {
        super(type, obj);
    }

    public PrintEvent(int type) {
        super(type);
    }

}
