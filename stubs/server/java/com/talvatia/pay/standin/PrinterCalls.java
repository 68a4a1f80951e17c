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
 * The shop's printers and what each is bound to. Seed: standin/printers.json ("printers",
 * "stalls", "parctices", "takeoutAuth", "thirdGoods", and the bindings "printerBinds" and
 * "printerThirdBinds", which the save calls replace). A printer without a binding prints all
 * products (bind type "00" with no ids).
 */
final class PrinterCalls {
    private static final String ALL_GOODS = "All items";

    private PrinterCalls() {
    }

    static void register(StandInServer s) {
        seed(s.state());
        s.route("printer/list", (params, state) -> {
            // Each printer with the type of its binding, "" when it was never bound.
            JsonArray printers = new JsonArray();
            for (JsonElement e : ofShop(state, params, "printers")) {
                JsonObject printer = e.getAsJsonObject().deepCopy();
                JsonObject bind = state.find("printerBinds", "tmTalvatiaId", LoginCalls.text(printer, "tmTalvatiaId"));
                printer.addProperty("bindType", bind == null ? "" : LoginCalls.text(bind, "bindType"));
                printers.add(printer);
            }
            return printers;
        });
        s.route("printer/detail", (params, state) -> printer(state, params));
        s.route("printer/bindDetail", (params, state) -> {
            JsonObject bind = bind(state, printer(state, params));
            String asked = LoginCalls.text(params, "bindType");
            String type = LoginCalls.text(bind, "bindType");
            JsonArray rows = new JsonArray();
            if (asked != null && !asked.isEmpty() && !asked.equals(type)) {
                return rows;
            }
            switch (type) {
                case "01" -> addRows(rows, bind.getAsJsonArray("ids"), state, "productTypes", "id", "name", null);
                case "02" -> addRows(rows, bind.getAsJsonArray("ids"), state, "stalls", "stallNo", "stallName", null);
                case "03" -> {
                    addRows(rows, bind.getAsJsonArray("parcticeIds"), state, "parctices", "detailTempId", "detailDesc", false);
                    addRows(rows, bind.getAsJsonArray("items"), state, "parctices", "detailTempId", "detailDesc", true);
                }
                default -> {
                    if (bind.getAsJsonArray("ids").isEmpty()) {
                        rows.add(row(-1, ALL_GOODS, ""));
                    } else {
                        addRows(rows, bind.getAsJsonArray("ids"), state, "products", "id", "name", null);
                    }
                }
            }
            return rows;
        });
        s.route("printer/batchBind", (params, state) -> {
            JsonObject printer = printer(state, params);
            String type = LoginCalls.text(params, "bindType");
            JsonObject bind = new JsonObject();
            bind.addProperty("tmTalvatiaId", LoginCalls.text(printer, "tmTalvatiaId"));
            bind.addProperty("bindType", type == null || type.isEmpty() ? "00" : type);
            JsonArray ids = new JsonArray();
            JsonArray parcticeIds = new JsonArray();
            JsonArray items = new JsonArray();
            switch (LoginCalls.text(bind, "bindType")) {
                case "00" -> ids = ids(state, params, "ids", "products", "id", null);
                case "01" -> ids = ids(state, params, "ids", "productTypes", "id", null);
                case "02" -> ids = ids(state, params, "ids", "stalls", "stallNo", null);
                case "03" -> {
                    parcticeIds = ids(state, params, "parcticeIds", "parctices", "detailTempId", false);
                    items = ids(state, params, "items", "parctices", "detailTempId", true);
                }
                default -> throw new ApiError("PRN0002", "Unknown bind type: " + type);
            }
            if (!"00".equals(LoginCalls.text(bind, "bindType")) && ids.isEmpty() && parcticeIds.isEmpty() && items.isEmpty()) {
                throw new ApiError("PRN0003", "Nothing chosen to bind");
            }
            bind.add("ids", ids);
            bind.add("parcticeIds", parcticeIds);
            bind.add("items", items);
            replace(state.list("printerBinds"), bind);
            return null;
        });
        s.route("shop/stallList", (params, state) -> ofShop(state, params, "stalls"));
        s.route("product/parcticeList", (params, state) -> ofShop(state, params, "parctices"));
        s.route("takeout/authInfo", (params, state) -> {
            JsonArray auth = ofShop(state, params, "takeoutAuth");
            return auth.isEmpty() ? null : auth.get(0);
        });
        s.route("takeout/channelGoods", (params, state) -> {
            String cs = LoginCalls.text(params, "channelSource");
            String query = LoginCalls.text(params, "queryTxt");
            JsonArray found = new JsonArray();
            for (JsonElement e : ofShop(state, params, "thirdGoods")) {
                JsonObject g = e.getAsJsonObject();
                String name = LoginCalls.text(g, "thirdGoodsName") + " " + LoginCalls.text(g, "goodsName");
                if (LoginCalls.text(g, "channelSource").equals(cs)
                        && (query == null || name.toLowerCase().contains(query.toLowerCase()))) {
                    found.add(g);
                }
            }
            int size = Math.max(params.has("pageSize") ? params.get("pageSize").getAsInt() : 100, 1);
            int page = Math.max(params.has("pageNum") ? params.get("pageNum").getAsInt() : 1, 1);
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(page * size, found.size()); i++) {
                items.add(found.get(i));
            }
            return new Paged(items, found.size());
        });
        s.route("printer/thirdBindDetail", (params, state) -> {
            JsonObject bind = thirdBind(state, printer(state, params));
            String cs = LoginCalls.text(params, "channelSource");
            JsonObject detail = new JsonObject();
            detail.addProperty("type", cs);
            if ("0".equals(cs)) {
                detail.addProperty("printCompulsion", LoginCalls.text(bind, "printCompulsion"));
                detail.addProperty("thirdTakeawayBind", LoginCalls.text(bind, "thirdTakeawayBind"));
                return detail;
            }
            String key = switch (cs == null ? "" : cs) {
                case "1" -> "meituanGoodInfoList";
                case "2" -> "taobaoGoodInfoList";
                case "3" -> "jdGoodInfoList";
                default -> throw new ApiError("PRN0004", "Unknown platform: " + cs);
            };
            JsonArray goods = new JsonArray();
            if (cs.equals(LoginCalls.text(bind, "channelSource"))) {
                for (JsonElement id : bind.getAsJsonArray("goodIds")) {
                    JsonObject g = state.find("thirdGoods", "thirdGoodId", id.getAsString());
                    if (g != null) {
                        goods.add(g);
                    }
                }
            }
            detail.add(key, goods);
            return detail;
        });
        s.route("printer/batchBindThird", (params, state) -> {
            JsonObject printer = printer(state, params);
            JsonObject bind = new JsonObject();
            bind.addProperty("tmTalvatiaId", LoginCalls.text(printer, "tmTalvatiaId"));
            bind.addProperty("printCompulsion", "01".equals(LoginCalls.text(params, "printCompulsion")) ? "01" : "00");
            bind.addProperty("thirdTakeawayBind", "1".equals(LoginCalls.text(params, "thirdTakeawayBind")) ? "1" : "0");
            String cs = LoginCalls.text(params, "channelSource");
            JsonArray goodIds = new JsonArray();
            if ("1".equals(LoginCalls.text(bind, "thirdTakeawayBind"))) {
                for (String id : split(LoginCalls.text(params, "goodIds"))) {
                    JsonObject g = state.find("thirdGoods", "thirdGoodId", id);
                    if (g == null || !LoginCalls.text(g, "channelSource").equals(cs)) {
                        throw new ApiError("PRN0005", "Unknown goods on this platform: " + id);
                    }
                    goodIds.add(id);
                }
                if (goodIds.isEmpty()) {
                    throw new ApiError("PRN0003", "Nothing chosen to bind");
                }
            }
            bind.addProperty("channelSource", goodIds.isEmpty() ? "" : cs);
            bind.add("goodIds", goodIds);
            replace(state.list("printerThirdBinds"), bind);
            return null;
        });
    }

    /** Adds the seed's lists to the state. */
    private static void seed(ServerState state) {
        try (InputStream in = PrinterCalls.class.getClassLoader().getResourceAsStream("standin/printers.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                state.list(e.getKey()).addAll(e.getValue().getAsJsonArray());
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("standin/printers.json is not on the class path", e);
        }
    }

    /** The rows of the list that belong to the caller's shop. */
    private static JsonArray ofShop(ServerState state, JsonObject params, String list) throws ApiError {
        String shopId = LoginCalls.text(LoginCalls.shop(state, LoginCalls.text(params, "shopId")), "shopId");
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list(list)) {
            if (shopId.equals(LoginCalls.text(e.getAsJsonObject(), "shopId"))) {
                rows.add(e);
            }
        }
        return rows;
    }

    /** The caller's shop's printer named by "tmTalvatiaId"; ApiError if there is none. */
    private static JsonObject printer(ServerState state, JsonObject params) throws ApiError {
        String id = LoginCalls.text(params, "tmTalvatiaId");
        for (JsonElement e : ofShop(state, params, "printers")) {
            if (e.getAsJsonObject().get("tmTalvatiaId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError("PRN0001", "Printer not found: " + id);
    }

    private static JsonObject bind(ServerState state, JsonObject printer) {
        JsonObject bind = state.find("printerBinds", "tmTalvatiaId", LoginCalls.text(printer, "tmTalvatiaId"));
        if (bind == null) {
            bind = new JsonObject();
            bind.addProperty("bindType", "00");
            bind.add("ids", new JsonArray());
        }
        return bind;
    }

    private static JsonObject thirdBind(ServerState state, JsonObject printer) {
        JsonObject bind = state.find("printerThirdBinds", "tmTalvatiaId", LoginCalls.text(printer, "tmTalvatiaId"));
        if (bind == null) {
            bind = new JsonObject();
            bind.addProperty("printCompulsion", "00");
            bind.addProperty("thirdTakeawayBind", "0");
            bind.addProperty("channelSource", "");
            bind.add("goodIds", new JsonArray());
        }
        return bind;
    }

    /** Replaces the printer's entry in the list (matched by tmTalvatiaId) with bind. */
    private static void replace(JsonArray list, JsonObject bind) {
        for (int i = 0; i < list.size(); i++) {
            if (LoginCalls.text(list.get(i).getAsJsonObject(), "tmTalvatiaId").equals(LoginCalls.text(bind, "tmTalvatiaId"))) {
                list.set(i, bind);
                return;
            }
        }
        list.add(bind);
    }

    private static String[] split(String text) {
        return text == null || text.isBlank() ? new String[0] : text.split(",");
    }

    /** The ids in params[key] ("1,2"), each checked to be a row of the list (with the custom flag, when given). */
    private static JsonArray ids(ServerState state, JsonObject params, String key, String list, String idKey, Boolean custom) throws ApiError {
        JsonArray ids = new JsonArray();
        for (String text : split(LoginCalls.text(params, key))) {
            if (find(state, list, idKey, text.trim(), custom) == null) {
                throw new ApiError("PRN0005", "Unknown " + key + ": " + text);
            }
            ids.add(Long.parseLong(text.trim()));
        }
        return ids;
    }

    private static JsonObject find(ServerState state, String list, String idKey, String id, Boolean custom) {
        for (JsonElement e : state.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(LoginCalls.text(o, idKey))
                    && (custom == null || custom == o.get("isDefineParctice").getAsBoolean())) {
                return o;
            }
        }
        return null;
    }

    /** One row of a binding per id, named from the list; a practice row's type is "0" custom, "1" normal. */
    private static void addRows(JsonArray rows, JsonArray ids, ServerState state, String list, String idKey, String nameKey, Boolean custom) {
        for (JsonElement id : ids) {
            JsonObject o = find(state, list, idKey, id.getAsString(), custom);
            if (o != null) {
                rows.add(row(id.getAsLong(), LoginCalls.text(o, nameKey), custom == null ? "" : custom ? "0" : "1"));
            }
        }
    }

    private static JsonObject row(long id, String name, String type) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", name);
        row.addProperty("type", type);
        return row;
    }
}
