package com.talvatia.pay.saas.model;

/** A product of the shop's menu, as the server's product list gives it; prices in fen. */
public class ProductModel extends DBBaseModel {
    private long id;
    private String name;
    private long price;
    private long typeId;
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
