package com.talvatia.pay.saas.config;

import com.talvatia.pay.saas.config.model.DeviceConfig;
import com.talvatia.pay.saas.config.model.TicketConfig;

/** The app's settings, one object per group. */
public class SSAppConfig {
    private static final DeviceConfig deviceConfig = new DeviceConfig();
    private static final TicketConfig ticketConfig = new TicketConfig();

    public static DeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    public static TicketConfig getTicketConfig() {
        return ticketConfig;
    }
}
