/*
 * Marker interface with no methods, used to type the server's connections.
 */
package com.mivaro.websocket;

public interface WebSocketConnection {
}
