package com.mivaro.snaroundseller.module.storeoperation.module.searchwords.bean;

import com.mivaro.snaroundseller.module.ability.model.BaseNetworkResult;

/**
 * Reply of an add, edit or delete of a search word.
 */
public class UpdateSearchWordsResult extends BaseNetworkResult {
}
