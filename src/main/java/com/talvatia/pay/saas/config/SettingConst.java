package com.talvatia.pay.saas.config;

/** Setting codes. */
public class SettingConst {
    public interface SystemConfigType {
        /** The device settings ("005001_*": the ticket printer's connection, host and maker). */
        interface DeviceConfigType {
        }
    }
}
