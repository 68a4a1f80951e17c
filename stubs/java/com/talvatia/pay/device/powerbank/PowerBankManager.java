// Stand-in for the device's power-bank port (a serial port on the vendor's hardware), written for
// this project from its callers (SSDeviceManager); not the vendor's code. This host has no such
// port: openPort and closePort only track and log whether the port is open.
package com.talvatia.pay.device.powerbank;

import com.elvishew.xlog.XLog;

public class PowerBankManager {
    private static PowerBankManager instance;
    private boolean open;

    public static synchronized PowerBankManager getInstance() {
        if (instance == null) {
            instance = new PowerBankManager();
        }
        return instance;
    }

    public synchronized void openPort() {
        open = true;
        XLog.i("PowerBankManager port open (no power bank on this host)");
    }

    public synchronized void closePort() {
        open = false;
        XLog.i("PowerBankManager port closed");
    }
}
