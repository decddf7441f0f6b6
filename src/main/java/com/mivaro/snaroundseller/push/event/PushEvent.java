/*
 * EventBus event with a payload under a fixed numeric code; PushHelper posts it with payload 1.
 */
package com.mivaro.snaroundseller.push.event;

import com.mivaro.snaroundseller.service.event.BaseEvent;

public final class PushEvent extends BaseEvent {

    public PushEvent(){

    }

    public PushEvent(Object object){
        super(9437185, object);
    }

}
