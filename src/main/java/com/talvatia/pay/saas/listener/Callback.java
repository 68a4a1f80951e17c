/*
 * A single callback reporting success, a message and typed data.
 */
package com.talvatia.pay.saas.listener;

public interface Callback<T> {
    void onCallback(boolean isSuccess, String msg, T data);
}
