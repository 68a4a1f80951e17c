/*
 * Integer message codes shared by whatever sends and receives app-wide messages, covering session,
 * cart, order, desk, stock, printing, Bluetooth and hardware events. As interface fields they are
 * implicitly public static final compile-time constants, so they can be used as switch case
 * labels. Every value here is distinct, which a switch listing several of them requires.
 */
package com.talvatia.pay.baselibrary.Messaage;

public interface MessageType {

    /**
     * The values run from 0 to 96 with no gaps, though they are not declared in numeric order, so
     * the next free value in that block is 97.
     */
    int LOGOUT = 0;
    int MAIN_HIDE_SPLASH = 1;


    int LOGIN = 2;

    int MODEL = 3;
    int MQTT_STATUS = 4;
    /**
     * This code sits outside the 0 to 96 block, as do the two paper codes at the end.
     */
    int NETWORK_STATUS = 999;

    int UPDATE_PRODUCT = 5;
    int SHOP_CART = 6;
    int SHOP_CART_CALC_DISCOUNT = 7;
    int CONFIRM_ORDER = 8;
    int NEW_ORDER = 9;
    int WAIT_SCAN_PAY = 10;
    int CANCEL_SCAN_PAY = 11;
    int SEARCH_PRODUCT_SHOW = 12;
    int SEARCH_PRODUCT_HIDE = 13;
    int DEVICE_BIND_SUCCESS = 14;
    int CONFIG_SYNC_SUCCESS = 15;

    int ADD_CART_MODEl = 16;
    int DELETE_CART_MODEl = 17;

    int REQUEST_UPDATE_ALL_PRODUCT = 18;
    int UPDATE_LOCAL_PRODUCT_COUNT = 19;
    int UPDATE_DESK = 20;
    int DESK_SELECT = 21;
    int DESK_UPDATE_LOCAL = 22;
    int UPDATE_DESK_INFO = 23;
    int UPDATE_DESK_TYPE_LIST = 24;
    int UPDATE_DESK_INFO_LIST = 25;
    int PRINT_ALL_PRODUCTS = 26;
    int VERIFY_SHOP_PWD = 27;
    int SYNC_SHOP_DATA = 28;
    int TICKET_PRINT_CAN_USE_NUM = 29;
    int UPDATE_CELL_COUNT = 30;
    int SET_DEVICE_UNBIND_UPDATE = 31;
    int ADD_SELL_OUT_RPODUCT = 32;
    int UPDATE_SELL_OUT_PRODUCT = 33;
    int TOP_NOTIFY_MESSAGE = 34;
    int UPDATE_STOCK_PRODUCT = 35;
    int UPDATE_MAIN_MENU = 36;
    int WX_FACE_INIT = 37;
    int WX_FACE_GET_AUTHFO = 38;
    int WX_FACE_GET_FACE_DATA = 39;
    int WX_UPDATE_FACE_DATA_COMPLETE = 40;
    int WX_INIT_FAIL = 41;

    int ORDER_ERROR_LIST = 42;
    int GOTO_ORDER_LIST = 43;
    int K12_PAY_OK_TIME = 44;
    /**
     * Kept apart from A8_BAR_CODE_SCANNER, so a receiver comparing codes can tell the two apart,
     * and one switch can list both as case labels.
     */
    int KEEP_WINE_SUCCESS = 95;
    /**
     * Numbering picks up at 45 after 44, because the constant just above is out of sequence.
     */
    int A8_BAR_CODE_SCANNER = 45;
    int SCAN_CODE_CONTINUOUS = 46;
    int VIP_UPDATE = 47;
    int UPDATE_TAB = 48;
    int SMALL_ORDER_CALL = 49;

    int MSG_NOTICE = 50;
    int PAY_SUCCESS = 51;

    int REFRESH_USER_DATA = 52;
    int EDIT_PRODUCT = 53;
    int FUNC_ACTION_NEED_HAS_SHOP = 54;
    int AUTH_WX_LOGIN = 55;

    int DESK_RESERVE = 56;
    int H5_CALLBACK = 57;
    int PRODUCT_SUB_INFO_COMPLETE = 58;
    int NOT_CONFIRM_DISH_CHANGE_DESK = 59;

    int STOCK_CHECK_DETAIL = 60;

    int GOODS_TYPE_SELECT_SUCCESS = 61;
    int STOCK_PLAN_SHEET_REFRESH = 62;
    int PRE_STOCK_SHEET_REFRESH = 63;

    int STOCK_PLAN_AUDIT_SUCCESS = 64;
    int BLE_DISCONNECT = 65;
    int BLE_CONNECT = 66;
    int BLE_DATA = 67;
    int BLE_WRITE = 68;


    /**
     * Here 70 is declared before 69; for int constants, declaration order has no effect.
     */
    int KDS_NOTICE_MSG = 70;
    int MSG_NOTICE_PUSH = 69;
    int SHOW_PRODUCT_INFO = 71;
    int ORDER_REFRESH_ALL_CALC_AMT = 72;
    int ORDER_DIS_CHANGE = 73;
    int MSG_STALLS_REFRESH = 74;
    int ORDER_VIP_CHANGE = 75;
    int UPLOAD_GOODS_PIC = 76;
    int UPLOAD_PIC = 77;
    int JS_CALLBACK_MSG = 78;
    int COUPON_PRODUCT_EDIT_COMPLETE = 79;
    int CHILD_TABLE_BIND_SUCCESS = 80;
    int TABLE_QRCODE_DELETE_SUCCESS = 81;

    int SHOP_KEEPER_UPDATE =82 ;
    int ON_PERMISSIONS_GRANTED = 83;
    int ON_LOCATION_CHOOSE =84 ;
    int TQ_TABLE_INFO_UPDATE =85 ;
    int NEW_ORDER_SUCCESS = 86;
    int KEYBOARD_SHOW = 87;
    int MAIN_BOTTOM_CHANGE = 88;
    int TQ_PUSH_TABLE_CLOSE =89 ;
    int TQ_GOODS_TYPE_UPDATE = 90;
    int TQ_MATCH_RESET = 91;
    /**
     * 92 is declared two lines below 93 and 94, so the numbers in this stretch are not in order.
     */
    int TQ_CONFIG_REFRESH = 93;

    int UPDATE_DESK_CALC = 94;
    int STOP_CHARGING_PORT = 92;
    /**
     * Kept apart from TQ_TABLE_INFO_UPDATE, for the same reason as above.
     */
    int GOODS_SYNC_TO_SHOP = 96;
    /**
     * 1000 and 1001 are kept apart from the 0 to 96 block and are close to 999 only in value.
     */
    int NO_PAPER = 1000;
    int NO_PAPER_LOCAL = 1001;


}
