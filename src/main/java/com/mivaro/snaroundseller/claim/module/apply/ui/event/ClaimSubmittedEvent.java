/*
 * Event with no payload; ClaimListFragment's handler for it reloads its list from page one.
 */
package com.mivaro.snaroundseller.claim.module.apply.ui.event;

import com.mivaro.snaroundseller.service.event.BaseEvent;

public final class ClaimSubmittedEvent extends BaseEvent {
}
