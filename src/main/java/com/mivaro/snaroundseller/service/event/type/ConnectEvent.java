/*
 * BaseEvent subclass told apart only by its class; type stays 0, payload null.
 */
package com.mivaro.snaroundseller.service.event.type;

import com.mivaro.snaroundseller.service.event.BaseEvent;

/**
 * connect event
 */
public final class ConnectEvent extends BaseEvent {


  @SuppressWarnings("UnusedDeclaration")
  public ConnectEvent() {
  }


}
