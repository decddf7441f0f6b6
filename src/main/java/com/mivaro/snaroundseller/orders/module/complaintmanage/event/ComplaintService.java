package com.mivaro.snaroundseller.orders.module.complaintmanage.event;

import com.mivaro.snaroundseller.service.b.SuningEvent;

public final class ComplaintService extends SuningEvent {


    public ComplaintService(){

    }


    /**
     * The byte argument is ignored; it only selects the constructor that sets type to 1.
     */
    public ComplaintService(byte b){
        super();
        type = 1;
    }



}
