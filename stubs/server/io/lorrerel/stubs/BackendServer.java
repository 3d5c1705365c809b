// Stand-in for the LorreRel backend (a game's server, not rebuilt): a small HTTP server on
// 127.0.0.1 that answers the SDK's member query, sign-in and purchase from its own state.
package io.lorrerel.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    private final HttpServer server;
    private final Map<String, String[]> members = new ConcurrentHashMap<>(); // login id -> {global id, password}
    private final Set<String> orders = ConcurrentHashMap.newKeySet();

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/graphql", exchange -> {
            JsonObject request = read(exchange);
            if (!"Member".equals(request.get("operationName").getAsString())) {
                answer(exchange, 400, "{\"errors\":[{\"message\":\"unknown operation\"}]}");
                return;
            }
            String[] member = members.get(request.getAsJsonObject("variables").get("loginId").getAsString());
            JsonObject result = new JsonObject();
            result.addProperty("__typename", "MemberResult");
            JsonObject found = null;
            if (member != null) {
                found = new JsonObject();
                found.addProperty("__typename", "Member");
                found.addProperty("id", member[0]);
            }
            result.add("member", found);
            JsonObject data = new JsonObject();
            data.add("result", result);
            JsonObject body = new JsonObject();
            body.add("data", data);
            answer(exchange, 200, body.toString());
        });
        server.createContext("/signin", exchange -> {
            JsonObject request = read(exchange);
            String[] member = members.get(request.get("loginId").getAsString());
            if (member == null || !member[1].equals(request.get("password").getAsString())) {
                answer(exchange, 401, "{\"message\":\"wrong login id or password\"}");
            } else {
                answer(exchange, 200, "{\"token\":\"" + UUID.randomUUID() + "\"}");
            }
        });
        server.createContext("/purchase", exchange -> {
            if (orders.add(read(exchange).get("orderId").getAsString())) {
                answer(exchange, 200, "{\"result\":\"provided\"}");
            } else {
                answer(exchange, 405, "{\"message\":\"order already provided\"}");
            }
        });
        // a licence check always refuses here
        server.createContext("/license", exchange -> answer(exchange, 403, "{\"message\":\"no licence\"}"));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * globalId is the member's Relay global id, as the member query answers it.
     */
    public void addMember(String loginId, String globalId, String password) {
        members.put(loginId, new String[]{globalId, password});
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonObject read(HttpExchange exchange) throws IOException {
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
