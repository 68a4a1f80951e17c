package com.talvatia.pay.saas.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

/** A product of the shop's menu, as the server's product list gives it; prices in fen. */
public class ProductModel extends DBBaseModel {
    private long id;
    private String name;
    private long price;
    private long typeId;
    /** The shop's temporary product, which carries ad-hoc charges such as a desk's time fee. */
    private boolean tempGoods;
    /** A meal standard: the products it covers and its per-guest levels (see LevelProductModel). */
    private JsonArray relataStandardGoodsList;
    private JsonArray scteGoodsStandardInfoList;
    private String barCode;
    private String goodsPicTiny;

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

    public long getPrice() {
        return price;
    }

    public long getTypeId() {
        return typeId;
    }

    public String getGoodsName() {
        return name;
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

    public String getBarCode() {
        return barCode;
    }

    public String getGoodsPicTiny() {
        return goodsPicTiny;
    }

    /** Fills the fields the database keeps as JSON text; this model keeps none of its own yet. */
    public void parseWithJSON() {
    }
}
