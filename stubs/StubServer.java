package com.bridetra.starcraft.stubs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the game's server: GET /a/b/c answers the file a_b_c of its folder, or 404;
 * /ws is a web socket that keeps and prints every text it receives
 */
public class StubServer extends Dispatcher {
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private final File folder;

    public StubServer(File folder) {
        this.folder = folder;
        server.setDispatcher(this);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String name = String.join("_", request.getRequestUrl().pathSegments());
        if (name.equals("ws")) {
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    System.out.println("web socket: " + text);
                    received.add(text);
                }
            });
        }
        try {
            return new MockResponse().setBody(new Buffer().write(
                    Files.readAllBytes(new File(folder, name).toPath())));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(404);
        }
    }

    public String start() throws IOException {
        server.start();
        return server.url("/").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }
}
