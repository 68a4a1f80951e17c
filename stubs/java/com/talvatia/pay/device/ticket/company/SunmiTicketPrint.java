// Stand-in for the built-in printer of SUNMI devices, written for this project from its callers (SSDeviceManager); not the
// vendor's code. The real printer is driven through the SUNMI printer service, which this host lacks: open()
// reports the printer as unavailable and isCanTask() is false, so no ticket is sent to it.
package com.talvatia.pay.device.ticket.company;

import android.content.Context;

import com.talvatia.pay.device.DeviceException;
import com.talvatia.pay.device.bean.TicketPrintBean;
import com.talvatia.pay.device.constants.DeviceConnectType;
import com.talvatia.pay.device.ticket.AbstractTicketAction;

public class SunmiTicketPrint extends AbstractTicketAction {
    public SunmiTicketPrint(Context context) {
    }

    @Override
    public boolean isCanTask() {
        return false;
    }

    @Override
    public DeviceConnectType getDeviceConnectType() {
        return DeviceConnectType.IN_DEVICE;
    }

    @Override
    public void open() {
        notifyOpen(false, "no printer on this host");
    }

    @Override
    public void close() {
    }

    @Override
    public void workPrint(TicketPrintBean bean) throws DeviceException {
        throw new DeviceException("no printer on this host");
    }
}
