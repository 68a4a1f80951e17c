package com.talvatia.pay.saas.model;

import java.util.List;

/** The shop's menu as the server sends it for the local database. */
public class ProductListData {
    public List<ProductTypeModel> types;
    public List<ProductModel> products;
}
