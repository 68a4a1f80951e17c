package com.talvatia.pay.saas.cart;

import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.jarmodel.OrderProductModel;
import com.talvatia.pay.saas.model.CartCouponModel;
import com.talvatia.pay.saas.model.CartProductModel;
import com.talvatia.pay.saas.model.ProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart of the scene in use (1 = ordering at a table): the lines of the table's order as the
 * server has it (orderProductList, rebuilt by buyHeavyOrderProduct) and the new dishes picked but
 * not sent yet (newProductList). Amounts in fen.
 */
public class ShopCartManager {
    private static ShopCartManager instance;
    private int sceneType;
    private final List<CartProductModel> orderProductList = new ArrayList<>();
    private final List<CartProductModel> newProductList = new ArrayList<>();

    public static synchronized ShopCartManager getInstance() {
        if (instance == null) {
            instance = new ShopCartManager();
        }
        return instance;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public int getSceneType() {
        return sceneType;
    }

    /**
     * Rebuilds the order's lines from the order: one line per dish, returned dishes included (they
     * show as returned).
     */
    public void buyHeavyOrderProduct(OrderModel order, boolean clearOld, boolean showDeleted) {
        if (clearOld) {
            orderProductList.clear();
        }
        if (order == null) {
            return;
        }
        for (OrderProductModel line : order.getDetailList()) {
            if (showDeleted || !line.isDelete()) {
                orderProductList.add(new CartProductModel(line));
            }
        }
    }

    /** Adds count of the product to the new dishes (to its line when it has one). */
    public void addProduct(ProductModel product, double count) {
        for (CartProductModel line : newProductList) {
            if (line.getGoodsId() == product.getGoodsId()) {
                line.setCount(line.getCount() + count);
                return;
            }
        }
        newProductList.add(new CartProductModel(product, count));
    }

    /** Sets the new dish's count; 0 or less removes its line. */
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

    /** Empties the new dishes and the order's lines. */
    public void clearProducts() {
        clearProducts(true);
    }

    /** Empties the new dishes; with clearOrder also the order's lines. */
    public void clearProducts(boolean clearOrder) {
        newProductList.clear();
        if (clearOrder) {
            orderProductList.clear();
        }
    }

    public List<CartProductModel> getOrderProductList() {
        return orderProductList;
    }

    public List<CartProductModel> getNewProductList() {
        return newProductList;
    }

    /** The order's lines followed by the new dishes. */
    public List<CartProductModel> getProductList() {
        List<CartProductModel> all = new ArrayList<>(orderProductList);
        all.addAll(newProductList);
        return all;
    }

    /** The lines a screen lists: every line of the cart. */
    public List<CartProductModel> getProductNoExtList() {
        return getProductList();
    }

    /** The cashier discount on the order's lines: price x count less the discounted price x count. */
    public long getOrderDisAmt() {
        long dis = 0;
        for (CartProductModel line : orderProductList) {
            OrderProductModel op = line.getOrderProductModel();
            if (!op.isDelete()) {
                dis += Math.round((op.getGoodsPrice() - op.getCashierDisPrice()) * op.getGoodsNumber());
            }
        }
        return dis;
    }

    /** What the new dishes cost at their order price. */
    public long getNewAmt() {
        long amt = 0;
        for (CartProductModel line : newProductList) {
            amt += Math.round(line.getProductModel().getOrderPrice() * line.getCount());
        }
        return amt;
    }

    /** What the new dishes cost after discounts (new dishes carry none). */
    public long getNewDisAmt() {
        return getNewAmt();
    }

    /** The dish coupon on the line; no coupons are applied in the cart. */
    public CartCouponModel getCouponModel(String uuid) {
        return null;
    }

    /** How many of the product the new dishes hold. */
    public double getCountByProductId(long goodsId) {
        double count = 0;
        for (CartProductModel line : newProductList) {
            if (line.getGoodsId() == goodsId) {
                count += line.getCount();
            }
        }
        return count;
    }

    public boolean hasThisProduct(long goodsId) {
        return getCountByProductId(goodsId) > 0;
    }
}
