/*
 * Template type codes as string constants. Standard labels and tickets use two-digit codes,
 * customised tickets use three-digit codes starting with 1, and one more type uses 200. NONE, the
 * empty string, means no restriction.
 */
package com.talvatia.pay.saas.template;

public interface TemplateType {
    //配置无限制
    String NONE = "";

    /**
     * Codes are compared as strings, so leading zeros matter: "01" and "1" differ.
     */
    String LABEL = "01";
    String TICKET_CUSTOMER = "02";
    String TICKET_MAKE = "03";
    String TICKET_REFUND = "04";
    String TICKET_ADD_MAKE = "05";
    String TICKET_HURRY = "06";
    String TICKET_ORDER = "07";
    String TICKET_CHANGE_DESK = "08";
    String TICKET_SHIFT_CHANGE = "09";
    String TICKET_MEMBER_RECHARGE = "10";
    String TICKET_MERGE_ORDER = "11";
    String TICKET_TRANFER_DISH = "12";
    String TICKET_MEMBER_POINT_EDIT = "13";
    String TICKET_ORDER_BACK_NOTIFY = "17";
    String RECREATION_TEMP_TURN_LIGHT = "200";

    //---------------定制-------
    String TICKET_KEEP_WINE = "101";//存酒
    String TICKET_CALL_DISH = "102";
    String TICKET_DCB_REFUND = "103";
    String TICKET_DCB_CHANGE_WEIGHT_COUNT = "104";//修改称重商品数量
    String TICKET_DCB_BU_PRINT_BACK = "105";//补打后厨单
}
