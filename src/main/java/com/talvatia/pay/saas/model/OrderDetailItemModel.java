package com.talvatia.pay.saas.model;

import com.talvatia.pay.saas.R;

/** A name and content line of an order's details in a price list; sizes in dp. */
public class OrderDetailItemModel extends PriceModel {
    private String name;
    private String content;
    public float titleSize = 14;
    public float contentSize = 14;
    public int titleColor = R.color.color_333;
    public int contentColor = R.color.color_333;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getType() {
        return 4;
    }
}
