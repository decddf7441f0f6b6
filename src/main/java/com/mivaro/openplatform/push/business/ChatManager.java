/*
 * Lazily created singleton that forwards packets and WebSocket ping and close frames to the
 * connection held by ConnectionManager.
 */
package com.mivaro.openplatform.push.business;

import com.mivaro.openplatform.push.socket.core.Packet;
import com.mivaro.openplatform.push.utils.PushLogger;

public final class ChatManager extends BaseManager {
    private static ChatManager instance;

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    private ChatManager() {
    }

    /**
     * This field initializer runs on the first getInstance call, which also creates
     * ConnectionManager if it does not exist yet.
     */
    private ConnectionManager connectionManager = ConnectionManager.getInstance();

    public final void sendPacket(Packet<?> packet) {
        PushLogger.logDebug("ChatManager", "_fun#sendPacket:packet = " + packet);
        PushLogger.logDebug("ChatManager", "_fun#sendPacket:packet = " + packet.toString());
        // getConnection creates a new connection when none is held, so these sends always have a
        // connection object to call.
        connectionManager.getConnection().send(packet);
    }

    public final void sendPingFrame() {
        connectionManager.getConnection().sendPingWebSocketFrame();
    }

    public final void sendCloseFrame() {
        connectionManager.getConnection().sendCloseWebSocketFrame();
    }
}
