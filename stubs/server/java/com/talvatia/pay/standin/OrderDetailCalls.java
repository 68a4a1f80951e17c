// Part of the backend stand-in server (test class path), written for this project; not the vendor's server.
package com.talvatia.pay.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The shop's orders and what the order-detail screen does to them. Orders live in "orders" (seeded
 * from standin/order-detail.json); amounts in fen. orderState: "00" open (unpaid), "01" paid,
 * "02" cancelled, "03" meal ready, "04" finished, "05" refunded, "06" to accept, "07" customer asked
 * to cancel, "08" payment abnormal. heavy (true when absent): a dine-in order; paid or refunded, its
 * table (tableTalvatiaId) waits to be cleared. Each action checks the order's state and changes it; the prints
 * it sends go to "printJobs", drawn invoices to "invoices", point codes to "pointCodes". Tickets
 * (order, invoice, points) are built from the state as JSON for the app's TicketJsonParser.
 */
final class OrderDetailCalls {
    private OrderDetailCalls() {
    }

    static void register(StandInServer s) {
        seed(s.state());
        s.route("shopOrder/list", (params, state) -> {
            String shopId = LoginCalls.text(params, "shopId");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement e : state.list("orders")) {
                if (shopId != null && shopId.equals(LoginCalls.text(e.getAsJsonObject(), "shopId"))) {
                    orders.add(e.getAsJsonObject());
                }
            }
            orders.sort((a, b) -> Long.compare(b.get("orderNo").getAsLong(), a.get("orderNo").getAsLong()));
            return orders;
        });
        s.route("shopOrder/detail", (params, state) -> order(params, state));
        s.route("shopOrder/confirm", (params, state) -> setStatus(order(params, state, "06"), "01"));
        s.route("shopOrder/prepare", (params, state) -> setStatus(order(params, state, "01"), "03"));
        s.route("shopOrder/finish", (params, state) -> {
            JsonObject order = setStatus(order(params, state, "01", "03"), "04");
            order.addProperty("finshTm", now());
            return order;
        });
        s.route("shopOrder/refund", (params, state) -> toClear(state, refund(order(params, state, "01", "03", "04"), params)));
        s.route("shopOrder/errorRefund", (params, state) -> refund(order(params, state, "08"), params));
        s.route("shopOrder/cancel", (params, state) -> {
            JsonObject order = order(params, state, "06", "00");
            order.addProperty("orderCancelReason", LoginCalls.text(params, "reason"));
            payBack(order);
            return setStatus(order, "02");
        });
        s.route("shopOrder/cancelAgree", (params, state) -> {
            JsonObject order = order(params, state, "07");
            payBack(order);
            return setStatus(order, "02");
        });
        s.route("shopOrder/cancelReject", (params, state) -> {
            JsonObject order = order(params, state, "07");
            order.remove("orderRefundApply");
            return setStatus(order, "01");
        });
        s.route("shopOrder/antiCheckout", (params, state) -> {
            JsonObject order = order(params, state, "01", "04");
            if (order.has("heavy") && !order.get("heavy").getAsBoolean()) {
                throw new ApiError("ORDER000003", "Only a dine-in bill can be reopened");
            }
            payBack(order);
            return setStatus(order, "00");
        });
        s.route("shopOrder/cancelExpress", (params, state) -> {
            JsonObject order = order(params, state, "01", "03");
            if (!"1".equals(LoginCalls.text(order, "expressStatus"))) {
                throw new ApiError("ORDER000004", "No delivery is under way");
            }
            order.addProperty("expressStatus", "2");
            return touch(order);
        });
        s.route("shopOrder/changeRealAmt", (params, state) -> {
            JsonObject order = order(params, state, "08");
            long realAmt = params.has("realAmt") ? params.get("realAmt").getAsLong() : -1;
            if (realAmt < 0 || realAmt > order.get("orderRealAmt").getAsLong()) {
                throw new ApiError("ORDER000005", "The amount must be between 0 and the amount due");
            }
            JsonObject pay = order.getAsJsonArray("payList").get(0).getAsJsonObject();
            pay.addProperty("payAmt", realAmt);
            pay.addProperty("realPayAmt", realAmt);
            order.addProperty("orderInAmt", realAmt);
            order.addProperty("finshTm", now());
            return setStatus(order, "04");
        });
        s.route("shopOrder/pay", (params, state) -> {
            JsonObject order = order(params, state, "00");
            String payType = LoginCalls.text(params, "payType");
            boolean dmf = "dmf".equals(payType);
            if (dmf && (LoginCalls.text(params, "authCode") == null || LoginCalls.text(params, "authCode").isEmpty())) {
                throw new ApiError("ORDER000006", "The payment code is missing");
            }
            if (!dmf && !"cash".equals(payType)) {
                throw new ApiError("ORDER000007", "Unknown payment type: " + payType);
            }
            // What is left to pay: a coupon verified at the table already counts as paid.
            long due = order.get("orderRealAmt").getAsLong();
            long amt = due - (order.has("payedAmt") ? order.get("payedAmt").getAsLong() : 0);
            JsonObject pay = new JsonObject();
            pay.addProperty("payType", payType);
            pay.addProperty("payTypeName", dmf ? "QR pay" : "Cash");
            pay.addProperty("payAmt", amt);
            pay.addProperty("realPayAmt", amt);
            pay.addProperty("refundAmt", 0);
            if (!order.has("payList")) {
                order.add("payList", new JsonArray());
            }
            order.getAsJsonArray("payList").add(pay);
            // Paid in full: what was paid before and this payment.
            order.addProperty("orderInAmt", due);
            // What was paid, under both of the order's names for it.
            order.addProperty("payedAmt", due);
            order.addProperty("multiTotalPayAmt", due);
            return toClear(state, setStatus(order, "01"));
        });
        s.route("shopOrder/backPrint", (params, state) -> {
            JsonObject order = order(params, state, "00", "01", "03", "04", "05");
            JsonObject job = new JsonObject();
            job.addProperty("orderNo", order.get("orderNo").getAsLong());
            job.addProperty("shopId", order.get("shopId").getAsString());
            state.list("printJobs").add(job);
            return order;
        });
        s.route("shopOrder/drawInvoice", (params, state) -> {
            JsonObject order = order(params, state, "01", "03", "04");
            if ("1".equals(LoginCalls.text(order, "invoiceStatus"))) {
                throw new ApiError("ORDER000008", "The invoice was already drawn");
            }
            order.addProperty("invoiceStatus", "1");
            JsonObject invoice = new JsonObject();
            invoice.addProperty("orderNo", order.get("orderNo").getAsLong());
            invoice.addProperty("amount", order.get("orderInAmt").getAsLong());
            state.list("invoices").add(invoice);
            touch(order);
            String url = "https://invoice.example/" + order.get("orderNo").getAsLong();
            return codeTicket(state, order, "Invoice", "Scan to fill in the invoice title", url);
        });
        s.route("shopOrder/vipPoint", (params, state) -> {
            JsonObject order = order(params, state, "01", "03", "04");
            if (state.find("pointCodes", "orderNo", order.get("orderNo")) != null) {
                throw new ApiError("ORDER000009", "The points were already given");
            }
            JsonObject code = new JsonObject();
            code.addProperty("orderNo", order.get("orderNo").getAsLong());
            code.addProperty("points", order.get("orderInAmt").getAsLong() / 100);
            state.list("pointCodes").add(code);
            String url = "https://points.example/" + order.get("orderNo").getAsLong();
            return codeTicket(state, order, "Member points", "Scan to collect " + code.get("points").getAsLong() + " points", url);
        });
        s.route("shopOrder/ticket", (params, state) -> orderTicket(state, order(params, state, "01", "03", "04", "05")));
    }

    /**
     * The order's ticket as the app's TicketJsonParser reads it: the checkout ticket, or the refund
     * ticket (the returned dishes and the extra taxes given back) once the order is refunded.
     */
    private static JsonObject orderTicket(ServerState state, JsonObject order) {
        boolean refunded = "05".equals(LoginCalls.text(order, "orderState"));
        JsonArray lines = header(state, order, refunded ? "Refund ticket" : "Checkout ticket");
        lines.add(textLine("Time: " + LoginCalls.text(order, refunded ? "refundTm" : "crtTmStr"), 0));
        lines.add(separator());
        if (refunded) {
            for (JsonElement e : order.getAsJsonArray("refundList")) {
                JsonObject back = e.getAsJsonObject();
                lines.add(columns(back.get("goodsName").getAsString(), "x" + count(back.get("backNumber").getAsDouble()),
                        "-" + money(back.get("refundAmt").getAsLong())));
            }
            extraTaxLines(lines, order, "refundTaxList", "-");
        } else {
            for (JsonElement e : order.getAsJsonArray("detailList")) {
                JsonObject dish = e.getAsJsonObject();
                if (!"2".equals(LoginCalls.text(dish, "dishState"))) {
                    lines.add(columns(dish.get("goodsName").getAsString(), "x" + count(dish.get("goodsNumber").getAsDouble()),
                            money(dish.get("totalDisAmt").getAsLong())));
                }
            }
            lines.add(separator());
            lines.add(columns("Total", "", money(order.get("orderAmt").getAsLong())));
            // orderDisAmt is the amount after discounts, as the desk side keeps it.
            lines.add(columns("Discount", "", "-" + money(order.get("orderAmt").getAsLong() - order.get("orderDisAmt").getAsLong())));
            // The extra taxes, which the amount received holds (an included one is already in the prices).
            extraTaxLines(lines, order, "taxList", "");
        }
        lines.add(columns(refunded ? "Refunded" : "Received", "", money(refunded
                ? paid(order, "refundAmt") : order.get("orderInAmt").getAsLong())));
        return ticket(lines);
    }

    /** A line for each extra tax in the order's list of taxes, by its name, its amount after sign. */
    private static void extraTaxLines(JsonArray lines, JsonObject order, String list, String sign) {
        if (order.has(list)) {
            for (JsonElement e : order.getAsJsonArray(list)) {
                JsonObject tax = e.getAsJsonObject();
                if (tax.get("extra").getAsBoolean()) {
                    lines.add(columns(tax.get("taxName").getAsString(), "", sign + money(tax.get("taxAmt").getAsLong())));
                }
            }
        }
    }

    /** A ticket with a QR code for the customer: the invoice or the member points. */
    private static JsonObject codeTicket(ServerState state, JsonObject order, String title, String hint, String url) {
        JsonArray lines = header(state, order, title);
        lines.add(textLine("Amount: " + money(order.get("orderInAmt").getAsLong()), 0));
        lines.add(textLine(hint, 1));
        JsonObject qr = new JsonObject();
        qr.addProperty("type", 2);
        qr.addProperty("content", url);
        lines.add(qr);
        return ticket(lines);
    }

    private static JsonArray header(ServerState state, JsonObject order, String title) {
        JsonArray lines = new JsonArray();
        JsonObject shop = state.find("shops", "shopId", LoginCalls.text(order, "shopId"));
        JsonObject name = textLine(shop == null ? "" : shop.get("shopName").getAsString(), 1);
        name.addProperty("large", true);
        name.addProperty("bold", true);
        lines.add(name);
        lines.add(textLine(title, 1));
        lines.add(textLine("Order No.: " + LoginCalls.text(order, "orderNo"), 0));
        return lines;
    }

    private static JsonObject ticket(JsonArray lines) {
        JsonObject ticket = new JsonObject();
        ticket.addProperty("width", 384);
        ticket.add("lines", lines);
        return ticket;
    }

    private static JsonObject textLine(String text, int align) {
        JsonObject line = new JsonObject();
        line.addProperty("type", 0);
        line.addProperty("text", text);
        line.addProperty("align", align);
        return line;
    }

    private static JsonObject separator() {
        JsonObject line = textLine("-", 0);
        line.addProperty("separator", true);
        return line;
    }

    private static JsonObject columns(String... texts) {
        JsonObject line = new JsonObject();
        line.addProperty("type", 1);
        JsonArray textArray = new JsonArray();
        JsonArray aligns = new JsonArray();
        for (int i = 0; i < texts.length; i++) {
            textArray.add(texts[i]);
            aligns.add(i == 0 ? 0 : i == texts.length - 1 ? 2 : 1);
        }
        line.add("texts", textArray);
        line.add("aligns", aligns);
        return line;
    }

    /** The sum of the order's payments' field (payAmt, realPayAmt or refundAmt). */
    private static long paid(JsonObject order, String field) {
        long sum = 0;
        if (order.has("payList")) {
            for (JsonElement e : order.getAsJsonArray("payList")) {
                sum += e.getAsJsonObject().get(field).getAsLong();
            }
        }
        return sum;
    }

    private static String money(long fen) {
        return java.math.BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    private static String count(double n) {
        return java.math.BigDecimal.valueOf(n).stripTrailingZeros().toPlainString();
    }

    /** Adds the seed's orders to the server's state. */
    private static void seed(ServerState state) {
        try (InputStream in = OrderDetailCalls.class.getClassLoader().getResourceAsStream("standin/order-detail.json")) {
            if (in == null) {
                throw new IllegalStateException("standin/order-detail.json is not on the class path");
            }
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            state.list("orders").addAll(seed.getAsJsonArray("orders"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shop's order params.orderNo names, in one of the states given (any state when none is given). */
    private static JsonObject order(JsonObject params, ServerState state, String... allowed) throws ApiError {
        JsonObject order = state.find("orders", "orderNo", params.get("orderNo"));
        if (order == null || !order.get("shopId").getAsString().equals(LoginCalls.text(params, "shopId"))) {
            throw new ApiError("ORDER000001", "Order not found");
        }
        if (allowed.length > 0 && !Arrays.asList(allowed).contains(LoginCalls.text(order, "orderState"))) {
            throw new ApiError("ORDER000002", "The order's state does not allow this");
        }
        return order;
    }

    /** Pays back every payment and returns every dish still on the order, with its extra taxes; the order is refunded. */
    private static JsonObject refund(JsonObject order, JsonObject params) {
        payBack(order);
        if (!order.has("refundList")) {
            order.add("refundList", new JsonArray());
        }
        for (JsonElement e : order.getAsJsonArray("detailList")) {
            JsonObject dish = e.getAsJsonObject();
            if (!"2".equals(LoginCalls.text(dish, "dishState"))) {
                dish.addProperty("dishState", "2");
                JsonObject back = new JsonObject();
                back.addProperty("goodsName", dish.get("goodsName").getAsString());
                back.addProperty("backNumber", dish.get("goodsNumber").getAsDouble());
                back.addProperty("refundAmt", dish.get("goodsPayAmt").getAsLong());
                order.getAsJsonArray("refundList").add(back);
            }
        }
        // The extra taxes go back with the dishes: the order no longer carries them.
        if (order.has("taxList")) {
            JsonArray kept = new JsonArray();
            JsonArray back = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("taxList")) {
                (e.getAsJsonObject().get("extra").getAsBoolean() ? back : kept).add(e);
            }
            order.add("taxList", kept);
            order.add("refundTaxList", back);
        }
        order.addProperty("refundTm", now());
        order.addProperty("refundCashierId", LoginCalls.text(params, "cashierId"));
        return setStatus(order, "05");
    }

    /** Every payment goes back whole; nothing stays received. */
    private static void payBack(JsonObject order) {
        if (order.has("payList")) {
            for (JsonElement e : order.getAsJsonArray("payList")) {
                JsonObject pay = e.getAsJsonObject();
                pay.addProperty("refundAmt", pay.get("payAmt").getAsLong());
                pay.addProperty("realPayAmt", 0);
            }
        }
        order.addProperty("orderInAmt", 0);
        order.addProperty("payedAmt", 0);
        order.addProperty("multiTotalPayAmt", 0);
    }

    /** A dine-in order's table, while it holds the order, waits to be cleared (as the seed has a paid order's). */
    private static JsonObject toClear(ServerState state, JsonObject order) {
        JsonObject desk = order.has("tableTalvatiaId") ? state.find("desks", "termId", order.get("tableTalvatiaId").getAsString()) : null;
        if (desk != null && order.get("orderNo").equals(desk.get("orderNo"))) {
            desk.addProperty("tableState", "04");
            DeskCalls.touch(desk);
        }
        return order;
    }

    private static JsonObject setStatus(JsonObject order, String status) {
        order.addProperty("orderState", status);
        return touch(order);
    }

    private static JsonObject touch(JsonObject order) {
        order.addProperty("recUpdTm", now());
        return order;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
