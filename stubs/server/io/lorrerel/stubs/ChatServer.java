// Stand-in for the LorreRel chat server (a game's server, not rebuilt): a Socket.IO server on
// 127.0.0.1 where "subscribe"/"unsubscribe" join and leave a channel's room and "message" goes to
// the room of its channel as {message: <the message>}.
package io.lorrerel.stubs;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.Map;

public class ChatServer {

    private final SocketIOServer server;
    private final int port;
    /** The query of the last connection's handshake. */
    public volatile String lastAuthToken;
    public volatile String lastProjectId;

    public ChatServer() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        // a connection needs a token and a project
        config.setAuthorizationListener(data -> data.getSingleUrlParam("auth_token") != null
                && !data.getSingleUrlParam("auth_token").isEmpty()
                && data.getSingleUrlParam("projectId") != null);
        server = new SocketIOServer(config);
        server.addConnectListener(client -> {
            lastAuthToken = client.getHandshakeData().getSingleUrlParam("auth_token");
            lastProjectId = client.getHandshakeData().getSingleUrlParam("projectId");
        });
        server.addEventListener("subscribe", Map.class, (client, data, ack) -> client.joinRoom(String.valueOf(data.get("channel"))));
        server.addEventListener("unsubscribe", Map.class, (client, data, ack) -> client.leaveRoom(String.valueOf(data.get("channel"))));
        server.addEventListener("message", Map.class, (client, data, ack) ->
                server.getRoomOperations(String.valueOf(data.get("channel"))).sendEvent("message", Collections.singletonMap("message", data)));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    /** How many clients are connected now. */
    public int clients() {
        return server.getAllClients().size();
    }

    public void stop() {
        server.stop();
    }
}
