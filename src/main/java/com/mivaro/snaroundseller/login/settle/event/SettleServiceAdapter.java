/*
 * Empty final BaseEvent subtype, told apart from other events only by its class.
 */
package com.mivaro.snaroundseller.login.settle.event;

import com.mivaro.snaroundseller.service.event.BaseEvent;

public final class SettleServiceAdapter extends BaseEvent {

}
