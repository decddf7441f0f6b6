/*
 * Callbacks for a socket's open, its close with code and reason, and its errors, plus a factory
 * for its protocol draft.
 */
package com.mivaro.websocket;

import org.java_websocket.drafts.Draft;

public interface WebSocketListener {


    void onOpen();
    void onClose(int code, String reason);
    void onError(Exception ex);

    /** Getter to access the draft */
    public Draft createDraft();
}
