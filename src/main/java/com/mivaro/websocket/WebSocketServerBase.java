package com.mivaro.websocket;

import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Owns the timer that periodically pings connections and closes those that stopped answering.
 */
public abstract class WebSocketServerBase
        extends WebSocketAdapter {
    /** Whether TcpNoDelay is enabled. */
    private boolean tcpNoDelay;
    /** Whether ReuseAddr is enabled. */
    private boolean reuseAddr;
    /* Timer instance to cancel it when needed */
    private Timer connectionLostTimer;

    private boolean timerRunning;
    /* Task which checks the last pong of each connection */
    private TimerTask connectionLostTimerTask;
    /**
     * Read on every check tick; the task copies it before iterating.
     */
    protected abstract Collection<WebSocketConnection> getConnections();
    /**
     * Gets the currently enabled TcpNoDelay value.
     *
     * @return true, if TcpNoDelay is enabled
     */
    public final boolean isTcpNoDelay() {
        return this.tcpNoDelay;
    }
    /**
     * Gets the currently enabled ReuseAddr value.
     *
     * @return true, if ReuseAddr is enabled
     */
    public final boolean isReuseAddr() {
        return this.reuseAddr;
    }
    /** Interval in seconds which is used by the connection lost timer */
    int connectionLostTimeout;

    /**
     * Stop the connection lost timer
     */
    private void stopTimers() {
        if (connectionLostTimer != null) {
            connectionLostTimer.cancel();
            connectionLostTimer = null;
        }

        if (connectionLostTimerTask != null) {
            connectionLostTimerTask.cancel();
            connectionLostTimerTask = null;
        }
    }
    /**
     * Stop the connection lost timer (if running)
     */
    protected final void stopConnectionLostCheck() {
        if (connectionLostTimer != null || connectionLostTimerTask != null) {
            this.timerRunning = false;
            stopTimers();
        }
    }

    /**
     * Periodically checks if the connection is still open
     * <br>
     * Starts the connection lost check timer if a timeout is set.
     */
    protected final void startConnectionLostCheck() {
        // With a non-positive timeout this returns without stopping a timer that is already
        // running.
        if (this.connectionLostTimeout <= 0) {
            return;
        }
        this.timerRunning = true;
        // Cancelling first keeps at most one check timer alive per server.
        stopTimers();
        connectionLostTimer = new Timer("WebSocketTimer");
        connectionLostTimerTask = new ConnectionLostCheckTask(this);
        // First run comes after one interval, then one per interval; timeout 60 gives 60000 ms.
        // new Timer(String) creates a non-daemon thread that lives until stopped.
        connectionLostTimer
                .scheduleAtFixedRate(connectionLostTimerTask, this.connectionLostTimeout * 1000L,
                        this.connectionLostTimeout * 1000L);
    }

}
