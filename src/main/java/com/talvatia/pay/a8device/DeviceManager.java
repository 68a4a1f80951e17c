package com.talvatia.pay.a8device;

import android.content.Context;

/**
 * The POS terminal's device service. This is its plain form for devices without the service (a
 * phone, a tablet, the test host): nothing connects, so the callback is never called.
 */
public class DeviceManager {
    private static DeviceManager instance;
    private boolean locked;

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    public void init(Context context, ConnectCallback callback) {
    }

    /** Keeps the terminal in this app (kiosk mode) while it runs. */
    public void lockDevice() {
        locked = true;
    }

    public void unBindService(Context context) {
        locked = false;
    }
}
