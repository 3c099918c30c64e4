/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * A WebSocket client on the JDK's java.net.http.WebSocket: start() opens the connection, each
 * text message received goes whole to the handler, sendMessage() sends text, close() closes.
 */
package com.cynoro.util.websocket;

import com.cynoro.util.exceptions.InternalErrorException;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ExecutionException;

public class WebSocketClient {

    private static final System.Logger logger = System.getLogger(WebSocketClient.class.getName());

    private final URI uri;

    private final WebSocketMessageHandler webSocketMessageHandler;

    /**
     * Set as soon as the connection opens, before any message can arrive.
     */
    private volatile WebSocket webSocket;

    public WebSocketClient(URI uri, WebSocketMessageHandler webSocketMessageHandler) {
        this.uri = uri;
        this.webSocketMessageHandler = webSocketMessageHandler;
    }

    /**
     * Opens the connection, waiting until it is open.
     */
    public void start() throws InternalErrorException {
        try {
            HttpClient.newHttpClient().newWebSocketBuilder()
                .buildAsync(uri, new MessageListener()).get();
        } catch (ExecutionException e) {
            throw new InternalErrorException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalErrorException(e);
        }
    }

    public synchronized void sendMessage(String message) throws IOException {
        if (webSocket == null) {
            throw new IOException("WebSocket to " + uri + " is not open");
        }
        await(webSocket.sendText(message, true));
    }

    /**
     * Closes the connection normally; a client never started has nothing to close.
     */
    public synchronized void close() throws IOException {
        if (webSocket != null) {
            await(webSocket.sendClose(WebSocket.NORMAL_CLOSURE, ""));
        }
    }

    private static void await(CompletionStage<WebSocket> stage) throws IOException {
        try {
            stage.toCompletableFuture().get();
        } catch (ExecutionException e) {
            throw new IOException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    /**
     * Joins the parts of each text message and hands the whole message to the handler.
     */
    private class MessageListener implements WebSocket.Listener {

        private final StringBuilder message = new StringBuilder();

        public void onOpen(WebSocket webSocket) {
            WebSocketClient.this.webSocket = webSocket;
            webSocket.request(1);
        }

        public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
            message.append(data);
            if (last) {
                String whole = message.toString();
                message.setLength(0);
                try {
                    webSocketMessageHandler.onMessage(whole, WebSocketClient.this);
                } catch (InternalErrorException e) {
                    // No caller waits for this message: the failure can only be logged.
                    logger.log(System.Logger.Level.ERROR, "Error handling message from " + uri, e);
                }
            }
            webSocket.request(1);
            return null;
        }
    }
}
