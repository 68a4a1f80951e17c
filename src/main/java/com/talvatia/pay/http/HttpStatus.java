package com.talvatia.pay.http;

import org.json.JSONObject;

/**
 * The result of one server call. {@code obj} holds the response's "data" as JSON text until a
 * callback parses it into T; {@code rspJSONObject} is the whole response.
 */
public class HttpStatus<T> {
    public boolean success;
    public String code;
    public String msg;
    public T obj;
    public JSONObject rspJSONObject;

    public HttpStatus() {
    }

    public HttpStatus(String code, boolean success, String msg) {
        this.code = code;
        this.success = success;
        this.msg = msg;
    }
}
