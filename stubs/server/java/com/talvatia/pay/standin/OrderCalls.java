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
 * Orders at the tables and their dishes. Orders live in the state's "orders" (DeskCalls creates
 * them; seed standin/ordering.json adds an ordering table A3 and a table B1 paid and waiting to be
 * cleared, which the seed's desks take on). Each dish line has a detailNo, a count (goodsNumber), a
 * price and a discounted price (fen); dishState "2" marks a returned line. A change recounts the
 * order's amount (orderDisAmt, the discounted lines) and the desk's. Also: the shop's common
 * remarks by type, the print jobs asked of the shop's printers ("printJobs"), and a change of the
 * order's meal standards (STANDARD_GOODS lines) and dining window. The shop's taxes ("taxes") are
 * worked out on each order's lines (taxList), and the shop's group-buying coupons are verified on orders.
 */
final class OrderCalls {
    private OrderCalls() {
    }

    static void register(StandInServer s) {
        seed(s.state());
        s.route("order/info", (params, state) -> order(state, params));
        s.route("order/addProduct", (params, state) -> {
            JsonObject p = params.getAsJsonObject("order");
            JsonObject order = openOrder(state, p);
            for (JsonElement e : p.getAsJsonArray("detailList")) {
                JsonObject line = e.getAsJsonObject().deepCopy();
                line.addProperty("detailNo", state.nextId());
                line.addProperty("dishState", "0");
                line.addProperty("cashierDiscount", line.has("goodsCashierDiscount") ? line.get("goodsCashierDiscount").getAsDouble() : 100);
                order.getAsJsonArray("detailList").add(line);
            }
            return recount(state, order);
        });
        s.route("order/updateCount", (params, state) -> {
            JsonObject order = openOrder(state, params);
            for (JsonElement e : params.getAsJsonObject("change").getAsJsonArray("detailList")) {
                JsonObject change = e.getAsJsonObject();
                double count = change.get("goodsNumber").getAsDouble();
                if (count < 0) {
                    throw new ApiError("SAAS300002", "A count cannot be negative");
                }
                line(order, change.get("detailNo").getAsLong()).addProperty("goodsNumber", count);
            }
            return recount(state, order);
        });
        s.route("order/modifyGuests", (params, state) -> {
            JsonObject order = openOrder(state, params);
            long guests = params.get("guestsCount").getAsLong();
            if (guests < 1) {
                throw new ApiError("SAAS300003", "At least one guest");
            }
            order.addProperty("guestsCount", guests);
            desk(state, order).addProperty("guestsCount", guests);
            return order;
        });
        s.route("order/updateCashier", (params, state) -> {
            JsonObject order = openOrder(state, params);
            order.addProperty("openCashierId", LoginCalls.text(params, "openCashierId"));
            String remark = LoginCalls.text(params, "tableRemarks");
            if (remark != null) {
                order.addProperty("tableRemarks", remark);
                desk(state, order).addProperty("tableRemarks", remark);
            }
            return order;
        });
        // A meal-standard change: lines flagged mealStdDelFlag "1" leave the order, the others are added.
        s.route("order/replaceOrderStandard", (params, state) -> {
            JsonObject p = params.getAsJsonObject("standardParams");
            JsonObject order = openOrder(state, p);
            JsonArray lines = order.getAsJsonArray("detailList");
            for (JsonElement e : p.getAsJsonArray("detailList")) {
                JsonObject change = e.getAsJsonObject();
                if ("1".equals(LoginCalls.text(change, "mealStdDelFlag"))) {
                    lines.remove(line(order, change.get("detailNo").getAsLong()));
                    continue;
                }
                JsonObject line = change.deepCopy();
                line.addProperty("detailNo", state.nextId());
                line.addProperty("dishState", "0");
                line.addProperty("cashierDiscount", line.get("goodsCashierDiscount").getAsDouble());
                lines.add(line);
            }
            order.addProperty("hasNormalStandard", LoginCalls.text(p, "hasNormalStandard"));
            return recount(state, order);
        });
        s.route("order/updateOrderStandardTime", (params, state) -> {
            JsonObject order = openOrder(state, params);
            for (String key : new String[]{"buffetStartTimeLimit", "buffetEndTimeLimit", "hasNormalStandard"}) {
                order.addProperty(key, LoginCalls.text(params, key));
            }
            return order;
        });
        // A group-buying coupon verified on the order: one of the shop's ("groupCoupons"), each used
        // once. It is kept on the order (groupCouponList) and its deal value counts as paid.
        s.route("order/verifyGroupCoupon", (params, state) -> {
            JsonObject order = openOrder(state, params);
            JsonObject used = params.getAsJsonObject("groupCouponCodeReq").deepCopy();
            JsonObject coupon = state.find("groupCoupons", "couponCode", LoginCalls.text(used, "couponCode"));
            if (coupon == null) {
                throw new ApiError("SAAS300030", "No such coupon: " + LoginCalls.text(used, "couponCode"));
            }
            if (coupon.has("orderNo")) {
                throw new ApiError("SAAS300031", "This coupon is already used");
            }
            coupon.add("orderNo", order.get("orderNo"));
            for (String key : new String[]{"dealTitle", "dealValue", "platformTitle"}) {
                used.add(key, coupon.get(key));
            }
            used.addProperty("verifyToken", String.valueOf(state.nextId()));
            if (!order.has("groupCouponList")) {
                order.add("groupCouponList", new JsonArray());
            }
            order.getAsJsonArray("groupCouponList").add(used);
            long value = coupon.get("dealValue").getAsLong();
            for (String key : new String[]{"multiTotalPayAmt", "payedAmt"}) {
                order.addProperty(key, (order.has(key) ? order.get(key).getAsLong() : 0) + value);
            }
            return order;
        });
        s.route("common/remarkList", (params, state) -> {
            JsonArray remarks = new JsonArray();
            for (JsonElement e : state.list("commonRemarks")) {
                if (e.getAsJsonObject().get("remarkType").getAsString().equals(LoginCalls.text(params, "remarkType"))) {
                    remarks.add(e.getAsJsonObject().get("remark"));
                }
            }
            return remarks;
        });
        s.route("print/sendMsg", (params, state) -> {
            JsonObject order = order(state, params);
            JsonObject job = new JsonObject();
            job.add("orderNo", order.get("orderNo"));
            job.addProperty("printType", LoginCalls.text(params, "printType"));
            job.add("detailNos", params.has("detailNos") ? params.get("detailNos") : new JsonArray());
            state.list("printJobs").add(job);
            return new Said("Sent to the printers", null);
        });
    }

