/*
 * Serializable class with no fields, so it carries no data.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.model;

import java.io.Serializable;

public class FinacilCenterStatisticsBean implements Serializable {
}
