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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Desks and their states. The seed's "desks" (demo-shop.json) carry each desk's configuration; the
 * calls add and change its state on the same object: tableState 00 free, 01 opened, 02 ordered,
 * 04 waiting to be cleared, with orderNo, guests, open time and the opener. Opening needs a free
 * desk (or, forced, one waiting to be cleared); clearing needs 04; cancelling frees 01/02/03;
 * locking flags the desk and its order. Seed standin/desks.json adds shop assistants, time-fee rules,
 * reservations (a desk opened for one uses it up), guests' service calls (answered once with the
 * desk states) and the shop's commission config (functions, and employees with their strategies).
 * Also: cashiers and assistants, the temporary product, and creating a desk's order (which moves
 * the desk to 02).
 */
final class DeskCalls {
    /** The answer code when a desk is not in the state the call needs (its state changed meanwhile). */
    static final String STATE_CHANGED = "600002";

    private DeskCalls() {
    }

    static void register(StandInServer s) {
        seed(s.state());
        s.route("desk/areaList", (params, state) -> ofShop(state, "deskAreas", params));
        s.route("desk/deskList", (params, state) -> ofShop(state, "desks", params));
        s.route("desk/deskState", (params, state) -> {
            String termId = LoginCalls.text(params, "tableTalvatiaId");
            return termId == null ? withReservesAndCalls(state, ofShop(state, "desks", params)) : desk(state, termId);
        });
        s.route("desk/openDesk", (params, state) -> {
            JsonObject desk = desk(state, LoginCalls.text(params, "tableTalvatiaId"));
            String current = desk.get("tableState").getAsString();
            boolean force = params.has("force") && params.get("force").getAsBoolean();
            if (!"00".equals(current) && !(force && "04".equals(current))) {
                throw new ApiError(STATE_CHANGED, "The table is no longer free");
            }
            free(desk);
            desk.addProperty("tableState", "01");
            desk.addProperty("guestsCount", longParam(params, "guestsCount"));
            desk.addProperty("openTm", now());
            for (String key : new String[]{"openCashierId", "tableRemarks", "hasNormalStandard"}) {
                String value = LoginCalls.text(params, key);
                desk.addProperty(key, value == null ? "" : value);
            }
            desk.addProperty("eatEndTime", longParam(params, "eatEndTime"));
            desk.addProperty("reserveNo", longParam(params, "reserveNo"));
            // The reservation seated here is used up.
            state.list("reservations").remove(state.find("reservations", "reserveNo", longParam(params, "reserveNo")));
            JsonElement commissions = params.get("commissionCalcList");
            desk.add("commissionCalcList", commissions == null || commissions.isJsonNull() ? new JsonArray() : commissions.deepCopy());
            return touch(desk);
        });
        s.route("desk/clearDesk", (params, state) -> {
            JsonObject desk = desk(state, LoginCalls.text(params, "tableTalvatiaId"));
            if (!"04".equals(desk.get("tableState").getAsString())) {
                throw new ApiError(STATE_CHANGED, "The table is not waiting to be cleared");
            }
            free(desk);
            return touch(desk);
        });
        s.route("desk/cancelDesk", (params, state) -> {
            JsonObject desk = desk(state, LoginCalls.text(params, "tableTalvatiaId"));
            String current = desk.get("tableState").getAsString();
            if (!"01".equals(current) && !"02".equals(current) && !"03".equals(current)) {
                throw new ApiError(STATE_CHANGED, "The table is not open");
            }
            JsonObject order = state.find("orders", "orderNo", desk.get("orderNo").getAsLong());
            if (order != null) {
                order.addProperty("orderState", "02");
                order.addProperty("cancelReason", LoginCalls.text(params, "reason"));
            }
            free(desk);
            return touch(desk);
        });
        s.route("desk/lockDesk", (params, state) -> {
            JsonObject desk = desk(state, LoginCalls.text(params, "tableTalvatiaId"));
            if (!"02".equals(desk.get("tableState").getAsString())) {
                throw new ApiError(STATE_CHANGED, "The table has no order");
            }
            desk.addProperty("isOrderLocked", params.has("lock") && params.get("lock").getAsBoolean() ? "1" : "0");
            // The app reads the flag from the order (the desk takes it from there); the answer is the order.
            JsonObject order = state.find("orders", "orderNo", desk.get("orderNo").getAsLong());
            touch(desk);
            if (order == null) {
                throw new ApiError("SAAS300001", "No such order");
            }
            order.add("isOrderLocked", desk.get("isOrderLocked"));
            return order;
        });
        s.route("desk/addSubTable", (params, state) -> {
            JsonObject parent = desk(state, LoginCalls.text(params, "tableTalvatiaId"));
            String parentId = parent.get("termId").getAsString();
            int n = 1;
            while (state.find("desks", "termId", parentId + "-" + n) != null) {
                n++;
            }
            JsonObject child = parent.deepCopy();
            child.addProperty("termId", parentId + "-" + n);
            child.addProperty("tableId", state.nextId());
            child.addProperty("tableNm", parent.get("tableNm").getAsString() + "-" + n);
            child.addProperty("parentTermId", parentId);
            free(child);
            state.list("desks").add(child);
            return touch(child);
        });
        s.route("desk/feeRuleList", (params, state) -> {
            JsonObject desk = desk(state, LoginCalls.text(params, "tableTalvatiaId"));
            JsonArray rules = new JsonArray();
            for (JsonElement e : state.list("deskFeeRules")) {
                if (e.getAsJsonObject().get("areaId").getAsLong() == desk.get("areaId").getAsLong()) {
                    rules.add(e);
                }
            }
            return rules;
        });
        s.route("shop/commissionConfig", (params, state) -> {
            JsonObject config = new JsonObject();
            config.add("funcList", ofShop(state, "commissionFuncs", params));
            config.add("employeeList", ofShop(state, "commissionEmployees", params));
            return config;
        });
        s.route("cashier/list", (params, state) -> ofShop(state, "cashiers", params));
        s.route("mechanic/list", (params, state) -> ofShop(state, "mechanics", params));
        s.route("product/addTempGoods", (params, state) -> {
            JsonObject temp = state.find("products", "tempGoods", true);
            if (temp == null) {
                temp = new JsonObject();
                temp.addProperty("id", state.nextId());
                temp.addProperty("name", "Temporary item");
                temp.addProperty("price", 0);
                temp.addProperty("typeId", 0);
                temp.addProperty("tempGoods", true);
                state.list("products").add(temp);
            }
            return temp;
        });
        s.route("order/createOrder", (params, state) -> createOrder(params, params.getAsJsonObject("orderParams"), state));
    }

