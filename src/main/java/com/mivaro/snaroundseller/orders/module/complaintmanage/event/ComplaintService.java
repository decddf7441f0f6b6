/*
 * Event type built on BaseEvent; the no-argument constructor leaves the inherited type unchanged,
 * and the byte constructor sets it to 1.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.event;

import com.mivaro.snaroundseller.service.event.BaseEvent;

public final class ComplaintService extends BaseEvent {


    public ComplaintService(){

    }


    public ComplaintService(byte b){
        super();
        type = 1;
    }



}
