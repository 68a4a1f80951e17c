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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Table QR codes ("shop group codes"). The seed standin/table-codes.json adds "shopCodeGroups" (groupId, groupName,
 * groupSn, shopId) and "shopGroupCodes" (rowId, shopGroupName = the code's name, shopGroupId, seatNum, jumpType,
 * sort, qrCodeUrl) to the state. A code's groupName is its group's name, filled in when answering. Requests to
 * e-mail codes are kept in "codeEmails".
 */
final class TableCodeCalls {
    private static final String GROUPS = "shopCodeGroups";
    private static final String CODES = "shopGroupCodes";

    private TableCodeCalls() {
    }

    static void register(StandInServer s) {
        seed(s.state());
        s.route("shopGroup/listWithCode", (params, state) -> groups(state, LoginCalls.text(params, "shopId")));
        s.route("shopGroup/list", (params, state) ->
                page(groups(state, LoginCalls.text(params, "shopId")), params));
        s.route("shopGroupCode/list", (params, state) -> {
            JsonObject group = group(state, params);
            List<JsonObject> codes = new ArrayList<>();
            for (JsonElement e : state.list(CODES)) {
                JsonObject code = e.getAsJsonObject();
                if (code.get("shopGroupId").getAsLong() == group.get("groupId").getAsLong()) {
                    JsonObject answer = code.deepCopy();
                    answer.addProperty("groupName", group.get("groupName").getAsString());
                    codes.add(answer);
                }
            }
            codes.sort(Comparator.comparingInt((JsonObject c) -> c.get("sort").getAsInt())
                    .thenComparingLong(c -> c.get("rowId").getAsLong()));
            return page(codes, params);
        });
        s.route("shopGroupCode/qrCodeUrl", (params, state) -> {
            JsonObject code = code(state, params.get("rowId"));
            if (LoginCalls.text(code, "qrCodeUrl") == null || code.get("qrCodeUrl").getAsString().isEmpty()) {
                code.addProperty("qrCodeUrl", "https://qr.example.com/shop/" + LoginCalls.text(params, "shopId")
                        + "/code/" + code.get("rowId").getAsLong());
            }
            JsonObject data = new JsonObject();
            data.addProperty("qrCodeUrl", code.get("qrCodeUrl").getAsString());
            return data;
        });
        s.route("shopGroupCode/save", (params, state) -> {
            JsonObject group = group(state, params);
            state.list(CODES).add(newCode(state, group, name(params.get("shopGroupName")), seats(params),
                    jumpType(params), params.get("sort").getAsInt()));
            return null;
        });
        s.route("shopGroupCode/batchCreate", (params, state) -> {
            JsonObject group = group(state, params);
            int start = params.get("startNum").getAsInt();
            int end = params.get("endNum").getAsInt();
            if (start <= 0 || end <= start) {
                throw new ApiError("SGC0005", "The end number must be larger than the start number");
            }
            List<String> skips = new ArrayList<>();
            for (JsonElement e : params.getAsJsonArray("skipNumList")) {
                skips.add(e.getAsString());
            }
            String prefix = LoginCalls.text(params, "codePrefix") == null ? "" : LoginCalls.text(params, "codePrefix");
            int seats = seats(params);
            String jumpType = jumpType(params);
            int sort = maxSort(state, group.get("groupId").getAsLong());
            int created = 0;
            for (int n = start; n <= end; n++) {
                String number = String.valueOf(n);
                // A skipped number is left out wherever it appears: skipping 4 also leaves out 14 and 40.
                if (skips.stream().anyMatch(number::contains)) {
                    continue;
                }
                state.list(CODES).add(newCode(state, group, prefix + number, seats, jumpType, ++sort));
                created++;
            }
            return created;
        });
        s.route("shopGroupCode/update", (params, state) -> {
            JsonObject code = code(state, params.get("rowId"));
            JsonObject group = group(state, params);
            code.addProperty("shopGroupName", name(params.get("shopGroupName")));
            code.addProperty("seatNum", params.get("seatNum").getAsInt());
            code.addProperty("jumpType", jumpType(params));
            code.addProperty("shopGroupId", group.get("groupId").getAsLong());
            return null;
        });
        s.route("shopGroupCode/batchDelete", (params, state) -> {
            JsonArray codes = params.getAsJsonArray("codeList");
            if (codes == null || codes.isEmpty()) {
                throw new ApiError("SGC0006", "Choose the codes to delete");
            }
            for (JsonElement e : codes) {
                state.list(CODES).remove(code(state, e.getAsJsonObject().get("rowId")));
            }
            return codes.size();
        });
        s.route("shopGroupCode/sort", (params, state) -> {
            group(state, params);
            for (JsonElement e : params.getAsJsonArray("sortList")) {
                JsonObject item = e.getAsJsonObject();
                code(state, item.get("rowId")).addProperty("sort", item.get("sn").getAsInt());
            }
            return null;
        });
        s.route("shopGroupCode/sendEmail", (params, state) -> {
            JsonObject group = group(state, params);
            return recordEmail(state, params, group.get("groupId").getAsLong());
        });
        s.route("tableCode/sendEmail", (params, state) -> recordEmail(state, params, null));
    }

