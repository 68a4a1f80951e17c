package com.talvatia.pay.http;

/**
 * Receives a server response: {@link #onParseRspData} first, off the main thread, where a
 * subclass may turn the raw "data" text in obj into a model; then {@link #onResponse} on the main
 * thread.
 */
public abstract class HttpCallback {

    public void onParseRspData(HttpStatus<Object> status) {
    }

    public abstract void onResponse(HttpStatus<Object> status);
}
