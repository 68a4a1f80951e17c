package com.talvatia.pay.saas.config;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.translate.I18nUtils;

import java.util.LinkedHashMap;

/**
 * The settings rows: each names its config section (parentField) and holds its settings' current
 * values by key (fieldNameValue), which NewConfigManager.setConfig fills from the config and the
 * rows change.
 */
public enum ConfigItem {
    /** Dining durations offered when a table is opened */
    L3_JCSCGL(R.string.config_item_table_time, KeyClassName.tableSetInfo, "tableTimeList", ""),
    /** Gas guns served by this device */
    BDYQ(R.string.config_item_gas_gun, KeyClassName.deviceInfo, "gasGun", ""),
    /** The main cashier this device works with, by its IP on the local network */
    SYJSZ(R.string.config_item_cashier_ip, KeyClassName.deviceInfo, "cashierDeviceIp", ""),
    /** The tables this device shows */
    PZBJKJZTQY(R.string.config_item_visible_tables, KeyClassName.localConfigField, "visibleTables", ""),
    /** Whether the table list shows the remarks given when a table was opened */
    KTXSBZ(R.string.config_item_open_table_remarks, KeyClassName.localConfigField, "showOpenTableRemarks", "0");

    private final int nameRes;
    private final String parentField;
    private final LinkedHashMap<String, Object> fieldNameValue = new LinkedHashMap<>();

    ConfigItem(int nameRes, String parentField, String key, Object defaultValue) {
        this.nameRes = nameRes;
        this.parentField = parentField;
        fieldNameValue.put(key, defaultValue);
    }

    public String getItemName() {
        return I18nUtils.getString(nameRes);
    }

    public String getParentField() {
        return parentField;
    }

    public LinkedHashMap<String, Object> getFieldNameValue() {
        return fieldNameValue;
    }

    public boolean isTermInfoField() {
        return KeyClassName.termInfoField.equals(parentField);
    }

    public boolean isShopInfoField() {
        return KeyClassName.shopInfoField.equals(parentField);
    }

    public boolean isLocalField() {
        return KeyClassName.localConfigField.equals(parentField);
    }

    public boolean isTickeSetting() {
        return KeyClassName.ticket.equals(parentField);
    }
}