    /** A desk's new order from its lines; the desk moves to 02 with the order's number, guests and amount. */
    /** The order carries the order list's fields too (shop, cashier, table name, time, amounts). */
    private static Object createOrder(JsonObject request, JsonObject p, ServerState state) throws ApiError {
        // An order sent again by its number (the pre-bill) only takes the settle-list print state.
        JsonObject existing = p.has("orderNo") && p.get("orderNo").getAsLong() > 0 ? state.find("orders", "orderNo", p.get("orderNo").getAsLong()) : null;
        if (existing != null) {
            existing.addProperty("isPrintSettleList", LoginCalls.text(p, "isPrintSettleList"));
            return new Said("The pre-bill is ready", existing);
        }
        JsonObject desk = desk(state, LoginCalls.text(p, "tableTalvatiaId"));
        String current = desk.get("tableState").getAsString();
        if (!"01".equals(current) && !"00".equals(current)) {
            throw new ApiError(STATE_CHANGED, "The table already has an order");
        }
        long orderNo = state.nextId();
        long amount = 0;
        JsonArray details = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("detailList")) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            long lineAmt = Math.round(line.get("goodsPrice").getAsLong() * line.get("goodsNumber").getAsDouble());
            line.addProperty("detailNo", state.nextId());
            line.addProperty("totalDisAmt", lineAmt);
            line.addProperty("totalAmt", lineAmt);
            line.addProperty("goodsPayAmt", lineAmt);
            line.addProperty("dishState", "0");
            amount += lineAmt;
            details.add(line);
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("accountId", LoginCalls.text(p, "tableTalvatiaId") + "-" + orderNo);
        order.addProperty("tableTalvatiaId", LoginCalls.text(p, "tableTalvatiaId"));
        order.addProperty("orderModel", p.has("orderModel") ? p.get("orderModel").getAsString() : "00");
        order.addProperty("orderState", "00");
        order.addProperty("heavy", true);
        order.addProperty("shopId", LoginCalls.text(request, "shopId"));
        order.addProperty("cashierId", LoginCalls.text(request, "cashierId"));
        order.addProperty("tableTermName", LoginCalls.text(desk, "tableNm"));
        order.addProperty("crtTmStr", now());
        order.addProperty("orderAmt", amount);
        order.addProperty("goodsTotalAmt", amount);
        order.addProperty("orderRealAmt", amount);
        order.addProperty("orderInAmt", 0);
        order.addProperty("guestsCount", longParam(p, "guestsCount"));
        order.addProperty("orderDisAmt", amount);
        order.addProperty("cashierDisAmt", amount);
        order.addProperty("payedAmt", 0);
        for (String key : new String[]{"hasNormalStandard", "buffetStartTimeLimit", "buffetEndTimeLimit", "isPrintSettleList"}) {
            order.addProperty(key, LoginCalls.text(p, key));
        }
        // What the desk was opened with: its opener and commissions, and its remark unless the order brings one.
        String remark = LoginCalls.text(p, "tableRemarks");
        order.addProperty("tableRemarks", remark != null ? remark : LoginCalls.text(desk, "tableRemarks"));
        order.addProperty("openCashierId", LoginCalls.text(desk, "openCashierId"));
        order.add("commissionCalcList", desk.has("commissionCalcList") ? desk.get("commissionCalcList").deepCopy() : new JsonArray());
        order.addProperty("recUpdTm", now());
        order.add("detailList", details);
        state.list("orders").add(order);
        desk.addProperty("tableState", "02");
        desk.addProperty("orderNo", orderNo);
        desk.addProperty("orderDisAmt", amount);
        desk.addProperty("guestsCount", longParam(p, "guestsCount"));
        desk.addProperty("totalGoodsNum", details.size());
        if ("00".equals(current)) {
            desk.addProperty("openTm", now());
        }
        touch(desk);
        return OrderCalls.recount(state, order);
    }

    /**
     * The desks as the state call answers them: each with its reservations ("reserveList") and the
     * time (ms) of its guests' service call ("serviceCallTm"), if one waits. A call is answered
     * once, as a push message would be, and then leaves the state.
     */
    private static JsonArray withReservesAndCalls(ServerState state, JsonArray desks) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : desks) {
            JsonObject desk = e.getAsJsonObject().deepCopy();
            JsonArray reserves = new JsonArray();
            for (JsonElement r : state.list("reservations")) {
                if (desk.get("termId").equals(r.getAsJsonObject().get("tableId"))) {
                    reserves.add(r);
                }
            }
            desk.add("reserveList", reserves);
            JsonObject call = state.find("serviceCalls", "tableTalvatiaId", desk.get("termId").getAsString());
            if (call != null) {
                desk.add("serviceCallTm", call.get("callTm"));
                state.list("serviceCalls").remove(call);
            }
            answer.add(desk);
        }
        return answer;
    }

    /** The shop's entries of the list (those of the request's shop). */
    private static JsonArray ofShop(ServerState state, String list, JsonObject params) throws ApiError {
        String shopId = LoginCalls.shop(state, LoginCalls.text(params, "shopId")).get("shopId").getAsString();
        JsonArray result = new JsonArray();
        for (JsonElement e : state.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("shopId") || shopId.equals(o.get("shopId").getAsString())) {
                if ("desks".equals(list)) {
                    withState(o);
                }
                result.add(o);
            }
        }
        return result;
    }

    static JsonObject desk(ServerState state, String termId) throws ApiError {
        JsonObject desk = state.find("desks", "termId", termId);
        if (desk == null) {
            throw new ApiError("SAAS200001", "No such table: " + termId);
        }
        return withState(desk);
    }

    /** A desk that never changed state is free. */
    private static JsonObject withState(JsonObject desk) {
        if (!desk.has("tableState")) {
            free(desk);
        }
        if (!desk.has("serviceChargeList")) {
            desk.add("serviceChargeList", new JsonArray());
        }
        return desk;
    }

    /** Back to free: no order, guests, opener or remark. */
    static void free(JsonObject desk) {
        desk.addProperty("tableState", "00");
        desk.addProperty("orderNo", 0);
        desk.addProperty("orderDisAmt", 0);
        desk.addProperty("guestsCount", 0);
        desk.addProperty("totalGoodsNum", 0);
        desk.addProperty("openTm", "");
        desk.addProperty("tableRemarks", "");
        desk.addProperty("isOrderLocked", "0");
        desk.addProperty("isPrintSettleList", "0");
        desk.add("commissionCalcList", new JsonArray());
        desk.remove("openCashierId");
    }

    static JsonObject touch(JsonObject desk) {
        desk.addProperty("recUpdTm", now());
        return desk;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static long longParam(JsonObject params, String key) {
        JsonElement v = params.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsLong();
    }

    /** Adds the lists of standin/desks.json to the state. */
    private static void seed(ServerState state) {
        try (InputStream in = DeskCalls.class.getClassLoader().getResourceAsStream("standin/desks.json")) {
            if (in == null) {
                throw new IllegalStateException("standin/desks.json is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    state.list(e.getKey()).addAll(e.getValue().getAsJsonArray());
                }
            }
            // The seeded service calls are made as the server starts.
            for (JsonElement call : state.list("serviceCalls")) {
                call.getAsJsonObject().addProperty("callTm", System.currentTimeMillis());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
