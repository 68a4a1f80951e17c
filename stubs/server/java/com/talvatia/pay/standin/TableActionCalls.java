// Part of the backend stand-in server (test class path), written for this project; not the vendor's server.
package com.talvatia.pay.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What is done to a whole table's order: moving it to a free table, merging other tables' orders
 * into it, moving dish lines to another table's order, and the kitchen notices ("kitchenNotices").
 * A desk's order moves with its state (orderNo, guests, amount, open time, opener, remark, lock);
 * the desk it leaves is free. Each desk also carries its ordering QR address (tableQrCodeUrl).
 */
final class TableActionCalls {
    /** A desk's fields that follow its order from one desk to another. */
    private static final String[] ORDER_FIELDS = {"tableState", "orderNo", "orderDisAmt", "guestsCount", "totalGoodsNum",
            "openTm", "tableRemarks", "isOrderLocked", "isPrintSettleList", "openCashierId", "commissionCalcList"};

    private TableActionCalls() {
    }

    static void register(StandInServer s) {
        for (JsonElement e : s.state().list("desks")) {
            JsonObject desk = e.getAsJsonObject();
            if (!desk.has("tableQrCodeUrl")) {
                desk.addProperty("tableQrCodeUrl", "https://qr.example.com/table/" + LoginCalls.text(desk, "termId"));
            }
        }
        s.route("desk/changeTable", (params, state) -> {
            JsonObject from = orderingDesk(state, LoginCalls.text(params, "tableTalvatiaId"));
            JsonObject to = DeskCalls.desk(state, LoginCalls.text(params, "toTableTalvatiaId"));
            if (!"00".equals(to.get("tableState").getAsString())) {
                throw new ApiError(DeskCalls.STATE_CHANGED, "The table to move to is not free");
            }
            JsonObject order = state.find("orders", "orderNo", from.get("orderNo").getAsLong());
            for (String key : ORDER_FIELDS) {
                if (from.has(key)) {
                    to.add(key, from.get(key).deepCopy());
                }
            }
            DeskCalls.free(from);
            if (order != null) {
                order.addProperty("tableTalvatiaId", to.get("termId").getAsString());
                order.addProperty("tableTermName", to.get("tableNm").getAsString());
            }
            return DeskCalls.touch(to);
        });
        s.route("order/merge", (params, state) -> {
            JsonObject desk = orderingDesk(state, LoginCalls.text(params, "tableTalvatiaId"));
            JsonObject order = OrderCalls.openOrder(state, params);
            for (JsonElement e : params.getAsJsonArray("fromTableTalvatiaIds")) {
                JsonObject from = orderingDesk(state, e.getAsString());
                if (from == desk) {
                    throw new ApiError("SAAS300005", "An order cannot be merged with itself");
                }
                JsonObject merged = state.find("orders", "orderNo", from.get("orderNo").getAsLong());
                if (merged != null) {
                    order.getAsJsonArray("detailList").addAll(merged.getAsJsonArray("detailList"));
                    merged.add("detailList", new JsonArray());
                    merged.addProperty("orderState", "02");
                    merged.add("mergedIntoOrderNo", order.get("orderNo"));
                }
                DeskCalls.free(DeskCalls.touch(from));
            }
            DeskCalls.touch(desk);
            return OrderCalls.recount(state, order);
        });
        s.route("order/moveDishes", (params, state) -> {
            JsonObject from = OrderCalls.openOrder(state, params);
            JsonObject toDesk = orderingDesk(state, LoginCalls.text(params, "toTableTalvatiaId"));
            if (toDesk.get("orderNo").getAsLong() == from.get("orderNo").getAsLong()) {
                throw new ApiError("SAAS300005", "The dishes are already on this table");
            }
            JsonObject to = state.find("orders", "orderNo", toDesk.get("orderNo").getAsLong());
            List<JsonObject> moving = new ArrayList<>();
            for (JsonElement id : params.getAsJsonArray("dishActionIds")) {
                moving.add(line(from, id.getAsString()));
            }
            if (moving.isEmpty()) {
                throw new ApiError("SAAS300006", "No dishes to move");
            }
            for (JsonObject line : moving) {
                from.getAsJsonArray("detailList").remove(line);
                to.getAsJsonArray("detailList").add(line);
            }
            OrderCalls.recount(state, to);
            return new Said("The dishes were moved", OrderCalls.recount(state, from));
        });
        s.route("print/kitchenNotice", (params, state) -> {
            JsonObject desk = orderingDesk(state, LoginCalls.text(params, "tableTalvatiaId"));
            JsonObject notice = new JsonObject();
            notice.add("tableTalvatiaId", desk.get("termId"));
            notice.add("orderNo", desk.get("orderNo"));
            notice.addProperty("remark", LoginCalls.text(params, "remark"));
            state.list("kitchenNotices").add(notice);
            return null;
        });
    }

    /** The desk, which must have an order (02). */
    private static JsonObject orderingDesk(ServerState state, String termId) throws ApiError {
        JsonObject desk = DeskCalls.desk(state, termId);
        if (!"02".equals(desk.get("tableState").getAsString())) {
            throw new ApiError(DeskCalls.STATE_CHANGED, "The table has no order");
        }
        return desk;
    }

    /** The order's line with this actionId (a line without one goes by its detailNo); neither returned nor paid. */
    private static JsonObject line(JsonObject order, String actionId) throws ApiError {
        for (JsonElement e : order.getAsJsonArray("detailList")) {
            JsonObject line = e.getAsJsonObject();
            String id = line.has("actionId") ? LoginCalls.text(line, "actionId") : LoginCalls.text(line, "detailNo");
            if (actionId.equals(id)) {
                if ("2".equals(LoginCalls.text(line, "dishState")) || line.has("payDone") && line.get("payDone").getAsBoolean()) {
                    throw new ApiError("SAAS300007", "A returned or paid dish cannot move");
                }
                return line;
            }
        }
        throw new ApiError("SAAS300004", "No such dish: " + actionId);
    }
}
