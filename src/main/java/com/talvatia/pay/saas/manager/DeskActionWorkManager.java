package com.talvatia.pay.saas.manager;

import android.text.TextUtils;

import com.talvatia.pay.saas.cart.ShopCartManager;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.DeskFeeRuleModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.DeskReserveModel;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.model.UserModel;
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

    public DeskFeeChoice getDeskFeeChoice(DeskInfoModel desk) {
        return feeChoices.get(desk.getCacheRuleModelKey());
    }

    /**
     * The time-fee line of the desk's new order, from the rule chosen when it opened, or null when
     * none was chosen. It is charged as the shop's temporary product.
     */
    public OrderParams.ProductParam getTableChargeFeeParam(DeskInfoModel desk, OrderModel order) {
        DeskFeeChoice choice = getDeskFeeChoice(desk);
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
