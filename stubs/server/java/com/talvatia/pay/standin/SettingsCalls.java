// Part of the backend stand-in server (test class path), written for this project; not the vendor's server.
package com.talvatia.pay.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Shop settings and data sync. Seed standin/settings.json: "terminalConfigs" (a device's config
 * sections by shop and termId), "shopConfigs" (a shop's basic sections), "cashierDevices" (the
 * cashier devices of a shop, by appSn and termId).
 */
final class SettingsCalls {
    private SettingsCalls() {
    }

    static void register(StandInServer s) {
        seed(s.state());
        s.route("product/list", (params, state) -> {
            LoginCalls.shop(state, LoginCalls.text(params, "shopId"));
            JsonObject data = new JsonObject();
            data.add("types", state.list("productTypes"));
            data.add("products", state.list("products"));
            return data;
        });
        s.route("config/loadSystemConfig", (params, state) -> {
            String shopId = LoginCalls.text(params, "shopId");
            String termId = LoginCalls.text(params, "termId");
            for (JsonElement e : state.list("terminalConfigs")) {
                JsonObject config = e.getAsJsonObject();
                if (config.get("shopId").getAsString().equals(shopId) && config.get("termId").getAsString().equals(termId)) {
                    JsonObject data = config.deepCopy();
                    data.remove("shopId");
                    data.remove("termId");
                    return data;
                }
            }
            throw new ApiError("SAAS000010", "No config for device " + termId);
        });
        s.route("config/loadBasicConfig", (params, state) -> {
            LoginCalls.shop(state, LoginCalls.text(params, "shopId"));
            JsonObject config = state.find("shopConfigs", "shopId", LoginCalls.text(params, "shopId"));
            JsonObject data = config == null ? new JsonObject() : config.deepCopy();
            data.remove("shopId");
            return data;
        });
        s.route("cashier/deviceList", (params, state) -> {
            String shopId = LoginCalls.text(params, "shopId");
            LoginCalls.shop(state, shopId);
            JsonArray devices = new JsonArray();
            for (JsonElement e : state.list("cashierDevices")) {
                if (shopId.equals(e.getAsJsonObject().get("shopId").getAsString())) {
                    devices.add(e.deepCopy());
                }
            }
            return devices;
        });
        s.route("settings/deskList", (params, state) -> {
            LoginCalls.shop(state, LoginCalls.text(params, "shopId"));
            JsonArray desks = new JsonArray();
            for (JsonElement e : state.list("desks")) {
                JsonObject desk = new JsonObject();
                desk.add("termId", e.getAsJsonObject().get("termId"));
                desk.add("tableNm", e.getAsJsonObject().get("tableNm"));
                desks.add(desk);
            }
            return desks;
        });
        // The main cashier's answer to a device on the local network testing it: known devices of its shop only.
        s.route("offline/testState", (params, state) -> {
            JsonObject device = state.find("cashierDevices", "appSn", LoginCalls.text(params, "appSn"));
            if (device == null) {
                throw new ApiError("SAAS000013", "Unknown device");
            }
            return device.deepCopy();
        });
        // Binds the cashier's account to one of the shop's devices: later logins and shop syncs give its appSn and termId.
        s.route("cashier/bindDevice", (params, state) -> {
            String shopId = LoginCalls.text(params, "shopId");
            JsonObject device = state.find("cashierDevices", "termId", LoginCalls.text(params, "bindTermId"));
            if (device == null || !shopId.equals(device.get("shopId").getAsString())) {
                throw new ApiError("SAAS000011", "No such device in the shop");
            }
            JsonObject account = null;
            for (JsonElement e : state.list("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (shopId.equals(LoginCalls.text(a, "shopId")) && LoginCalls.text(params, "cashierId").equals(LoginCalls.text(a, "cashierId"))) {
                    account = a;
                }
            }
            if (account == null) {
                throw new ApiError("SAAS000012", "No such cashier in the shop");
            }
            account.add("appSn", device.get("appSn"));
            account.add("termId", device.get("termId"));
            return device.deepCopy();
        });
    }

    /** Adds the lists of standin/settings.json to the server's data. */
    private static void seed(ServerState state) {
        try (InputStream in = SettingsCalls.class.getClassLoader().getResourceAsStream("standin/settings.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                state.list(e.getKey()).addAll(e.getValue().getAsJsonArray());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
