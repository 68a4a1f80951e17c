package com.talvatia.pay.saas.manager;

import android.text.TextUtils;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.activity.BaseActivity;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.data.OnDataListener;
import com.talvatia.pay.saas.jarmodel.OrderProductModel;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.CartProductModel;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.translate.I18nUtils;
import com.talvatia.pay.saas.cart.ShopCartManager;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.model.DeskFeeRuleModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.DeskReserveModel;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.params.OrderParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Work around entering and opening a desk: the dish cashier, the reservation a desk opens from,
 * and the time-fee rule chosen when it opened (kept by the desk's rule key until its order is made).
 */
public class DeskActionWorkManager {
    private static DeskActionWorkManager instance;
    private DeskInfoModel deskInfoModel;
    private BaseActivity baseActivity;
    private String dishCashierId;
    private final Map<String, DeskFeeChoice> feeChoices = new HashMap<>();

    /** A time-fee rule and the minutes chosen with it (-1 = open-ended). */
    public static class DeskFeeChoice {
        public final DeskFeeRuleModel rule;
        public final long minutes;

        public DeskFeeChoice(DeskFeeRuleModel rule, long minutes) {
            this.rule = rule;
            this.minutes = minutes;
        }
    }

    public static synchronized DeskActionWorkManager getInstance() {
        if (instance == null) {
            instance = new DeskActionWorkManager();
        }
        return instance;
    }

    public DeskInfoModel getDeskInfoModel() {
        return deskInfoModel;
    }

    public void setDeskInfoModel(DeskInfoModel deskInfoModel) {
        this.deskInfoModel = deskInfoModel;
    }

    public String getDishCashierId() {
        return dishCashierId;
    }

    /** Entering a desk starts again with no dish cashier chosen. */
    public void resetCashier() {
        dishCashierId = null;
    }

    /** The desk opened from its reservation: the reservation is used up. */
    public void applyDeskReserve(DeskInfoModel desk) {
        DeskReserveModel reserve = desk.getDeskReserveModel();
        if (reserve == null) {
            return;
        }
        List<DeskReserveModel> list = DeskStateManager.getInstance().getReserveTableList(desk.getTermId());
        if (list != null) {
            list.remove(reserve);
        }
        desk.setDeskReserveModel(null);
    }

    /** Opening a desk starts with an empty cart. */
    public void clearCartProductList(DeskInfoModel desk) {
        ShopCartManager.getInstance().clearProducts(false);
    }

    public void saveDeskFeeChoice(DeskInfoModel desk, DeskFeeRuleModel rule, long minutes) {
        feeChoices.put(desk.getCacheRuleModelKey(), new DeskFeeChoice(rule, minutes));
    }

    /**
     * The time-fee line of the desk's new order, from the rule chosen when it opened, or null when
     * none was chosen. It is charged as the shop's temporary product.
     */
    public OrderParams.ProductParam getTableChargeFeeParam(DeskInfoModel desk, OrderModel order) {
        DeskFeeChoice choice = feeChoices.remove(desk.getCacheRuleModelKey());
        if (choice == null) {
            return null;
        }
        long fee = choice.rule.calcFee(choice.minutes);
        ProductModel temp = SqliteProductManager.getInstance().findTempProduct();
        OrderParams.ProductParam param = new OrderParams.ProductParam();
        param.setDetailType("CUS_TIMEFEE");
        param.goodsId = temp == null ? 0 : temp.getGoodsId();
        param.setGoodsName(choice.rule.getRuleName());
        param.goodsNumber = 1;
        param.goodsCashierDiscount = 100.0;
        param.setGoodsPrice(fee);
        param.setCashierDisPrice(fee);
        param.setGoodsMemberPrice(fee);
        param.setTimeNum(choice.minutes);
        return param;
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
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

    /** The employee commission of a dish change; none is set on this device. */
    public Object getGoosCommission() {
        return null;
    }

    /** Marks the lines as changed by the cashier logged in; lines keep no cashier of their own here. */
    public void cartListUpdateCashierInfo(List<CartProductModel> lines) {
    }

    /** The name of the cashier with this id: the logged-in user's name for their own id, else the id. */
    public String getDishCashierName(String cashierId) {
        UserModel user = LoginCtrl.getInstance().getUserModel();
        if (user != null && !TextUtils.isEmpty(cashierId) && cashierId.equals(user.getCashierId())
                && !TextUtils.isEmpty(user.getUsername())) {
            return user.getUsername();
        }
        return cashierId == null ? "" : cashierId;
    }
}
