package com.bridetra.starcraft.manager;

import com.bridetra.starcraft.model.WebSocketData;
import com.bridetra.starcraft.util.RequestManager;
import com.google.gson.Gson;

import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Keeps the web socket to {@code <dk.server>ws} and sends the pk messages over it as JSON
 */
public class WebSocketManager {
    private static final WebSocketManager INSTANCE = new WebSocketManager();
    private WebSocket webSocket;
    private int state;

    public static WebSocketManager getInstance() {
        return INSTANCE;
    }

    public synchronized void send(WebSocketData data) {
        String json = new Gson().toJson(data);
        // A closed socket refuses the text: a new one takes it.
        if (webSocket == null || !webSocket.send(json)) {
            Request request = new Request.Builder().url(RequestManager.serverUrl() + "ws").build();
            webSocket = RequestManager.getInstance().client.newWebSocket(request, new WebSocketListener() {
            });
            webSocket.send(json);
        }
    }

    public void setState(int state) {
        this.state = state;
    }
}
