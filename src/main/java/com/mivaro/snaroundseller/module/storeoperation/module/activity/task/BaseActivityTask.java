package com.mivaro.snaroundseller.module.storeoperation.module.activity.task;

import com.mivaro.snaroundseller.service.event.BaseEvent;

/**
 * 活动相关
 */
public final class BaseActivityTask extends BaseEvent {
}
