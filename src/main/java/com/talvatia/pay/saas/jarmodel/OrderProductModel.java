/*
 * Holds one order line as the server sent it and answers display and counting questions about it.
 * Most getters return their field unchanged; a few fill in defaults, such as getActionId falling
 * back to the detail number. The type checks compare detailType and dishState with fixed codes,
 * and OrderModel's dish counts use them to leave out returned, service-fee, time-fee and
 * meal-standard lines. As a PriceModel, each line goes into the same price list as the order's
 * total rows.
 */
package com.talvatia.pay.saas.jarmodel;

import android.text.TextUtils;

import com.talvatia.pay.saas.model.PriceModel;
import com.talvatia.pay.saas.model.ProductModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One dish line of an order as the server keeps it; a package holds its dishes in packageDetailList.
 * Prices in fen. dishState "2" marks a returned line; detailType tells dishes from meal-standard
 * ("STANDARD_GOODS"), time-fee ("CUS_TIMEFEE") and service-fee ("SERVICE_FEE") lines.
 */
public class OrderProductModel extends PriceModel implements Serializable {
    private long detailNo;
    private String thirdDetailNo = "";
    private String actionId;
    private long goodsId;
    private String goodsName = "";
    private String productSpecName;
    private long goodsPrice;
    private double goodsNumber;
    /**
     * Starts at 100, the same starting value OrderModel gives its whole-order cashierDiscount.
     */
    private double cashierDiscount = 100;
    private long cashierDisPrice;
    private long goodsExtraPrice;
    private long goodsExtraDisPrice;
    private List<String> goodsPracticeList = new ArrayList<>();
    private String goodsPromotionWay = "";
    private long promotionId;
    private String dishCashierMemo = "";
    private String detailModel = "";
    private String dishPayState = "";
    /**
     * Empty unless the line is a package. getPackageDetailList returns this list itself, so a
     * caller that changes it changes the line.
     */
    private List<OrderProductModel> packageDetailList = new ArrayList<>();
    private String detailType = "";
    private String dishState = "";
    private long totalDisAmt;
    /**
     * Returned as is by getStandardModel, which gives null when the line carries no standard.
     */
    private DetailStandardModel detailStandardData;
    private boolean canPrint = true;
    private boolean isPackage;
    private boolean dishWaitTime;
    private boolean dishHurried;
    private boolean finshStateDish;
    private boolean labelPrint;
    private boolean payDone;
    private boolean pckProduct;
    private boolean onlyProductDis;
    private boolean weighGoods;
    private String unit;
    private long goodsDisPrice;
    private long totalAmt;
    private long goodsPayAmt;
    /** 1 = manual discount by the cashier, 2 = member price. */
    private int goodsDisType;
    private boolean freeProduct;
    private String packageDishMemo;
    private String dishCashierId;
    private String goodsLogo;
    private String goodsBarCode;
    /** The menu's product for this line, when the app has attached it. */
    public ProductModel productModell;

    public long getDetailNo() {
        return detailNo;
    }

    public String getThirdDetailNo() {
        return thirdDetailNo;
    }

    /** The line's own key: its detail number as text unless the server gave one. */
    public String getActionId() {
        return actionId != null ? actionId : String.valueOf(detailNo);
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /** The name with its spec, as a line shows it. */
    public String getProductSpecName() {
        // A null spec falls back to the plain name. Unlike getProductSpecNameMainLanguage, a
        // non-null spec is returned alone, without the name.
        return productSpecName != null ? productSpecName : goodsName;
    }

    public long getGoodsPrice() {
        return goodsPrice;
    }

    public double getGoodsNumber() {
        return goodsNumber;
    }

    public double getCashierDiscount() {
        return cashierDiscount;
    }

    public long getCashierDisPrice() {
        return cashierDisPrice;
    }

    public long getGoodsExtraPrice() {
        return goodsExtraPrice;
    }

    public long getGoodsExtraDisPrice() {
        return goodsExtraDisPrice;
    }

    public List<String> getGoodsPracticeList() {
        return goodsPracticeList;
    }

    public String getGoodsPromotionWay() {
        // A null promotion way reads as empty, so callers can compare it without a null check.
        return goodsPromotionWay == null ? "" : goodsPromotionWay;
    }

    public long getPromotionId() {
        return promotionId;
    }

    public String getDishCashierMemo() {
        return dishCashierMemo;
    }

    public String getDetailModel() {
        return detailModel;
    }

    public String getDishPayState() {
        return dishPayState;
    }

    public List<OrderProductModel> getPackageDetailList() {
        return packageDetailList;
    }

    public DetailStandardModel getStandardModel() {
        return detailStandardData;
    }

    public String getDetailType() {
        return detailType;
    }

    /** The line's amount after discounts. */
    public long getTotalDisAmt() {
        return totalDisAmt;
    }

    /** A service fee line, not a dish. */
    public boolean isFeeProduct() {
        // The service-fee, meal-standard and time-fee checks test one detailType against different
        // codes, so a line is at most one of these kinds.
        return "SERVICE_FEE".equals(detailType);
    }

    /** A meal-standard line. */
    public boolean isTableLevel() {
        return "STANDARD_GOODS".equals(detailType);
    }

    public boolean isCanPrint() {
        return canPrint;
    }

    public boolean isPackage() {
        return isPackage;
    }

    public boolean isDishWaitTime() {
        return dishWaitTime;
    }

    public boolean isDishHurried() {
        return dishHurried;
    }

    public boolean isFinshStateDish() {
        return finshStateDish;
    }

    /** A returned line. */
    public boolean isDelete() {
        // Only "2" counts as returned; any other dishState, an empty one included, is a kept line.
        return "2".equals(dishState);
    }

    /** A table charge (time fee) line. */
    public boolean isTableChargeProduct() {
        return "CUS_TIMEFEE".equals(detailType);
    }

    /**
     * Gives the same answer as isTableLevel.
     */
    public boolean isTableLevelProduct() {
        return isTableLevel();
    }

    public boolean isLabelPrint() {
        return labelPrint;
    }

    public boolean isPayDone() {
        return payDone;
    }

    public boolean isPckProduct() {
        return pckProduct;
    }

    public boolean isOnlyProductDis() {
        return onlyProductDis;
    }

    public boolean isWeighGoods() {
        return weighGoods;
    }

    @Override
    public int getType() {
        // Every order line reports type 1, whether it is a dish, a package or a fee line.
        return 1;
    }

    /** The name, with the spec in brackets when the line has one. */
    public String getProductSpecNameMainLanguage() {
        String name = goodsName == null ? "" : goodsName;
        // Goods "Noodles" with spec "Large" gives "Noodles(Large)". An empty or null spec gives
        // the name alone, and a null name becomes empty text first.
        return TextUtils.isEmpty(productSpecName) ? name : name + "(" + productSpecName + ")";
    }

    public String getStockZhUnitMainLanguage() {
        // A null unit shows as empty text.
        return unit == null ? "" : unit;
    }

    public long getGoodsDisPrice() {
        return goodsDisPrice;
    }

    public long getTotalAmt() {
        return totalAmt;
    }

    public long getGoodsPayAmt() {
        return goodsPayAmt;
    }

    public int getGoodsDisType() {
        return goodsDisType;
    }

    public boolean isFreeProduct() {
        return freeProduct;
    }

    public String getPackageDishMemo() {
        return packageDishMemo;
    }

    public String getDishCashierId() {
        return dishCashierId;
    }

    public String getGoodsLogo() {
        return goodsLogo;
    }

    public String getGoodsBarCode() {
        return goodsBarCode;
    }
}
