/*
 * Describes one line of a price or discount breakdown: a name, an amount in fen, an optional key,
 * a discount category from the constants below, display colors, and whether the line is shown
 * within the original price and discount figures. getValue turns the amount into display text once
 * and caches it, and getType reports 2 for every instance.
 */
package com.talvatia.pay.saas.model;

import com.talvatia.pay.baselibrary.util.AmtUtils;
import com.talvatia.pay.saas.db.R;

public class OfferPriceModel extends PriceModel {
    // 优惠分类
    public static final int DISCOUNT_NONE = 0;//没有优惠
    public static final int DISCOUNT_SINGLE = 1;//菜品单品优惠
    public static final int DISCOUNT_WHOLE = 2;//整单优惠
    public static final int DISCOUNT_POINT = 3;//积分抵现
    public static final int DISCOUNT_COUPON = 4;//优惠券抵现
    public static final int DISCOUNT_MEMBER = 5;//会员优惠
    public static final int DISCOUNT_FULL_MINUS = 6;//满减优惠
    public static final int DISCOUNT_PACKAGE = 7;//套餐优惠
    public static final int DISCOUNT_TIMES_CARD = 8;//次卡优惠
    public static final int DISCOUNT_BALANCE = 9;//余额支付
    public static final int DISCOUNT_UNION_PAY = 10;

    private String name;
    private String printName;
    private long price;
    /**
     * Public and set directly; holds one of the DISCOUNT_ constants, starting at none.
     */
    public int discountCategory = DISCOUNT_NONE;//优惠分类

    /**
     * Cache for getValue; null means not yet computed, so it is built on the first call.
     */
    private String value = null;
    private String key = null;
    public boolean isShowInDetail = true; // 是否展示在原价、优惠金额里

    public OfferPriceModel(String name, long price) {
        this.name = name;
        this.price = price;
    }

    public OfferPriceModel() {
    }

    public OfferPriceModel(String name, long price, int titleColor, int contentColor) {
        this.name = name;
        this.price = price;
        this.titleColor = titleColor;
        this.contentColor = contentColor;
    }

    /**
     * Key comes first here, unlike the two-argument form that leaves key null.
     */
    public OfferPriceModel(String key, String name, long price) {
        this.name = name;
        this.price = price;
        this.key = key;
    }

    public OfferPriceModel(String key, String name, long price, boolean isShowInDetail) {
        this.name = name;
        this.price = price;
        this.key = key;
        this.isShowInDetail = isShowInDetail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Falls back to name until a print name is set, so setting it back to null restores the
     * fallback.
     */
    public String getPrintName() {
        return printName == null ? name : printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Formats once and keeps the text, so a later setPrice does not change what is returned. A
     * negative amount is formatted by its absolute value with a leading minus; for example -150
     * becomes "-" followed by the formatted 150.
     */
    public String getValue() {
        if (value == null) {
            if (price < 0) {
                value = "-" + AmtUtils.formatSymbolMoneyFen(price * -1);
            } else {
                value = AmtUtils.formatSymbolMoneyFen(price);
            }
        }
        return value;
    }

    /**
     * Both colors default to one resource; only the four-argument constructor or a direct write
     * changes them.
     */
    public int titleColor = R.color.color_333;
    public int contentColor = R.color.color_333;


    @Override
    public String toString() {
        return "OfferPriceModel{" +
                "name='" + name + '\'' +
                ", printName='" + printName + '\'' +
                ", price=" + price +
                ", value='" + value + '\'' +
                ", key='" + key + '\'' +
                ", isShowInDetail=" + isShowInDetail +
                ", titleColor=" + titleColor +
                ", contentColor=" + contentColor +
                '}';
    }

    @Override
    public int getType() {
        // Overrides PriceModel with a constant that does not depend on discountCategory or price.
        return 2;
    }
}
