package com.talvatia.pay.saas.cart;

import com.talvatia.pay.saas.model.CartProductModel;
import com.talvatia.pay.saas.model.ProductModel;

import java.util.ArrayList;
import java.util.List;

/** The cart in use: the products picked and how many of each. */
public class ShopCartManager {
    private static ShopCartManager instance;
    private final List<CartProductModel> newProductList = new ArrayList<>();

    public static synchronized ShopCartManager getInstance() {
        if (instance == null) {
            instance = new ShopCartManager();
        }
        return instance;
    }

    /** Adds count of the product (to its line when it has one). */
    public void addProduct(ProductModel product, double count) {
        for (CartProductModel line : newProductList) {
            if (line.getGoodsId() == product.getGoodsId()) {
                line.setCount(line.getCount() + count);
                return;
            }
        }
        newProductList.add(new CartProductModel(product, count));
    }

    /** Sets the product's count; 0 or less removes its line. */
    public void setProductCount(ProductModel product, double count) {
        for (CartProductModel line : new ArrayList<>(newProductList)) {
            if (line.getGoodsId() == product.getGoodsId()) {
                if (count <= 0) {
                    newProductList.remove(line);
                } else {
                    line.setCount(count);
                }
                return;
            }
        }
        if (count > 0) {
            newProductList.add(new CartProductModel(product, count));
        }
    }

    /** The cart's lines. */
    public List<CartProductModel> getProductList() {
        return new ArrayList<>(newProductList);
    }
}
