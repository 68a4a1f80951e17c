// Part of the backend stand-in server (test class path), written for this project; not the vendor's server.
package com.talvatia.pay.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Login and shop info. The seed's "accounts" hold each login's user fields and plain password (or,
 * once reset, its MD5 "passwordMd5"); the user object the app gets is the account (without the
 * password) plus its shop's fields from "shops". The account logged in last is kept in "session".
 * An account is held by the device (appSn) that logged in last, and a device by the shop last logged
 * in on it ("deviceShops"): logging in elsewhere asks first (SAAS100001, SAAS100002).
 * Codes sent by SMS or e-mail are kept in "verifyCodes" (bizId, target, code, used); WeChat sign-in
 * codes, which WeChat's side would issue, in "wxCodes" (code, openId); WeChat users and the accounts
 * bound to them in "wechatUsers". Invite codes, area codes and WeChat users are seeded from
 * standin/login.json.
 */
final class LoginCalls {
    private LoginCalls() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer s) {
        seed(s.state());
        s.route("user/login", (params, state) -> {
            JsonObject account = state.find("accounts", "loginName", text(params, "account"));
            if (account == null || !passwordMd5(account).equals(text(params, "password"))) {
                throw new ApiError("SAAS000001", "Account or password is wrong");
            }
            return logIn(state, account, params);
        });
        s.route("user/sendSmsCode", (params, state) -> sendCode(state, required(params, "mobile")));
        s.route("user/sendEmailCode", (params, state) -> sendCode(state, required(params, "email")));
        s.route("user/loginByMobile", (params, state) -> logInByCode(state, params, "mobile"));
        s.route("user/loginByEmail", (params, state) -> logInByCode(state, params, "email"));
        s.route("user/resetPassword", (params, state) -> {
            String mobile = required(params, "mobile");
            checkCode(state, mobile, text(params, "code"), text(params, "bizId")).addProperty("used", true);
            JsonObject account = state.find("accounts", "mobile", mobile);
            if (account == null) {
                throw new ApiError("SAAS000003", "No account has this phone number");
            }
            account.remove("password");
            account.addProperty("passwordMd5", required(params, "password"));
            return null;
        });
        s.route("shop/inviteCode", (params, state) -> inviteCode(state, text(params, "inviteCode")));
        s.route("shop/applyInviteCode", (params, state) -> {
            JsonObject application = new JsonObject();
            application.addProperty("mobile", required(params, "mobile"));
            state.list("inviteApplications").add(application);
            return null;
        });
        s.route("system/areaCodes", (params, state) -> state.list("areaCodes"));
        s.route("shop/register", LoginCalls::registerShop);
        s.route("shop/changeShop", (params, state) -> {
            state.obj("devices").addProperty(required(params, "deviceId"), required(params, "shopId"));
            return null;
        });
        s.route("shop/list", (params, state) -> {
            JsonObject account = state.find("accounts", "loginName", text(state.obj("session"), "loginName"));
            if (account == null) {
                throw new ApiError("SAAS000401", "Please log in");
            }
            String mchntName = text(shop(state, text(account, "shopId")), "mchntName");
            JsonArray shops = new JsonArray();
            for (JsonElement e : state.list("shops")) {
                if (mchntName != null && mchntName.equals(text(e.getAsJsonObject(), "mchntName"))) {
                    shops.add(e);
                }
            }
            return shops;
        });
        s.route("wx/loginInfo", LoginCalls::wxLoginInfo);
        s.route("wx/boundAccounts", (params, state) -> {
            JsonArray accounts = new JsonArray();
            for (JsonElement name : wechatUser(state, text(params, "openId")).getAsJsonArray("accounts")) {
                JsonObject account = state.find("accounts", "loginName", name.getAsString());
                accounts.add(userInfo(account, shop(state, text(account, "shopId"))));
            }
            return accounts;
        });
        s.route("wx/bindAccount", LoginCalls::wxBindAccount);
        s.route("wx/login", (params, state) -> {
            JsonObject wechatUser = wechatUser(state, text(params, "openId"));
            String loginName = text(params, "account");
            if (loginName == null || !wechatUser.getAsJsonArray("accounts").contains(new JsonPrimitive(loginName))) {
                throw new ApiError("SAAS000011", "This account is not bound to your WeChat");
            }
            JsonObject account = state.find("accounts", "loginName", loginName);
            state.obj("session").addProperty("loginName", loginName);
            return userInfo(account, shop(state, text(account, "shopId")));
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
            if (account == null) {
                throw new ApiError("SAAS000003", "No account of shop " + shopId + " may log in");
            }
            return userInfo(account, shop);
        });
    }

    /** Adds the lists of standin/login.json to the state. */
    private static void seed(ServerState state) {
        try (InputStream in = LoginCalls.class.getClassLoader().getResourceAsStream("standin/login.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                state.list(e.getKey()).addAll(e.getValue().getAsJsonArray());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs the account in on the device of params' appSn. Unless confirmed (disabledHttpDialog), an
     * account held by another device is refused with SAAS100001; unless confirmed (quickLogin), a
     * device last used by another shop is refused with SAAS100002.
     */
    private static JsonObject logIn(ServerState state, JsonObject account, JsonObject params) throws ApiError {
        String appSn = text(params, "appSn");
        String heldBy = text(account, "appSn");
        if (!flag(params, "disabledHttpDialog") && heldBy != null && !heldBy.isEmpty() && !heldBy.equals(appSn)) {
            throw new ApiError("SAAS100001", "This account is logged in on device " + heldBy + ". Log in here and log it out there?");
        }
        JsonObject shop = shop(state, text(account, "shopId"));
        String deviceShop = appSn == null ? null : text(state.obj("deviceShops"), appSn);
        if (!flag(params, "quickLogin") && deviceShop != null && !deviceShop.equals(text(account, "shopId"))) {
            throw new ApiError("SAAS100002", "This device was used by another shop. Switch it to " + text(shop, "shopName") + "?");
        }
        if (appSn != null && !appSn.isEmpty()) {
            account.addProperty("appSn", appSn);
            state.obj("deviceShops").addProperty(appSn, text(account, "shopId"));
        }
        state.obj("session").addProperty("loginName", text(account, "loginName"));
        return userInfo(account, shop);
    }

    /**
     * Login by the code sent to the account's mobile or email (field), or by a new shop's loginCode.
     * The code is used up only by a login that succeeds, so it serves again after a confirmation request.
     */
    private static JsonObject logInByCode(ServerState state, JsonObject params, String field) throws ApiError {
        String target = required(params, field);
        String code = text(params, "code");
        JsonObject used;
        if (code == null || code.isEmpty()) {
            used = state.find("registrations", "loginCode", text(params, "loginCode"));
            if (used == null || !target.equals(text(used, "target")) || flag(used, "used")) {
                throw new ApiError("SAAS000005", "The login code is invalid");
            }
        } else {
            used = checkCode(state, target, code, text(params, "bizId"));
        }
        JsonObject account = state.find("accounts", field, target);
        if (account == null) {
            throw new ApiError("SAAS000003", "No account has this " + ("mobile".equals(field) ? "phone number" : "e-mail address"));
        }
        JsonObject user = logIn(state, account, params);
        used.addProperty("used", true);
        return user;
    }

    /** Issues a 6-digit code for the phone number or e-mail address; answers the send's bizId. */
    private static String sendCode(ServerState state, String target) {
        JsonObject sent = new JsonObject();
        sent.addProperty("bizId", "BIZ" + state.nextId());
        sent.addProperty("target", target);
        sent.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        sent.addProperty("used", false);
        state.list("verifyCodes").add(sent);
        return sent.get("bizId").getAsString();
    }

    /** The code sent to target under bizId, for the caller to use up; ApiError unless it matches and is unused. */
    private static JsonObject checkCode(ServerState state, String target, String code, String bizId) throws ApiError {
        JsonObject sent = state.find("verifyCodes", "bizId", bizId);
        if (sent == null || !text(sent, "target").equals(target) || !text(sent, "code").equals(code) || flag(sent, "used")) {
            throw new ApiError("SAAS000004", "The verification code is wrong");
        }
        return sent;
    }

    private static JsonObject inviteCode(ServerState state, String code) throws ApiError {
        JsonObject invite = state.find("inviteCodes", "inviteCode", code);
        if (invite == null) {
            throw new ApiError("SAAS000006", "Invite code not found");
        }
        return invite;
    }

    /**
     * Registers a shop with its first account, whose login name is the phone number or e-mail the code
     * went to; answers a one-time loginCode for the first login, and the code's bizId.
     */
    private static JsonObject registerShop(JsonObject params, ServerState state) throws ApiError {
        String mobile = text(params, "mobile");
        String field = mobile != null && !mobile.isEmpty() ? "mobile" : "email";
        String target = required(params, field);
        checkCode(state, target, text(params, "authCode"), text(params, "bizId")).addProperty("used", true);
        JsonObject invite = inviteCode(state, text(params, "inviteCode"));
        if (!text(invite, "userId").equals(text(params, "userId"))) {
            throw new ApiError("SAAS000006", "Invite code not found");
        }
        if (state.find("accounts", field, target) != null) {
            throw new ApiError("SAAS000007", "This " + field + " is already registered");
        }
        String shopId = String.valueOf(state.nextId());
        JsonObject shop = new JsonObject();
        shop.addProperty("shopId", shopId);
        shop.addProperty("shopName", required(params, "mchntName"));
        shop.addProperty("mchntName", required(params, "mchntName"));
        shop.addProperty("busiModel", required(params, "busiModel"));
        shop.addProperty("country", text(params, "country"));
        shop.addProperty("inviteCode", text(params, "inviteCode"));
        state.list("shops").add(shop);
        JsonObject account = new JsonObject();
        account.addProperty("loginName", target);
        account.addProperty("password", String.format("%08d", RANDOM.nextInt(100000000)));
        account.addProperty("username", required(params, "mchntName"));
        account.addProperty("shopId", shopId);
        account.addProperty("cashierId", "01");
        account.addProperty("termId", "T" + shopId);
        account.addProperty(field, target);
        account.addProperty("shopRole", true);
        account.addProperty("singleShop", true);
        state.list("accounts").add(account);
        JsonObject registration = new JsonObject();
        registration.addProperty("loginCode", Long.toHexString(RANDOM.nextLong()));
        registration.addProperty("bizId", text(params, "bizId"));
        registration.addProperty("target", target);
        state.list("registrations").add(registration);
        return registration;
    }

    /** The WeChat user a sign-in code stands for (the code is used up), with fresh keys to log in or bind with. */
    private static JsonObject wxLoginInfo(JsonObject params, ServerState state) throws ApiError {
        JsonObject issued = state.find("wxCodes", "code", text(params, "code"));
        if (issued == null) {
            throw new ApiError("SAAS000008", "The WeChat sign-in code is invalid");
        }
        state.list("wxCodes").remove(issued);
        JsonObject wechatUser = wechatUser(state, text(issued, "openId"));
        wechatUser.addProperty("loginKey", Long.toHexString(RANDOM.nextLong()));
        wechatUser.addProperty("bindAccountkey", Long.toHexString(RANDOM.nextLong()));
        JsonObject info = new JsonObject();
        for (String key : new String[]{"bindAccountFlag", "loginKey", "unionId", "bindAccountkey", "openId"}) {
            info.add(key, wechatUser.get(key));
        }
        return info;
    }

    /**
     * Binds an account to the WeChat user of the keys: bindType "1" with the account's password (MD5),
     * "3" without one, which takes the account's merchant code (mchntCd) instead.
     */
    private static Object wxBindAccount(JsonObject params, ServerState state) throws ApiError {
        JsonObject wechatUser = wechatUser(state, text(params, "openId"));
        if (!required(params, "loginKey").equals(text(wechatUser, "loginKey"))
                || !required(params, "key").equals(text(wechatUser, "bindAccountkey"))) {
            throw new ApiError("SAAS000009", "The WeChat sign-in has expired");
        }
        JsonObject account = state.find("accounts", "loginName", text(params, "account"));
        if (account == null) {
            throw new ApiError("SAAS000001", "Account or password is wrong");
        }
        if ("1".equals(text(params, "bindType"))) {
            if (!passwordMd5(account).equals(text(params, "loginPwd"))) {
                throw new ApiError("SAAS000001", "Account or password is wrong");
            }
        } else {
            String mchntCd = text(shop(state, text(account, "shopId")), "mchntCd");
            if (mchntCd == null || !mchntCd.equals(text(params, "mchntCd"))) {
                throw new ApiError("SAAS000010", "Enter the account's password to bind it");
            }
        }
        JsonPrimitive name = new JsonPrimitive(text(account, "loginName"));
        if (!wechatUser.getAsJsonArray("accounts").contains(name)) {
            wechatUser.getAsJsonArray("accounts").add(name);
        }
        return null;
    }

    private static JsonObject wechatUser(ServerState state, String openId) throws ApiError {
        JsonObject wechatUser = state.find("wechatUsers", "openId", openId);
        if (wechatUser == null) {
            throw new ApiError("SAAS000008", "Unknown WeChat user");
        }
        return wechatUser;
    }

    private static String passwordMd5(JsonObject account) {
        String md5 = text(account, "passwordMd5");
        return md5 != null ? md5 : md5(account.get("password").getAsString());
    }

    private static String required(JsonObject params, String key) throws ApiError {
        String v = text(params, key);
        if (v == null || v.isEmpty()) {
            throw new ApiError("400", "Missing " + key);
        }
        return v;
    }

    private static boolean flag(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v != null && v.isJsonPrimitive() && v.getAsBoolean();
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
