package com.mivaro.websocket;

import org.java_websocket.drafts.Draft;

/**
 * A served Java-WebSocket connection (org.java_websocket.WebSocketImpl) that the lost-connection
 * check can read: the library keeps its last-pong time package-private, so the time is recorded
 * here as the library reports each pong through updateLastPong.
 */
public class WebSocketImpl extends org.java_websocket.WebSocketImpl implements WebSocketConnection {
    private volatile long lastPong = System.currentTimeMillis();

    public WebSocketImpl(org.java_websocket.WebSocketListener listener, Draft draft) {
        super(listener, draft);
    }

    @Override
    public void updateLastPong() {
        super.updateLastPong();
        lastPong = System.currentTimeMillis();
    }

    long getLastPong() {
        return lastPong;
    }
}
