// Stand-in for a Bluetooth ticket printer, written for this project from its callers (SSDeviceManager); not the
// vendor's code. The real printer is driven through the Android Bluetooth stack, which this host lacks.
package com.talvatia.pay.device.ticket.company;

import android.content.Context;

import com.talvatia.pay.device.constants.DeviceConnectType;

public class BLETicketPrint extends AbsentTicketPrint {
    public BLETicketPrint(Context context) {
        super(DeviceConnectType.BLE_DEVICE);
    }
}
