/*
 * A cancellable-count node whose data field is a second node of the same type, so the source order
 * rows may sit one level below.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.cancelorderscount;

import java.io.Serializable;
import java.util.List;

/**
 * 可取消数量节点; data 节点带源订单行列表
 */
public class SoGetCancelOrderCountDataBody implements Serializable {
    /**
     * Same type as the enclosing class, so callers may need to look here for sourceOrderItemList.
     */
    private SoGetCancelOrderCountDataBody data;
    private List<SoGetCancelOrderCountBody> sourceOrderItemList;

    public SoGetCancelOrderCountDataBody getData() {
        return data;
    }

    public List<SoGetCancelOrderCountBody> getSourceOrderItemList() {
        return sourceOrderItemList;
    }
}
