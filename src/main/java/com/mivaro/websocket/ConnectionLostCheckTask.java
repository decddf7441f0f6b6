/*
 * Periodic timer task that checks each WebSocketImpl among the owner's connections, closing those
 * whose last pong is older than 1.5 times the owner's timeout and pinging the others that are
 * open. WebSocketServerBase.startConnectionLostCheck schedules it at that timeout interval.
 */
package com.mivaro.websocket;

import java.util.ArrayList;
import java.util.TimerTask;

final class ConnectionLostCheckTask extends TimerTask {
    final WebSocketServerBase owner;
    ConnectionLostCheckTask(WebSocketServerBase owner) {
        super();
        this.owner = owner;
    }

    /**
     * Cached list with all previous connections
     */
    private ArrayList<WebSocketConnection> connections = new ArrayList<>();
    @Override
    public final void run() {
        this.connections.clear();
        // Any Exception is swallowed so run never throws; an exception escaping a java.util.Timer
        // task would end the timer thread and stop all later checks.
        try {
            // Copy all connections
            this.connections.addAll(owner.getConnections());
            // connectionLostTimeout is in seconds, so multiplying by 1500 gives 1.5 timeouts in
            // milliseconds; with a 60 s timeout, a last pong older than now minus 90000 ms counts
            // as lost.
            final long minimumPongTime =
                    System.currentTimeMillis() - this.owner.connectionLostTimeout * 1500;
            // Check all connections
            for (final WebSocketConnection webSocket : this.connections) {
                // Don't send a ping if the last pong is too far away
                if (webSocket instanceof WebSocketImpl) {
                    final WebSocketImpl webSocketImpl = (WebSocketImpl) webSocket;
                    if (webSocketImpl.getLastPong() < minimumPongTime) {
                        webSocketImpl.closeConnection(1006,
                                "The connection was closed because the other endpoint did not respond with a pong in time. For more information check: "
                                        + "https://github.com/TooTallNate/Java-WebSocket/wiki/Lost-connection-detection");
                    } else {
                        // Only open connections are pinged; a closed or closing one is skipped.
                        if (webSocketImpl.isOpen()) {
                            webSocketImpl.sendPing();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // errors during the check are ignored
        }
        // Clearing again stops the cached list from holding connection references between runs.
        connections.clear();
    }
}
