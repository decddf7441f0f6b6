/*
 * Payload-free BaseEvent subclass; listeners can tell it apart only by class, since type remains
 * 0.
 */
package com.mivaro.snaroundseller.service.event.type;

import com.mivaro.snaroundseller.service.event.BaseEvent;

/**
 * 无链接消息
 */
public final class DisconnectEvent extends BaseEvent {

  @SuppressWarnings("UnusedDeclaration")
  public DisconnectEvent() {
  }

}
