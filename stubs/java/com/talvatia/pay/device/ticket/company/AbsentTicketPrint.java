// Stand-in base of the printers this host lacks, written for this project from their callers (SSDeviceManager);
// not a vendor's code: open() reports the printer as unavailable and isCanTask() is false, so no ticket is sent.
package com.talvatia.pay.device.ticket.company;

import com.talvatia.pay.device.DeviceException;
import com.talvatia.pay.device.bean.TicketPrintBean;
import com.talvatia.pay.device.constants.DeviceConnectType;
import com.talvatia.pay.device.ticket.AbstractTicketAction;

abstract class AbsentTicketPrint extends AbstractTicketAction {
    private final DeviceConnectType connectType;

    AbsentTicketPrint(DeviceConnectType connectType) {
        this.connectType = connectType;
    }

    @Override
    public boolean isCanTask() {
        return false;
    }

    @Override
    public DeviceConnectType getDeviceConnectType() {
        return connectType;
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
