package com.mivaro.snaroundseller.module.ability.api;

import com.mivaro.snaroundseller.service.event.BaseEvent;

/** 能力服务的事件 */
public final class AbilityApi extends BaseEvent {

    /** 保存能力服务的标记 */
    public static final int SAVE_ABILITY = 2018;

}
