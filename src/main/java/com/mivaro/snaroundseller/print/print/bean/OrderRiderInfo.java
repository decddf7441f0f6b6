/*
 * Serializable record of one rider logistics node: a time and a status description, both kept as
 * unparsed strings. OrderInfoBean holds a list of these in riderLogisNodeList.
 */
package com.mivaro.snaroundseller.print.print.bean;

import java.io.Serializable;

public class OrderRiderInfo implements Serializable{
    private String logisNodeTime; // 时间
    private String logisNodeDesc;// 状态描述信息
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
