/*
 * Empty BaseEvent subclass identified by class; type 0, payload null.
 */
package com.mivaro.snaroundseller.service.event.type;

import com.mivaro.snaroundseller.service.event.BaseEvent;

public final class RefreshEvent extends BaseEvent {

  public RefreshEvent() {
  }
}
