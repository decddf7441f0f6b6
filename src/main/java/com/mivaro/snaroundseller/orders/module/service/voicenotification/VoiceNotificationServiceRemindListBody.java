/*
 * Holds one entry of a voice-reminder response: a reminder type code plus before and after order
 * flags. RemindCallback reads these flags, and any value other than "0" in either flag queues that
 * type's sound.
 */
package com.mivaro.snaroundseller.orders.module.service.voicenotification;

import java.io.Serializable;

public class VoiceNotificationServiceRemindListBody implements Serializable {

  private String type;
  private String beforeIsHasOrder;
  private String afterIsHasOrder;

  public VoiceNotificationServiceRemindListBody() {
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }



  public String getBeforeIsHasOrder() {
    return beforeIsHasOrder;
  }

  public void setBeforeIsHasOrder(String beforeIsHasOrder) {
    this.beforeIsHasOrder = beforeIsHasOrder;
  }

  public String getAfterIsHasOrder() {
    return afterIsHasOrder;
  }

  public void setAfterIsHasOrder(String afterIsHasOrder) {
    this.afterIsHasOrder = afterIsHasOrder;
  }
}