    /** Adds the seed's groups and codes to the state. */
    private static void seed(ServerState state) {
        try (InputStream in = TableCodeCalls.class.getClassLoader().getResourceAsStream("standin/table-codes.json")) {
            if (in == null) {
                throw new IllegalStateException("standin/table-codes.json is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
                state.list(GROUPS).addAll(seed.getAsJsonArray(GROUPS));
                state.list(CODES).addAll(seed.getAsJsonArray(CODES));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shop's groups in their order, each with its number of codes. */
    private static List<JsonObject> groups(ServerState state, String shopId) throws ApiError {
        LoginCalls.shop(state, shopId);
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement e : state.list(GROUPS)) {
            JsonObject group = e.getAsJsonObject();
            if (shopId.equals(LoginCalls.text(group, "shopId"))) {
                JsonObject answer = group.deepCopy();
                long count = state.list(CODES).asList().stream()
                        .filter(c -> c.getAsJsonObject().get("shopGroupId").getAsLong() == group.get("groupId").getAsLong())
                        .count();
                answer.addProperty("codeNum", count);
                groups.add(answer);
            }
        }
        groups.sort(Comparator.comparingLong(g -> g.get("groupSn").getAsLong()));
        return groups;
    }

    /** Page pageNum (1-based) of pageSize items. */
    private static Paged page(List<JsonObject> items, JsonObject params) {
        int pageNum = Math.max(1, params.get("pageNum").getAsInt());
        int pageSize = Math.max(1, params.get("pageSize").getAsInt());
        int from = Math.min(items.size(), (pageNum - 1) * pageSize);
        return new Paged(new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize))), items.size());
    }

    /** The group named by params' shopGroupId, of params' shop. */
    private static JsonObject group(ServerState state, JsonObject params) throws ApiError {
        JsonObject group = state.find(GROUPS, "groupId", params.get("shopGroupId"));
        if (group == null || !group.get("shopId").getAsString().equals(LoginCalls.text(params, "shopId"))) {
            throw new ApiError("SGC0001", "Shop group not found: " + params.get("shopGroupId"));
        }
        return group;
    }

    private static JsonObject code(ServerState state, JsonElement rowId) throws ApiError {
        JsonObject code = state.find(CODES, "rowId", rowId);
        if (code == null) {
            throw new ApiError("SGC0002", "Code not found: " + rowId);
        }
        return code;
    }

    private static String name(JsonElement name) throws ApiError {
        if (name == null || name.isJsonNull() || name.getAsString().trim().isEmpty()) {
            throw new ApiError("SGC0003", "The code needs a name");
        }
        return name.getAsString().trim();
    }

    private static int seats(JsonObject params) throws ApiError {
        int seats = params.get("seatNum").getAsInt();
        if (seats <= 0) {
            throw new ApiError("SGC0004", "The seat count must be at least 1");
        }
        return seats;
    }

    private static String jumpType(JsonObject params) {
        String jumpType = LoginCalls.text(params, "jumpType");
        return "02".equals(jumpType) ? "02" : "01";
    }

    private static int maxSort(ServerState state, long groupId) {
        int max = 0;
        for (JsonElement e : state.list(CODES)) {
            JsonObject code = e.getAsJsonObject();
            if (code.get("shopGroupId").getAsLong() == groupId) {
                max = Math.max(max, code.get("sort").getAsInt());
            }
        }
        return max;
    }

    private static JsonObject newCode(ServerState state, JsonObject group, String name, int seats, String jumpType, int sort) {
        JsonObject code = new JsonObject();
        code.addProperty("rowId", state.nextId());
        code.addProperty("shopGroupName", name);
        code.addProperty("shopGroupId", group.get("groupId").getAsLong());
        code.addProperty("seatNum", seats);
        code.addProperty("jumpType", jumpType);
        code.addProperty("sort", sort);
        code.addProperty("qrCodeUrl", "");
        return code;
    }

    /** Keeps the request to e-mail codes (a group's, or all the shop's when groupId is null). */
    private static Object recordEmail(ServerState state, JsonObject params, Long groupId) throws ApiError {
        String email = LoginCalls.text(params, "email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError("SGC0007", "Not an e-mail address: " + email);
        }
        JsonObject request = new JsonObject();
        request.addProperty("email", email);
        request.addProperty("shopId", LoginCalls.text(params, "shopId"));
        if (groupId != null) {
            request.addProperty("shopGroupId", groupId);
        }
        state.list("codeEmails").add(request);
        return null;
    }
}
