package com.talvatia.pay.saas.cart;

import java.util.ArrayList;
import java.util.List;

/**
 * The dishes picked for the order being made. Minimal version for the desk area (the ordering
 * area owns the full cart): the desk area only empties it and reads what it holds.
 */
public class ShopCartManager {
    private static ShopCartManager instance;
    private final List<Object> newProductList = new ArrayList<>();

    public static synchronized ShopCartManager getInstance() {
        if (instance == null) {
            instance = new ShopCartManager();
        }
        return instance;
    }

    public void clearProducts() {
        clearProducts(true);
    }

    public void clearProducts(boolean notify) {
        newProductList.clear();
    }

    public List<Object> getNewProductList() {
        return newProductList;
    }

    /** The amount of the new dishes (fen). */
    public long getNewDisAmt() {
        return 0;
    }
}
