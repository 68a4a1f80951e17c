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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * Staff check-in and stock plans, seeded from standin/checkin-stock.json. "checkInConfigs" hold each
 * shop's shifts, Wi-Fi whitelist and check-in positions; "attendance" holds one record per shop,
 * cashier, shift and work date with its clock-in and clock-out; "stockPlans" the shops' plans
 * (status "doing" = in progress).
 */
final class CheckInStockCalls {
    private CheckInStockCalls() {
    }

    static void register(StandInServer s) {
        seed(s.state(), "standin/checkin-stock.json");
        s.route("checkIn/shiftConfig", (params, state) -> {
            JsonObject config = config(state, LoginCalls.text(params, "shopId"));
            JsonObject data = new JsonObject();
            data.add("shifts", config.get("shifts"));
            data.add("wifis", config.get("wifis"));
            data.add("positionList", config.get("positionList"));
            return data;
        });
        s.route("checkIn/attendanceStatus", (params, state) -> {
            JsonObject shift = shift(state, params);
            String workDate = LoginCalls.text(params, "queryDate");
            if (workDate == null || workDate.isBlank()) {
                workDate = LocalDate.now().toString();
            }
            JsonObject record = record(state, params, shift, workDate, false);
            JsonObject status = new JsonObject();
            status.addProperty("employeeId", Long.parseLong(LoginCalls.text(params, "cashierId")));
            status.addProperty("workDate", workDate);
            status.add("shiftId", shift.get("shiftId"));
            status.add("name", shift.get("name"));
            for (String key : new String[]{"checkInStatus", "checkOutStatus"}) {
                status.addProperty(key, record == null ? "-1" : LoginCalls.text(record, key));
            }
            for (String key : new String[]{"checkInTime", "checkOutTime"}) {
                status.addProperty(key, record == null ? null : LoginCalls.text(record, key));
            }
            return status;
        });
        s.route("checkIn/submit", (params, state) -> {
            JsonObject shift = shift(state, params);
            String workDate = LoginCalls.text(params, "workDate");
            String checkType = LoginCalls.text(params, "checkType");
            if (workDate == null || workDate.isBlank()) {
                throw new ApiError("CHECKIN005", "The work date is missing");
            }
            if (!"00".equals(checkType) && !"01".equals(checkType)) {
                throw new ApiError("CHECKIN006", "Unknown check type: " + checkType);
            }
            JsonObject config = config(state, LoginCalls.text(params, "shopId"));
            if (!wifiAllowed(config, params) && !positionAllowed(config, params)) {
                throw new ApiError("CHECKIN003", "Neither this Wi-Fi nor this place allows clocking in");
            }
            JsonObject record = record(state, params, shift, workDate, true);
            LocalDateTime now = LocalDateTime.now();
            String time = now.format(DateTimeFormatter.ofPattern("HH:mm"));
            if ("00".equals(checkType)) {
                if (LoginCalls.text(record, "checkInTime") != null) {
                    throw new ApiError("CHECKIN004", "Already clocked in");
                }
                record.addProperty("checkInTime", time);
                record.addProperty("checkInStatus", late(shift, workDate, now) ? "01" : "00");
            } else {
                record.addProperty("checkOutTime", time);
                record.addProperty("checkOutStatus", early(shift, workDate, now) ? "02" : "00");
            }
            return null;
        });
        s.route("stock/currentPlan", (params, state) -> {
            String shopId = LoginCalls.text(params, "shopId");
            for (JsonElement e : state.list("stockPlans")) {
                JsonObject plan = e.getAsJsonObject();
                if (plan.get("shopId").getAsString().equals(shopId) && "doing".equals(LoginCalls.text(plan, "status"))) {
                    return plan;
                }
            }
            return null;
        });
    }

