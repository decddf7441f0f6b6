package com.mivaro.websocket;

import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;

public abstract class WebSocketAdapter
        implements WebSocketListener {
    /**
     * Returns a new default Draft instance.
     *
     * @return Draft instance which represents the used Draft
     */
    @Override
    public final Draft createDraft() {
        // Final, so every listener built on this adapter gets a new Draft_6455 on each call.
        return new Draft_6455();
    }
}
