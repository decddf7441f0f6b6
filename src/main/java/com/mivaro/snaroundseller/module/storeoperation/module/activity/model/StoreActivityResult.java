package com.mivaro.snaroundseller.module.storeoperation.module.activity.model;

import com.mivaro.snaroundseller.module.ability.model.BaseNetworkResult;

/**
 * Reply of an add, update, delete or sort of activity pages (activeService).
 */
public class StoreActivityResult extends BaseNetworkResult {
}
