// Stand-in for the built-in printer reached through the device service app, written for this
// project from its callers (SSDeviceManager); not the vendor's code. The real printer is driven
// through that service, which this host lacks.
package com.talvatia.pay.device.ticket.company;

import android.content.Context;

import com.talvatia.pay.device.constants.DeviceConnectType;

public class OtherTicketPrint extends AbsentTicketPrint {
    public OtherTicketPrint(Context context) {
        super(DeviceConnectType.IN_DEVICE);
    }
}
