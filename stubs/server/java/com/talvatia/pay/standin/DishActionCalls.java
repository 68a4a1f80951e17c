// Part of the backend stand-in server (test class path), written for this project; not the vendor's server.
package com.talvatia.pay.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Actions on the dish lines of an open order (see OrderCalls for orders and lines): hurry or call
 * dishes to the kitchen (dishHurried; a called dish no longer waits, dishWaitTime), mark them
 * served (finshStateDish), return part or all of a line, a cashier discount on a line
 * (cashierDisPrice, cashierDiscount; onlyProductDis while one is on), split a line, cancel or
 * restore the minimum charge (the order's minFeeModel line), and delete unpaid mini-program lines
 * (wxAppNotPayDetailList). Package dishes are a line's packageDetailList. Each answers the order.
 */
final class DishActionCalls {
    private DishActionCalls() {
    }

    static void register(StandInServer s) {
        s.route("order/hurryOrCall", (params, state) -> {
            JsonObject order = OrderCalls.openOrder(state, params);
            boolean hurry = params.get("hurry").getAsBoolean();
            for (JsonObject line : chosen(order, params)) {
                if (hurry) {
                    line.addProperty("dishHurried", true);
                } else {
                    line.addProperty("dishWaitTime", false);
                }
            }
            return new Said(hurry ? "The kitchen was asked to hurry" : "Sent to the kitchen", order);
        });
        s.route("order/finishDish", (params, state) -> {
            JsonObject order = OrderCalls.openOrder(state, params);
            for (JsonObject line : chosen(order, params)) {
                line.addProperty("finshStateDish", true);
            }
            return order;
        });
        s.route("order/returnDish", (params, state) -> {
            JsonObject order = OrderCalls.openOrder(state, params);
            JsonObject line = OrderCalls.line(order, params.get("detailNo").getAsLong());
            double count = params.get("count").getAsDouble();
            double left = line.get("goodsNumber").getAsDouble() - count;
            if (count <= 0 || left < 0 || "2".equals(LoginCalls.text(line, "dishState"))) {
                throw new ApiError("SAAS300005", "Cannot return " + count + " of this dish");
            }
            if (left == 0) {
                line.addProperty("dishState", "2");
            } else {
                line.addProperty("goodsNumber", left);
            }
            line.addProperty("returnReason", LoginCalls.text(params, "reason"));
            return OrderCalls.recount(state, order);
        });
        s.route("order/discount", (params, state) -> {
            JsonObject order = OrderCalls.openOrder(state, params);
            for (JsonElement e : params.getAsJsonObject("change").getAsJsonArray("detailList")) {
                JsonObject change = e.getAsJsonObject();
                JsonObject line = OrderCalls.line(order, change.get("detailNo").getAsLong());
                double rate = change.get("goodsCashierDiscount").getAsDouble();
                if (rate < 0 || rate > 100) {
                    throw new ApiError("SAAS300006", "A discount is between 0 and 100");
                }
                line.add("cashierDisPrice", change.get("cashierDisPrice"));
                line.addProperty("cashierDiscount", rate);
                line.addProperty("onlyProductDis", rate != 100);
                line.addProperty("disDiscountReason", LoginCalls.text(change, "disDiscountReason"));
            }
            return OrderCalls.recount(state, order);
        });
        s.route("order/splitDish", (params, state) -> {
            JsonObject order = OrderCalls.openOrder(state, params);
            JsonObject line = OrderCalls.line(order, params.get("detailNo").getAsLong());
            double count = params.get("count").getAsDouble();
            double left = line.get("goodsNumber").getAsDouble() - count;
            if (count <= 0 || left <= 0) {
                throw new ApiError("SAAS300007", "A split leaves some of the dish on each line");
            }
            line.addProperty("goodsNumber", left);
            JsonObject part = line.deepCopy();
            part.addProperty("detailNo", state.nextId());
            part.addProperty("goodsNumber", count);
            order.getAsJsonArray("detailList").add(part);
            return OrderCalls.recount(state, order);
        });
        s.route("order/batchUpdateDish", (params, state) -> {
            JsonObject update = params.getAsJsonObject("update");
            JsonObject order = OrderCalls.openOrder(state, update);
            JsonObject minFee = order.has("minFeeModel") ? order.getAsJsonObject("minFeeModel") : order.getAsJsonObject("canceledMinFeeModel");
            for (JsonElement e : update.getAsJsonArray("detailList")) {
                JsonObject change = e.getAsJsonObject();
                long detailNo = change.get("detailNo").getAsLong();
                boolean cancel = "1".equals(LoginCalls.text(change, "cancelMinCostFlag"));
                if (minFee != null && minFee.get("detailNo").getAsLong() == detailNo) {
                    // The minimum-charge line leaves the order while the charge is cancelled.
                    order.remove(cancel ? "minFeeModel" : "canceledMinFeeModel");
                    order.add(cancel ? "canceledMinFeeModel" : "minFeeModel", minFee);
                    order.addProperty("isMinCostCanceled", cancel ? "1" : "0");
                } else {
                    OrderCalls.line(order, detailNo).addProperty("cancelMinCostFlag", cancel ? "1" : "0");
                }
            }
            return OrderCalls.recount(state, order);
        });
        s.route("order/deleteDishes", (params, state) -> {
            JsonObject order = OrderCalls.openOrder(state, params);
            JsonArray unpaid = order.has("wxAppNotPayDetailList") ? order.getAsJsonArray("wxAppNotPayDetailList") : new JsonArray();
            Set<Long> gone = new HashSet<>();
            for (JsonElement e : params.getAsJsonArray("detailNos")) {
                gone.add(e.getAsLong());
            }
            JsonArray kept = new JsonArray();
            for (JsonElement e : unpaid) {
                if (!gone.remove(e.getAsJsonObject().get("detailNo").getAsLong())) {
                    kept.add(e);
                }
            }
            if (!gone.isEmpty()) {
                throw new ApiError("SAAS300004", "No such unpaid dish: " + gone);
            }
            order.add("wxAppNotPayDetailList", kept);
            return new Said("The unpaid dishes were deleted", order);
        });
    }

    /** The lines of params' detailNos and the package dishes of its subDetailNos; none chosen is an error. */
    private static List<JsonObject> chosen(JsonObject order, JsonObject params) throws ApiError {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : params.getAsJsonArray("detailNos")) {
            lines.add(OrderCalls.line(order, e.getAsLong()));
        }
        if (params.has("subDetailNos")) {
            for (JsonElement e : params.getAsJsonArray("subDetailNos")) {
                lines.add(packageDish(order, e.getAsLong()));
            }
        }
        if (lines.isEmpty()) {
            throw new ApiError("SAAS300008", "No dishes chosen");
        }
        return lines;
    }

    private static JsonObject packageDish(JsonObject order, long detailNo) throws ApiError {
        for (JsonElement e : order.getAsJsonArray("detailList")) {
            JsonObject line = e.getAsJsonObject();
            if (line.has("packageDetailList")) {
                for (JsonElement c : line.getAsJsonArray("packageDetailList")) {
                    if (c.getAsJsonObject().get("detailNo").getAsLong() == detailNo) {
                        return c.getAsJsonObject();
                    }
                }
            }
        }
        throw new ApiError("SAAS300004", "No such package dish: " + detailNo);
    }
}
