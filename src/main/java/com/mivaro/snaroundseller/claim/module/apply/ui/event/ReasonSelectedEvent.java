/*
 * Event that carries a chosen reason as three public string fields: title, content and tag.
 */
package com.mivaro.snaroundseller.claim.module.apply.ui.event;

import com.mivaro.snaroundseller.service.event.BaseEvent;

public final class ReasonSelectedEvent extends BaseEvent {
    public String applyTitle;
    public String applyContent;
    public String applyTag;
}
