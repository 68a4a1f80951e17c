package com.talvatia.pay.saas.data;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.translate.I18nUtils;

/** Texts for the codes the server uses. */
public class ConstHelps {

    /** The order's status as a text (see OrderModel for the codes). */
    public static String getOrderStatusTx(OrderModel model) {
        String status = model.getOrderStatus();
        if (status == null) {
            return "";
        }
        switch (status) {
            case "00":
                return I18nUtils.getString(R.string.od_status_to_accept);
            case "01":
                return I18nUtils.getString(R.string.od_status_unpaid);
            case "02":
                return I18nUtils.getString(R.string.od_status_paid);
            case "03":
                return I18nUtils.getString(R.string.od_status_ready);
            case "04":
                return I18nUtils.getString(R.string.od_status_finished);
            case "05":
                return I18nUtils.getString(R.string.od_status_refunded);
            case "06":
                return I18nUtils.getString(R.string.od_status_cancelled);
            case "07":
                return I18nUtils.getString(R.string.od_status_cancel_asked);
            case "08":
                return I18nUtils.getString(R.string.od_status_abnormal);
            default:
                return status;
        }
    }
}
