package com.talvatia.pay.saas.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

/**
 * A product of the shop's menu, as the server's product list gives it; prices in fen. Fields the
 * server leaves out keep their defaults: no member price, no stock limit, sold without a spec.
 */
public class ProductModel extends DBBaseModel {
    private long id;
    private String name;
    private long price;
    private long typeId;
    private long memberPrice;
    private long memberPoints;
    private long purchasePrice;
    private long costPrice;
    private long wholesalePrice;
    private double batchNumber;
    private double goodsCount;
    private double stockLimit;
    private Double tmpStockCount;
    private long monthSaleCnt;
    private String barCode = "";
    private String stockUnit = "";
    private String goodsPicTiny = "";
    private String formulaSpec = "";
    private String checkStockDisplayTxt = "";
    private Object promotionModel;
    private boolean isPackage;
    private boolean parentProduct;
    private boolean notSell;
    private boolean weighGoods;
    private boolean overSold;
    private boolean noMainSpcProduct;
    private boolean takeSelfSpec;
    private boolean hasSpecRelate;
    private boolean changePriceProduct;
    private boolean supportWholesale;
    private boolean labelPrint;
    /** Set once parseWithJSON has run for this instance (the adapter parses each model once). */
    public transient boolean isParseJson;
    /** The shop's temporary product, which carries ad-hoc charges such as a desk's time fee. */
    private boolean tempGoods;
    /** A meal standard: the products it covers and its per-guest levels (see LevelProductModel). */
    private JsonArray relataStandardGoodsList;
    private JsonArray scteGoodsStandardInfoList;

    @Override
    public long getId() {
        return id;
    }

    public long getGoodsId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGoodsName() {
        return name;
    }

    public String getGoodsNameMainLanguage() {
        return name;
    }

    public long getPrice() {
        return price;
    }

    /** The price a dish is ordered at. */
    public long getOrderPrice() {
        return price;
    }

    public long getDiscountPrice() {
        return price;
    }

    public long getTypeId() {
        return typeId;
    }

    public long getMemberPrice() {
        return memberPrice;
    }

    public boolean hasMemberPrice() {
        return memberPrice > 0;
    }

    public long getMemberPoints() {
        return memberPoints;
    }

    public boolean hasMemberPoint() {
        return memberPoints > 0;
    }

    public long getPurchasePrice() {
        return purchasePrice;
    }

    public long getCostPrice() {
        return costPrice;
    }

    public long getWholesalePrice() {
        return wholesalePrice;
    }

    public double getBatchNumber() {
        return batchNumber;
    }

    public double getGoodsCount() {
        return goodsCount;
    }

    public double getStockLimit() {
        return stockLimit;
    }

    public boolean hasStockLimit() {
        return stockLimit > 0;
    }

    public Double getTmpStockCount() {
        return tmpStockCount;
    }

    public long getMonthSaleCnt() {
        return monthSaleCnt;
    }

    public String getBarCode() {
        return barCode;
    }

    public String getStockUnitMainLanguage() {
        return stockUnit;
    }

    public String getGoodsPicTiny() {
        return goodsPicTiny;
    }

    public String getFormulaSpec() {
        return formulaSpec;
    }

    public String getCheckStockDisplayTxt() {
        return checkStockDisplayTxt;
    }

    public Object getPromotionModel() {
        return promotionModel;
    }

    public boolean isPackage() {
        return isPackage;
    }

    public boolean isParentProduct() {
        return parentProduct;
    }

    public boolean isNotSell() {
        return notSell;
    }

    public boolean isWeighGoods() {
        return weighGoods;
    }

    public boolean isOverSold() {
        return overSold;
    }

    public boolean isNoMainSpcProduct() {
        return noMainSpcProduct;
    }

    public boolean isTakeSelfSpec() {
        return takeSelfSpec;
    }

    public boolean isHasSpecRelate() {
        return hasSpecRelate;
    }

    public boolean isChangePriceProduct() {
        return changePriceProduct;
    }

    public boolean isSupportWholesale() {
        return supportWholesale;
    }

    public boolean isLabelPrint() {
        return labelPrint;
    }

    /** Reads the fields kept as JSON text; the menu's fields arrive already parsed. */
    public void parseWithJSON() {
    }

    public boolean isTempGoods() {
        return tempGoods;
    }

    /** A meal standard with per-guest levels. */
    public boolean isTableLevelProduct() {
        return scteGoodsStandardInfoList != null && scteGoodsStandardInfoList.size() > 0;
    }

    /** The product as the server's JSON. */
    public String getJson() {
        return new Gson().toJson(this);
    }
}