    /** Adds the seed file's lists to the state's. */
    private static void seed(ServerState state, String resource) {
        try (InputStream in = CheckInStockCalls.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException(resource + " is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    state.list(e.getKey()).addAll(e.getValue().getAsJsonArray());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject config(ServerState state, String shopId) throws ApiError {
        JsonObject config = state.find("checkInConfigs", "shopId", shopId);
        if (config == null) {
            throw new ApiError("CHECKIN001", "No check-in config for shop " + shopId);
        }
        return config;
    }

    /** The shift the params name: by shiftId when sent, else by name. */
    private static JsonObject shift(ServerState state, JsonObject params) throws ApiError {
        String shiftId = LoginCalls.text(params, "shiftId");
        String name = LoginCalls.text(params, "name");
        for (JsonElement e : config(state, LoginCalls.text(params, "shopId")).getAsJsonArray("shifts")) {
            JsonObject shift = e.getAsJsonObject();
            if (shiftId != null ? shiftId.equals(LoginCalls.text(shift, "shiftId")) : shift.get("name").getAsString().equals(name)) {
                return shift;
            }
        }
        throw new ApiError("CHECKIN002", "No such shift: " + (shiftId != null ? shiftId : name));
    }

    /** The attendance record of the cashier's shift on the work date; created when create is set, else null if none. */
    private static JsonObject record(ServerState state, JsonObject params, JsonObject shift, String workDate, boolean create) {
        String shopId = LoginCalls.text(params, "shopId");
        String cashierId = LoginCalls.text(params, "cashierId");
        String shiftId = LoginCalls.text(shift, "shiftId");
        JsonArray records = state.list("attendance");
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            if (shopId.equals(LoginCalls.text(r, "shopId")) && cashierId.equals(LoginCalls.text(r, "cashierId"))
                    && shiftId.equals(LoginCalls.text(r, "shiftId")) && workDate.equals(LoginCalls.text(r, "workDate"))) {
                return r;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject r = new JsonObject();
        r.addProperty("shopId", shopId);
        r.addProperty("cashierId", cashierId);
        r.addProperty("shiftId", shiftId);
        r.addProperty("workDate", workDate);
        r.addProperty("checkInStatus", "-1");
        r.addProperty("checkOutStatus", "-1");
        records.add(r);
        return r;
    }

    private static boolean wifiAllowed(JsonObject config, JsonObject params) {
        String ssid = LoginCalls.text(params, "ssid");
        String bssid = LoginCalls.text(params, "bssid");
        if (ssid == null || ssid.isBlank() || bssid == null || bssid.isBlank()) {
            return false;
        }
        for (JsonElement e : config.getAsJsonArray("wifis")) {
            JsonObject wifi = e.getAsJsonObject();
            if (ssid.equalsIgnoreCase(LoginCalls.text(wifi, "ssid")) && bssid.equalsIgnoreCase(LoginCalls.text(wifi, "bssid"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the sent position is within a check-in position's distance (metres, great-circle). */
    private static boolean positionAllowed(JsonObject config, JsonObject params) {
        if (!params.has("latitude") || !params.has("longitude")) {
            return false;
        }
        double lat = params.get("latitude").getAsDouble();
        double lon = params.get("longitude").getAsDouble();
        for (JsonElement e : config.getAsJsonArray("positionList")) {
            JsonObject p = e.getAsJsonObject();
            double pLat = Math.toRadians(p.get("latitude").getAsDouble());
            double dLat = pLat - Math.toRadians(lat);
            double dLon = Math.toRadians(p.get("longitude").getAsDouble() - lon);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(pLat) * Math.pow(Math.sin(dLon / 2), 2);
            if (2 * 6371008.8 * Math.asin(Math.sqrt(a)) <= p.get("distance").getAsDouble()) {
                return true;
            }
        }
        return false;
    }

    private static boolean flexible(JsonObject shift) {
        return "01".equals(LoginCalls.text(shift, "flexible")) || LoginCalls.text(shift, "startTime") == null;
    }

    private static boolean late(JsonObject shift, String workDate, LocalDateTime now) {
        return !flexible(shift) && now.isAfter(LocalDate.parse(workDate).atTime(LocalTime.parse(LoginCalls.text(shift, "startTime"))));
    }

    /** Before the shift's end; an end before the start falls on the next day. */
    private static boolean early(JsonObject shift, String workDate, LocalDateTime now) {
        if (flexible(shift)) {
            return false;
        }
        LocalTime start = LocalTime.parse(LoginCalls.text(shift, "startTime"));
        LocalTime end = LocalTime.parse(LoginCalls.text(shift, "endTime"));
        LocalDateTime endAt = LocalDate.parse(workDate).atTime(end);
        return now.isBefore(end.isBefore(start) ? endAt.plusDays(1) : endAt);
    }
}
