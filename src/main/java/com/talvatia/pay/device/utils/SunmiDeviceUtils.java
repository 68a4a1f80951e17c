package com.talvatia.pay.device.utils;

/**
 * The terminal-management service of SUNMI POS devices. Plain form: no such service is bound on
 * other devices, so there is nothing to disconnect.
 */
public class SunmiDeviceUtils {

    public static void disconnectTmsService() {
    }
}
