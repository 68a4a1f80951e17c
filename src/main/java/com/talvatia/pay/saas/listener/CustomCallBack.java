/*
 * A no-argument callback interface; implementers receive no data or status.
 */
package com.talvatia.pay.saas.listener;

public interface CustomCallBack {
    void callback();
}
