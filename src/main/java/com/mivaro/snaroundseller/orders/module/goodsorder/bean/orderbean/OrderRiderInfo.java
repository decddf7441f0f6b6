/*
 * Holds one node of a rider's delivery trail, a time and a description, both stored as unparsed
 * strings. OrderInfoBean keeps these in riderLogisNodeList.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean;

import java.io.Serializable;

public class OrderRiderInfo implements Serializable {
    /**
     *配送节点时间
     */
   private String logisNodeTime;  
    /**
     *配送节点描述
     */
   private String logisNodeDesc;  

    public void setLogisNodeTime(String logisNodeTime) {
        this.logisNodeTime = logisNodeTime;
    }
    public String getLogisNodeTime() {
        return logisNodeTime;
    }

    public void setLogisNodeDesc(String logisNodeDesc) {
        this.logisNodeDesc = logisNodeDesc;
    }
    public String getLogisNodeDesc() {
        return logisNodeDesc;
    }

}
