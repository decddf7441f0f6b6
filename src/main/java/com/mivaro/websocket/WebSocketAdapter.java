package com.mivaro.websocket;

import com.mivaro.websocket.drafts.DefaultDraft;
import com.mivaro.websocket.drafts.Draft;

public abstract class WebSocketAdapter
        implements WebSocketListener {
    /**
     * Returns a new default Draft instance.
     *
     * @return Draft instance which represents the used Draft
     */
    @Override
    public final Draft createDraft() {
        // Final, so every listener built on this adapter gets a new DefaultDraft on each call.
        return new DefaultDraft();
    }
}