    /** The order with the request's orderNo; ApiError when there is none. */
    static JsonObject order(ServerState state, JsonObject params) throws ApiError {
        JsonObject order = params.has("orderNo") ? state.find("orders", "orderNo", params.get("orderNo").getAsString()) : null;
        if (order == null) {
            throw new ApiError("SAAS300001", "No such order");
        }
        return order;
    }

    /** The order, which must be neither paid nor cancelled. */
    static JsonObject openOrder(ServerState state, JsonObject params) throws ApiError {
        JsonObject order = order(state, params);
        if (!"00".equals(order.get("orderState").getAsString())) {
            throw new ApiError(DeskCalls.STATE_CHANGED, "The order is closed");
        }
        return order;
    }

    static JsonObject line(JsonObject order, long detailNo) throws ApiError {
        for (JsonElement e : order.getAsJsonArray("detailList")) {
            if (e.getAsJsonObject().get("detailNo").getAsLong() == detailNo) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError("SAAS300004", "No such dish: " + detailNo);
    }

    private static JsonObject desk(ServerState state, JsonObject order) throws ApiError {
        return DeskCalls.desk(state, order.get("tableTalvatiaId").getAsString());
    }

    /**
     * Each line's discounted price and amount; the order's amount, count, discounts (one per
     * discounted line) and goods total after them; and the desk's.
     */
    static JsonObject recount(ServerState state, JsonObject order) throws ApiError {
        long amount = 0;
        long original = 0;
        long count = 0;
        JsonArray discounts = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("detailList")) {
            JsonObject line = e.getAsJsonObject();
            double number = line.get("goodsNumber").getAsDouble();
            long lineAmt = Math.round(line.get("cashierDisPrice").getAsLong() * number);
            long lineOriginal = Math.round(line.get("goodsPrice").getAsLong() * number);
            line.addProperty("totalDisAmt", lineAmt);
            line.addProperty("totalAmt", lineOriginal);
            line.addProperty("goodsPayAmt", lineAmt);
            line.add("goodsDisPrice", line.get("cashierDisPrice"));
            if (!"2".equals(LoginCalls.text(line, "dishState"))) {
                amount += lineAmt;
                original += lineOriginal;
                count++;
                if (lineOriginal > lineAmt) {
                    JsonObject discount = new JsonObject();
                    discount.addProperty("name", "Item discount");
                    discount.addProperty("disAmt", lineOriginal - lineAmt);
                    discount.addProperty("discountCategory", 1);
                    discounts.add(discount);
                }
            }
        }
        order.add("disList", discounts);
        long extraTax = taxes(state, order, amount);
        order.addProperty("orderDisAmt", amount);
        order.addProperty("cashierDisAmt", amount);
        // The order list's names for the same amounts.
        order.addProperty("orderAmt", original);
        order.addProperty("goodsTotalAmt", amount);
        order.addProperty("orderRealAmt", amount + extraTax);
        JsonObject desk = desk(state, order);
        desk.addProperty("orderDisAmt", amount);
        desk.addProperty("totalGoodsNum", count);
        return order;
    }

