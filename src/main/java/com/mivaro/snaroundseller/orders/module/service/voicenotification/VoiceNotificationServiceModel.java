/*
 * Wraps a voice reminder query: a returnFlag and the list of reminder entries, with no error
 * message field. The list is null when absent.
 */
package com.mivaro.snaroundseller.orders.module.service.voicenotification;

import java.io.Serializable;
import java.util.List;

/**
 * 语音提醒查询结果
 */
public class VoiceNotificationServiceModel implements Serializable {
    private String returnFlag;
    private List<VoiceNotificationServiceRemindListBody> remindList;

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<VoiceNotificationServiceRemindListBody> getRemindList() {
        return remindList;
    }
}
