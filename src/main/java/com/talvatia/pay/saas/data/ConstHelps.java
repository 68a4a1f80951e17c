package com.talvatia.pay.saas.data;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.jarmodel.OrderProductModel;
import com.talvatia.pay.translate.I18nUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/** Display text for codes the server uses. */
public class ConstHelps {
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
        if (order == null || order.getOrderModel() == null || "".equals(order.getOrderModel()) || "01".equals(order.getOrderModel())) {
            return "";
        }
        return order.getOrderModel();
    }
}
