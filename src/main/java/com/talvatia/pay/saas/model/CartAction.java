package com.talvatia.pay.saas.model;

import com.talvatia.pay.saas.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The catalogue of the order screen's actions. Ids starting "ca_" are the app's own actions; an id
 * without "ca_" would be a permission code. Callers compare ids with ==, so every id handed out is
 * the interned literal.
 */
public class CartAction {
    public static final String PRODUCT_EXPEDTED = "ca_1";
    public static final String PRODUCT_CANCEL = "ca_2";
    public static final String PRODUCT_DISCOUNT = "ca_5";
    public static final String PRODUCT_FREE = "ca_9";
    public static final String PRODUCT_CANCEL_DISCOUNT = "ca_10";
    public static final String ORDER_CANCEL = "ca_11";
    public static final String ORDER_PRINT = "ca_14";
    public static final String ORDER_PRODUCT_CHANGE_TABLE = "ca_15";
    public static final String PRODUCT_BATCH_EXPEDTED = "ca_16";
    public static final String BATCH_TRANGER_DISH = "ca_17";

    /** Actions on one selected dish line. */
    public static final List<String> simpleProductAction = Arrays.asList(PRODUCT_EXPEDTED, "ca_23", PRODUCT_CANCEL,
            PRODUCT_DISCOUNT, PRODUCT_FREE, PRODUCT_CANCEL_DISCOUNT, "ca_13", "ca_12", ORDER_PRODUCT_CHANGE_TABLE);
    /** Of those, the ones a package line allows. */
    public static final List<String> simplePackageAction = Arrays.asList(PRODUCT_EXPEDTED, "ca_23", PRODUCT_CANCEL, "ca_13");
    /** What a desk waiting to be cleared still allows. */
    public static final List<String> clearDeskAction = Arrays.asList(ORDER_PRINT, "ca_3");
    /** Actions a locked order refuses. */
    public static final List<String> lockAction = Arrays.asList("ca_6", "ca_7", "ca_25", BATCH_TRANGER_DISH,
            ORDER_PRODUCT_CHANGE_TABLE);

    static final Map<String, Integer> LABELS = new HashMap<>();

    static {
        LABELS.put(PRODUCT_EXPEDTED, R.string.cui_cai);
        LABELS.put("ca_23", R.string.ordering_call_dish);
        LABELS.put(PRODUCT_CANCEL, R.string.ordering_return_dish);
        LABELS.put(PRODUCT_DISCOUNT, R.string.ordering_discount_dish);
        LABELS.put(PRODUCT_FREE, R.string.ordering_free_dish);
        LABELS.put(PRODUCT_CANCEL_DISCOUNT, R.string.ordering_cancel_discount);
        LABELS.put(ORDER_CANCEL, R.string.che_dan);
        LABELS.put("ca_13", R.string.hua_cai);
        LABELS.put(ORDER_PRINT, R.string.ordering_pre_bill);
        LABELS.put("ca_3", R.string.bu_da_ke_dan);
        LABELS.put("ca_4", R.string.bu_da_hou_chu);
        LABELS.put("ca_32", R.string.bu_da_biao_qian);
        LABELS.put("ca_6", R.string.action_change_desk);
        LABELS.put("ca_7", R.string.action_merge_order);
        LABELS.put(ORDER_PRODUCT_CHANGE_TABLE, R.string.ordering_dish_change_table);
        LABELS.put(PRODUCT_BATCH_EXPEDTED, R.string.pi_liang_cui_cai);
        LABELS.put("ca_22", R.string.pi_liang_jiao_qi);
        LABELS.put(BATCH_TRANGER_DISH, R.string.pi_liang_zhuan_cai);
        LABELS.put("ca_13_permission", R.string.ordering_batch_served);
        LABELS.put("ca_29", R.string.da_yin_xia_dan_er_wei_ma);
        LABELS.put("ca_30", R.string.action_lock_desk);
        LABELS.put("ca_8", R.string.ordering_wrong_order);
        LABELS.put("ca_12", R.string.ordering_split_dish);
        LABELS.put("ca_28", R.string.hou_chu_tong_zhi);
        LABELS.put("ca_24", R.string.ordering_coupon_check);
        LABELS.put("ca_25", R.string.pin_zhuo);
        LABELS.put("ca_31", R.string.qie_huan_can_biao);
    }
}
