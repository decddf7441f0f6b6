package com.mivaro.snaroundseller.store.operation.module.finacilcenter.model;

import java.io.Serializable;

/**
 * 每日账单列表
 */
public class FinacilCenterDailyBillBean implements Serializable {
}
