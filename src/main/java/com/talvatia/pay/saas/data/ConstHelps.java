/*
 * Turns the server's code strings for business model, order status and desk state into localized
 * labels through I18nUtils, and builds two summary texts of an order (meal standards, eating
 * mode). Every method is static and keeps no state. The switches compare exact strings, so "1" and
 * "01" are different codes. Unknown codes fall back to "", except the order status, which shows
 * the raw code.
 */
package com.talvatia.pay.saas.data;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.jarmodel.OrderProductModel;
import com.talvatia.pay.translate.I18nUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/** Names of the server's codes. */
public class ConstHelps {

    /** The shop's business model by its code (1 pay first, 2 order first, 3 bar, 5/14 retail, 10 tea); "" if unknown. */
    public static String getBusiStr(String busiModel) {
        // Null is checked first because a switch on a null String throws NullPointerException.
        if (busiModel == null) {
            return "";
        }
        switch (busiModel) {
            case "1":
                return I18nUtils.getString(R.string.xian_jie_zhang_hou_yong_can);
            case "2":
                return I18nUtils.getString(R.string.const_busi_model_order_service_after_pay);
            case "3":
                return I18nUtils.getString(R.string.const_busi_model_order_service_after_pay_bar);
            case "5":
            // "5" falls through to this case, so both codes get the same retail label.
            case "14":
                return I18nUtils.getString(R.string.const_busi_model_order_retail);
            case "10":
                return I18nUtils.getString(R.string.cha_yin_mo_shi);
            default:
                return "";
        }
    }

    /** The order's status as a text (see OrderModel for the codes). */
    public static String getOrderStatusTx(OrderModel model) {
        // Unlike the other lookups, the order itself must not be null here; only its state may be.
        String status = model.getOrderState();
        if (status == null) {
            return "";
        }
        switch (status) {
            case "00":
                return I18nUtils.getString(R.string.od_status_unpaid);
            case "01":
                return I18nUtils.getString(R.string.od_status_paid);
            case "02":
                return I18nUtils.getString(R.string.od_status_cancelled);
            case "03":
                return I18nUtils.getString(R.string.od_status_ready);
            case "04":
                return I18nUtils.getString(R.string.od_status_finished);
            case "05":
                return I18nUtils.getString(R.string.od_status_refunded);
            case "06":
                return I18nUtils.getString(R.string.od_status_to_accept);
            case "07":
                return I18nUtils.getString(R.string.od_status_cancel_asked);
            case "08":
                return I18nUtils.getString(R.string.od_status_abnormal);
            default:
                // An unknown status is shown as its raw code, e.g. "09" stays "09", where the
                // other lookups give "".
                return status;
        }
    }

    /** The name of a desk state: 00 free, 01 opened, 02 ordered, 03 error, 04 to be cleared. */
    public static String getDeskStateStr(String tableState) {
        if (tableState == null) {
            return "";
        }
        switch (tableState) {
            case "00":
                return I18nUtils.getString(R.string.desk_state_free);
            case "01":
                return I18nUtils.getString(R.string.desk_state_open);
            case "02":
                return I18nUtils.getString(R.string.desk_state_eat);
            case "03":
                return I18nUtils.getString(R.string.desk_state_error);
            case "04":
                return I18nUtils.getString(R.string.desk_state_wait_clear);
            default:
                return "";
        }
    }

    /** The meal standards on the order (names, once each), "" when it has none. */
    public static String getOrderStandardStr(OrderModel order) {
        // LinkedHashSet keeps the first-seen order and drops repeats: lines with standards A, B, A
        // give "A,B", and no matching line gives "" from String.join.
        Set<String> names = new LinkedHashSet<>();
        for (OrderProductModel detail : order.getDetailList()) {
            if (detail.isTableLevel() && !detail.isDelete() && detail.getStandardModel() != null) {
                names.add(detail.getStandardModel().getMealStdName());
            }
        }
        return String.join(",", names);
    }

    /** The order's eating mode, shown only when it isn't plain dine-in ("" or "01"). */
    public static String getEatTypeStr(OrderModel order) {
        // Both "" and "01" mean dine-in. For example, a null order or mode "01" gives "", while
        // mode "02" returns the code "02" itself rather than a label.
        if (order == null || order.getOrderModel() == null || "".equals(order.getOrderModel()) || "01".equals(order.getOrderModel())) {
            return "";
        }
        return order.getOrderModel();
    }
}
