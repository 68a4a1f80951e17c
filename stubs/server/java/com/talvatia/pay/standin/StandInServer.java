// Backend stand-in server, written for this project from the app's calls; not the vendor's server.
// Plain JDK HTTP server on 127.0.0.1: routes uri -> Handler and answers the envelope
// {"success", "code", "msg", "data", "totalCount"}; "msg" is "success" or the words of a Said result.
// Calls are answered side by side, as a real server does; handlers take turns on the state.
// Tests start it on a free port; main() runs it alone.
package com.talvatia.pay.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final ExecutorService answering = Executors.newCachedThreadPool();
    private final ServerState state = new ServerState();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(answering);
        LoginCalls.register(this);
        SettingsCalls.register(this);
        TableCodeCalls.register(this);
        DeskCalls.register(this);
        OrderCalls.register(this);
        DishActionCalls.register(this);
        OrderDetailCalls.register(this);
        PrinterCalls.register(this);
        CheckInStockCalls.register(this);
        TableActionCalls.register(this);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        answering.shutdownNow();
    }

    public ServerState state() {
        return state;
    }

    /** Answers uri (without a leading slash, e.g. "user/login") with h. */
    public void route(String uri, Handler h) {
        routes.put(uri, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            String uri = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            JsonObject params = params(ex);
            state.log(uri, params);
            Handler h = routes.get(uri);
            if (h == null) {
                throw new ApiError("404", "Unknown uri: " + uri);
            }
            JsonElement data;
            Long totalCount = null;
            String msg = "success";
            synchronized (state) {
                Object result = h.handle(params, state);
                if (result instanceof Said said) {
                    msg = said.msg();
                    result = said.data();
                }
                if (result instanceof Paged paged) {
                    totalCount = paged.totalCount();
                    result = paged.items();
                }
                data = result == null ? JsonNull.INSTANCE : GSON.toJsonTree(result).deepCopy();
            }
            answer.addProperty("success", true);
            answer.addProperty("code", "0000");
            answer.addProperty("msg", msg);
            answer.add("data", data);
            if (totalCount != null) {
                answer.addProperty("totalCount", totalCount);
            }
        } catch (ApiError e) {
            answer.addProperty("success", false);
            answer.addProperty("code", e.code());
            answer.addProperty("msg", e.getMessage());
            answer.add("data", JsonNull.INSTANCE);
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The request's JSON object body (empty = {}), plus any query parameters (GET). */
    private static JsonObject params(HttpExchange ex) throws IOException, ApiError {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonObject params;
        try {
            JsonElement body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            if (!body.isJsonObject()) {
                throw new ApiError("400", "The body is not a JSON object");
            }
            params = body.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new ApiError("400", "The body is not JSON: " + e.getMessage());
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.addProperty(key, value);
            }
        }
        return params;
    }

    /** Runs the server alone: port from args[0] (default 0 = any free port); prints the base URL. */
    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }
}
