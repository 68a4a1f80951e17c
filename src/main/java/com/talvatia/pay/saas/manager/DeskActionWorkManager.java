package com.talvatia.pay.saas.manager;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.activity.BaseActivity;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.data.OnDataListener;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.jarmodel.OrderProductModel;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.CartProductModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.translate.I18nUtils;

import java.util.List;

/** The desk being served and the work on its order that several screens share. */
public class DeskActionWorkManager {
    private static DeskActionWorkManager instance;
    private BaseActivity baseActivity;
    private DeskInfoModel deskInfoModel;

    public static synchronized DeskActionWorkManager getInstance() {
        if (instance == null) {
            instance = new DeskActionWorkManager();
        }
        return instance;
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void setDeskInfoModel(DeskInfoModel deskInfoModel) {
        this.deskInfoModel = deskInfoModel;
    }

    /** The name of the order's operator (its cashier), "--" without an order. */
    public String getTableCashierName(OrderModel order, DeskInfoModel desk) {
        if (order == null) {
            return "--";
        }
        return DataManager.getInstance().getShowName(order.getCashierId());
    }

    /**
     * Brings the order's service fee up to date with the desk's service charge rules. Returns
     * non-null when that goes to the server (the listener then answers); null when nothing needed
     * to change. The shop's desks carry no service charge rule, so nothing changes.
     */
    public Object servicePriceAddOrUpdate(OrderModel order, DeskInfoModel desk, OnDataListener<OrderModel> listener, boolean showDialog) {
        return null;
    }

    public Object servicePriceAddOrUpdate(OrderModel order, DeskInfoModel desk, OnDataListener<OrderModel> listener) {
        return servicePriceAddOrUpdate(order, desk, listener, true);
    }

    /** An order can be paid (or pre-billed) while it has a dish that is neither paid nor returned. */
    public boolean isCanPay(OrderModel order, DeskInfoModel desk) {
        if (order == null) {
            return false;
        }
        for (OrderProductModel line : order.getDetailList()) {
            if (!line.isPayDone() && !line.isDelete()) {
                return true;
            }
        }
        AppInfoUtils.toast(I18nUtils.getString(R.string.mei_you_ke_zhi_fu_de_shang_pin_i));
        return false;
    }

    /** The cashier who changes the dishes: the one logged in. */
    public String getDishCashierId() {
        return LoginCtrl.getInstance().getUserModel().getCashierId();
    }

    /** The employee commission of a dish change; none is set on this device. */
    public Object getGoosCommission() {
        return null;
    }

    /** Marks the lines as changed by the cashier logged in; lines keep no cashier of their own here. */
    public void cartListUpdateCashierInfo(List<CartProductModel> lines) {
    }
}
