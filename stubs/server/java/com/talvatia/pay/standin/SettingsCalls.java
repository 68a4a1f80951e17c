// Part of the backend stand-in server (test class path), written for this project; not the vendor's server.
package com.talvatia.pay.standin;

import com.google.gson.JsonObject;

/** Shop settings and data sync. */
final class SettingsCalls {
    private SettingsCalls() {
    }

    static void register(StandInServer s) {
        s.route("product/list", (params, state) -> {
            LoginCalls.shop(state, LoginCalls.text(params, "shopId"));
            JsonObject data = new JsonObject();
            data.add("types", state.list("productTypes"));
            data.add("products", state.list("products"));
            return data;
        });
    }
}
