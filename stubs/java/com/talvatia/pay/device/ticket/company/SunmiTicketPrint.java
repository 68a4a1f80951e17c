// Stand-in for the built-in printer of SUNMI devices, written for this project from its callers (SSDeviceManager); not the
// vendor's code. The real printer is driven through the SUNMI printer service, which this host lacks.
package com.talvatia.pay.device.ticket.company;

import android.content.Context;

import com.talvatia.pay.device.constants.DeviceConnectType;

public class SunmiTicketPrint extends AbsentTicketPrint {
    public SunmiTicketPrint(Context context) {
        super(DeviceConnectType.IN_DEVICE);
    }
}
