package com.talvatia.pay.saas.config;

/** Values and kinds the settings share. */
public class SettingConst {
    /** The currency sign shown before amounts. */
    public static String moneySymbol = "¥";

    /** Kinds of system setting. */
    public interface SystemConfigType {
        /** Settings of attached devices. */
        interface DeviceConfigType {
        }
    }
}
