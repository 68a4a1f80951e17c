package com.talvatia.pay.a8device;

/** Told when the POS device service has connected. */
public interface ConnectCallback {
    void onConnected(Object helper);
}
