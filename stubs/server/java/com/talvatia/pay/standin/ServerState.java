// Part of the backend stand-in server (test class path), written for this project; not the vendor's server.
package com.talvatia.pay.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's data: the seed file standin/demo-shop.json, loaded into mutable Gson objects that the
 * calls read and change, plus the log of the requests the app sent. The server runs each call while
 * holding this object's lock.
 */
public class ServerState {
    /** One request as the app sent it. */
    public record Request(String uri, JsonObject params) {
    }

    private final JsonObject root;
    private final List<Request> requests = new ArrayList<>();

    public ServerState() {
        try (InputStream in = ServerState.class.getClassLoader().getResourceAsStream("standin/demo-shop.json")) {
            if (in == null) {
                throw new IllegalStateException("standin/demo-shop.json is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The top-level list with this name, created empty if absent. */
    public synchronized JsonArray list(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The top-level object with this name, created empty if absent. */
    public synchronized JsonObject obj(String name) {
        if (!root.has(name) || !root.get(name).isJsonObject()) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** The first object in the list whose field key equals value (compared as text, so 5 matches "5"), or null. */
    public synchronized JsonObject find(String list, String key, Object value) {
        if (value == null) {
            return null;
        }
        String wanted = value instanceof JsonPrimitive p ? p.getAsString() : String.valueOf(value);
        for (JsonElement e : list(list)) {
            if (e.isJsonObject()) {
                JsonElement v = e.getAsJsonObject().get(key);
                if (v != null && v.isJsonPrimitive() && wanted.equals(v.getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A new id, larger than any id in the seed (counter "nextId" in the seed file). */
    public synchronized long nextId() {
        long id = root.has("nextId") ? root.get("nextId").getAsLong() : 1;
        root.addProperty("nextId", id + 1);
        return id;
    }

    synchronized void log(String uri, JsonObject params) {
        requests.add(new Request(uri, params.deepCopy()));
    }

    /** Every request so far, oldest first. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The params of the latest request to uri (without a leading slash, e.g. "user/login"), or null. */
    public synchronized JsonObject lastRequest(String uri) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).uri().equals(uri)) {
                return requests.get(i).params();
            }
        }
        return null;
    }
}
