/*
 * async and asyncWithUri run a request on a cached thread pool: the params are turned into JSON
 * with Gson and posted, and the answer is read into an HttpStatus. onParseRspData runs on that
 * worker thread with the status, then onResponse is posted to the main thread with the same
 * status. Transport and parse errors, and exceptions from onParseRspData, become success false
 * with a message instead of being thrown. getHttpParams and getSPHttpParams build the base param
 * maps that callers then add to.
 */
package com.talvatia.pay.saas.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.talvatia.pay.http.HttpCallback;
import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a call to the server: the params as a JSON body by POST to base URL + uri, off the main
 * thread. The answer is {"success", "code", "msg", "data", "totalCount"}; "data" reaches the
 * callback as text in {@link HttpStatus#obj}.
 */
public class HttpUtils {
    /**
     * A cached pool reuses idle threads and adds new ones when requests overlap.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    /** Params with the shop's and the device's keys, which every shop call carries. */
    public static HashMap<String, Object> getSPHttpParams() {
        // A new map each call, so callers can add to it freely.
        HashMap<String, Object> params = getHttpParams();
        UserModel user = LoginCtrl.getInstance().getUserModel();
        // With no logged-in user, only appSn is sent.
        if (user != null) {
            params.put("shopId", user.shopId);
            params.put("cashierId", user.getCashierId());
            params.put("termId", user.getTermId());
        }
        return params;
    }

    public static HashMap<String, Object> getHttpParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appSn", LMAppConfig.appSn);
        return params;
    }

    public static void async(String uri, HashMap<String, Object> params, HttpCallback callback) {
        asyncWithUri(LMAppConfig.serverUrl, uri, params, callback);
    }

    public static void asyncWithUri(String baseUrl, String uri, HashMap<String, Object> params, HttpCallback callback) {
        EXECUTOR.execute(() -> {
            // Base and uri are joined with nothing between them, so any separator has to be in one
            // of them.
            HttpStatus<Object> status = request(baseUrl + uri, GSON.toJson(params));
            try {
                // Runs on the worker thread, so heavy parsing of the data stays off the main
                // thread.
                callback.onParseRspData(status);
            } catch (Exception e) {
                // The code is left as request set it; only the flag and the message change.
                status.success = false;
                status.msg = e.getMessage();
            }
            // Posted after both success and failure, so the caller hears back on the main thread
            // either way.
            MAIN.post(() -> callback.onResponse(status));
        });
    }

    private static HttpStatus<Object> request(String url, String body) {
        HttpStatus<Object> status = new HttpStatus<>();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Waits 10 s to connect and 30 s to read; going past either throws, which ends in code
            // "-1".
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int http = conn.getResponseCode();
            // For status 400 and above, the error stream is read, so a JSON error body from the
            // server is still parsed.
            InputStream in = http < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] b = new byte[8192];
                try (InputStream response = in) {
                    for (int n; (n = response.read(b)) > 0; ) {
                        buf.write(b, 0, n);
                    }
                }
            }
            // An empty or non-JSON body throws here and ends as success false with code "-1".
            JSONObject rsp = new JSONObject(buf.toString("UTF-8"));
            status.rspJSONObject = rsp;
            // A missing or non-boolean "success" reads as false.
            status.success = rsp.optBoolean("success");
            status.code = rsp.optString("code");
            // isNull is true both for a missing key and for a JSON null, so either one gives a
            // null msg.
            status.msg = rsp.isNull("msg") ? null : rsp.optString("msg");
            // An object or array in "data" becomes its JSON text; a missing or null "data" gives
            // null.
            status.obj = rsp.isNull("data") ? null : rsp.get("data").toString();
        } catch (Exception e) {
            status.success = false;
            // "-1" marks a failure on this side, whether in the connection, the read or the parse.
            status.code = "-1";
            status.msg = e.getMessage();
        }
        return status;
    }
}
