package com.mivaro.snaroundseller.module.setting.feedback.model;

import com.mivaro.snaroundseller.module.ability.model.BaseNetworkResult;

/**
 * Reply of the feedback submit: returnFlag "Y", or the error code in errorMsg.
 */
public class FeedbackModel extends BaseNetworkResult {
}
