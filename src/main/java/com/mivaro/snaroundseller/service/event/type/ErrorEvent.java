/*
 * Carries no error details: type stays 0 and payload stays null.
 */
package com.mivaro.snaroundseller.service.event.type;

import com.mivaro.snaroundseller.service.event.BaseEvent;

/**
 * 抽象错误消息
 */
public final class ErrorEvent extends BaseEvent {

  public ErrorEvent() {
  }

}
