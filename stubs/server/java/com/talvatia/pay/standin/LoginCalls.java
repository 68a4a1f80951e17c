// Part of the backend stand-in server (test class path), written for this project; not the vendor's server.
package com.talvatia.pay.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Login and shop info. The seed's "accounts" hold each login's user fields and plain password; the
 * user object the app gets is the account (without the password) plus its shop's fields from "shops".
 * The account logged in last is kept in "session".
 */
final class LoginCalls {
    private LoginCalls() {
    }

    static void register(StandInServer s) {
        s.route("user/login", (params, state) -> {
            JsonObject account = state.find("accounts", "loginName", text(params, "account"));
            if (account == null || !md5(account.get("password").getAsString()).equals(text(params, "password"))) {
                throw new ApiError("SAAS000001", "Account or password is wrong");
            }
            state.obj("session").addProperty("loginName", account.get("loginName").getAsString());
            return userInfo(account, shop(state, account.get("shopId").getAsString()));
        });
        s.route("user/logout", (params, state) -> {
            state.obj("session").remove("loginName");
            return null;
        });
        s.route("shop/syncShopInfo", (params, state) -> {
            JsonObject account = state.find("accounts", "loginName", text(state.obj("session"), "loginName"));
            String shopId = text(params, "shopId");
            if (shopId == null && account != null) {
                shopId = account.get("shopId").getAsString();
            }
            JsonObject shop = shop(state, shopId);
            // Without a login in this server's life (the app restored a cached user), the shop's first account answers.
            if (account == null || !shopId.equals(text(account, "shopId"))) {
                account = state.find("accounts", "shopId", shopId);
            }
            return userInfo(account, shop);
        });
    }

    /** The shop with this id; ApiError if there is none. */
    static JsonObject shop(ServerState state, String shopId) throws ApiError {
        JsonObject shop = state.find("shops", "shopId", shopId);
        if (shop == null) {
            throw new ApiError("SAAS000002", "Shop not found: " + shopId);
        }
        return shop;
    }

    /** The user object: the account's fields without the password, then the shop's fields. */
    private static JsonObject userInfo(JsonObject account, JsonObject shop) {
        JsonObject user = account.deepCopy();
        user.remove("password");
        for (Map.Entry<String, JsonElement> e : shop.entrySet()) {
            user.add(e.getKey(), e.getValue().deepCopy());
        }
        return user;
    }

    /** The field as text, or null when absent or JSON null. */
    static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static String md5(String plain) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
