/*
 * Response wrapper adding a single OrderDetailsBean, under orderDetails, to the inherited base
 * response fields.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.model;

import com.mivaro.snaroundseller.store.operation.base.BaseStoreOperationBean;

import java.io.Serializable;

/**
 * 订单详情信息
 */

public class FinacilCenterorderDetailBean extends BaseStoreOperationBean implements Serializable {

   public OrderDetailsBean orderDetails;
}
