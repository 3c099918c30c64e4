/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Receives the text messages that arrive on a WebSocketClient.
 */
package com.cynoro.util.websocket;

import com.cynoro.util.exceptions.InternalErrorException;

public interface WebSocketMessageHandler {

    /**
     * Called with each whole text message; webSocketClient is the client it arrived on, to answer
     * through.
     */
    void onMessage(String message, WebSocketClient webSocketClient) throws InternalErrorException;
}