    /**
     * The order's taxList: each of the shop's taxes ("taxes": name, rate in percent, extra) worked out
     * on amount, the discounted amount of the lines that are not returned. An extra tax comes on top of
     * it (amount x rate / 100), an included one is the part of it that is tax (amount x rate / (100 + rate)).
     * Returns the extra taxes, which the order's amount due (orderRealAmt) adds.
     */
    private static long taxes(ServerState state, JsonObject order, long amount) {
        JsonArray taxList = new JsonArray();
        long extraTax = 0;
        for (JsonElement e : state.list("taxes")) {
            JsonObject tax = e.getAsJsonObject();
            double rate = tax.get("taxRate").getAsDouble();
            boolean extra = tax.get("extra").getAsBoolean();
            JsonObject row = new JsonObject();
            row.add("taxName", tax.get("taxName"));
            long taxAmt = Math.round(amount * rate / (extra ? 100 : 100 + rate));
            row.addProperty("taxAmt", taxAmt);
            row.addProperty("extra", extra);
            taxList.add(row);
            if (extra) {
                extraTax += taxAmt;
            }
        }
        order.add("taxList", taxList);
        return extraTax;
    }

    /** Adds standin/ordering.json's orders and remarks; each open order's desk is ordering (02), a paid one's waits to be cleared (04). */
    private static void seed(ServerState state) {
        try (InputStream in = OrderCalls.class.getClassLoader().getResourceAsStream("standin/ordering.json")) {
            if (in == null) {
                throw new IllegalStateException("standin/ordering.json is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    state.list(e.getKey()).addAll(e.getValue().getAsJsonArray());
                }
            }
            for (JsonElement e : state.list("orders")) {
                JsonObject order = e.getAsJsonObject();
                JsonObject desk = DeskCalls.desk(state, order.get("tableTalvatiaId").getAsString());
                desk.addProperty("tableState", "00".equals(order.get("orderState").getAsString()) ? "02" : "04");
                desk.add("orderNo", order.get("orderNo"));
                desk.add("guestsCount", order.get("guestsCount"));
                desk.addProperty("openTm", order.get("crtTmStr").getAsString());
                desk.add("openCashierId", order.get("openCashierId"));
                recount(state, order);
            }
        } catch (IOException | ApiError e) {
            throw new IllegalStateException(e);
        }
    }
}
