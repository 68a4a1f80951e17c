// Stand-in for the built-in printer of MOREFUN devices, written for this project from its callers (SSDeviceManager); not the
// vendor's code. The real printer is driven through the MOREFUN printer SDK, which this host lacks.
package com.talvatia.pay.device.ticket.company;

import android.content.Context;

import com.talvatia.pay.device.constants.DeviceConnectType;

public class QFTicketPrint extends AbsentTicketPrint {
    public QFTicketPrint(Context context) {
        super(DeviceConnectType.IN_DEVICE);
    }
}
