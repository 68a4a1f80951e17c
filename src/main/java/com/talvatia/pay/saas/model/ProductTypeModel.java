package com.talvatia.pay.saas.model;

/** A group of the menu (a product type). */
public class ProductTypeModel extends DBBaseModel {
    private long id;
    private String name;
    private int sort;

    @Override
    public long getId() {
        return id;
    }

    public long getTypeId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTypeNameMainLanguage() {
        return name;
    }

    public int getSort() {
        return sort;
    }
}
