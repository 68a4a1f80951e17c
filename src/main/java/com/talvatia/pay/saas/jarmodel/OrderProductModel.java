package com.talvatia.pay.saas.jarmodel;

import android.text.TextUtils;

import com.talvatia.pay.saas.model.PriceModel;
import com.talvatia.pay.saas.model.ProductModel;

import java.util.List;

/**
 * One dish (product line) of an order, as the server's order detail gives it; amounts in fen.
 * totalAmt is the line's original amount, totalDisAmt the amount after the line's own discounts,
 * goodsPayAmt what the line was paid after the order's discounts are shared out.
 */
public class OrderProductModel extends PriceModel {
    private long detailNo;
    private long goodsId;
    private String goodsName;
    private String specName;
    private String unit;
    private double goodsNumber;
    private long goodsPrice;
    private long goodsDisPrice;
    private long totalAmt;
    private long totalDisAmt;
    private long goodsPayAmt;
    private long promotionId;
    /** 1 = manual discount by the cashier, 2 = member price. */
    private int goodsDisType;
    private boolean delete;
    private boolean packageProduct;
    private boolean pckProduct;
    private boolean freeProduct;
    private boolean tableChargeProduct;
    private List<OrderProductModel> packageDetailList;
    private String packageDishMemo;
    private String dishCashierMemo;
    private String dishCashierId;
    private String goodsLogo;
    private String goodsBarCode;
    // A desk order's line (desk area's members): its kind and the meal standard it stands for.
    private String detailType;
    private DetailStandardModel detailStandardData;
    /** The menu's product for this line, when the app has attached it. */
    public ProductModel productModell;

    @Override
    public int getType() {
        return 1;
    }

    public long getDetailNo() {
        return detailNo;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /** The name, with the spec in brackets when the line has one. */
    public String getProductSpecNameMainLanguage() {
        String name = goodsName == null ? "" : goodsName;
        return TextUtils.isEmpty(specName) ? name : name + "(" + specName + ")";
    }

    public String getStockZhUnitMainLanguage() {
        return unit == null ? "" : unit;
    }

    public double getGoodsNumber() {
        return goodsNumber;
    }

    public long getGoodsPrice() {
        return goodsPrice;
    }

    public long getGoodsDisPrice() {
        return goodsDisPrice;
    }

    public long getTotalAmt() {
        return totalAmt;
    }

    public long getTotalDisAmt() {
        return totalDisAmt;
    }

    public long getGoodsPayAmt() {
        return goodsPayAmt;
    }

    public long getPromotionId() {
        return promotionId;
    }

    public int getGoodsDisType() {
        return goodsDisType;
    }

    /** The dish was returned (refunded or taken off the order). */
    public boolean isDelete() {
        return delete;
    }

    public boolean isPackage() {
        return packageProduct;
    }

    /** A dish inside a package. */
    public boolean isPckProduct() {
        return pckProduct;
    }

    public boolean isFreeProduct() {
        return freeProduct;
    }

    public boolean isTableChargeProduct() {
        return tableChargeProduct;
    }

    public List<OrderProductModel> getPackageDetailList() {
        return packageDetailList;
    }

    public String getPackageDishMemo() {
        return packageDishMemo;
    }

    public String getDishCashierMemo() {
        return dishCashierMemo;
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

    public String getDetailType() {
        return detailType;
    }

    /** A service or time-fee line, not a dish. */
    public boolean isFeeProduct() {
        return tableChargeProduct || "SERVICE_FEE".equals(detailType);
    }

    /** A meal-standard line. */
    public boolean isTableLevel() {
        return "STANDARD_GOODS".equals(detailType);
    }

    public DetailStandardModel getStandardModel() {
        return detailStandardData;
    }
}
