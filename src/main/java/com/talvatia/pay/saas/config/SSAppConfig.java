/*
 * Exposes the settings sections through static getters, each returning one instance built when the
 * class loads. No method here replaces an instance, so every caller shares the same section
 * objects, and a value set into one section is seen by all of them.
 */
package com.talvatia.pay.saas.config;

import com.talvatia.pay.saas.config.model.CashierDisConfig;
import com.talvatia.pay.saas.config.model.DeviceConfig;
import com.talvatia.pay.saas.config.model.LocalConfig;
import com.talvatia.pay.saas.config.model.SpShopInfoConfig;
import com.talvatia.pay.saas.config.model.TableConfig;
import com.talvatia.pay.saas.config.model.TermInfoConfig;
import com.talvatia.pay.saas.config.model.TicketConfig;

/**
 * The app's settings, one object per section; NewConfigManager fills them from the saved and the
 * server's config.
 */
public class SSAppConfig {
    /**
     * The fields are final, so a section can only be refilled by setting its fields, never
     * swapped. A reference taken from a getter therefore stays current, and each section keeps its
     * constructor's defaults until it is filled.
     */
    private static final TableConfig TABLE_CONFIG = new TableConfig();
    private static final SpShopInfoConfig SP_SHOP_INFO_CONFIG = new SpShopInfoConfig();
    private static final TermInfoConfig TERM_INFO_CONFIG = new TermInfoConfig();
    private static final CashierDisConfig CASHIER_DIS_CONFIG = new CashierDisConfig();
    private static final LocalConfig LOCAL_CONFIG = new LocalConfig();
    private static final TicketConfig TICKET_CONFIG = new TicketConfig();
    private static final DeviceConfig DEVICE_CONFIG = new DeviceConfig();

    public static TableConfig getTableConfig() {
        return TABLE_CONFIG;
    }

    public static SpShopInfoConfig getSpShopInfoConfig() {
        return SP_SHOP_INFO_CONFIG;
    }

    public static TermInfoConfig getTermInfoConfig() {
        return TERM_INFO_CONFIG;
    }

    public static CashierDisConfig getCashierDisConfig() {
        return CASHIER_DIS_CONFIG;
    }

    public static LocalConfig getLocalConfig() {
        return LOCAL_CONFIG;
    }

    public static TicketConfig getTicketConfig() {
        return TICKET_CONFIG;
    }

    public static DeviceConfig getDeviceConfig() {
        return DEVICE_CONFIG;
    }
}
