package com.talvatia.pay.saas.cart;

import android.util.Pair;

import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.jarmodel.OrderProductModel;
import com.talvatia.pay.saas.model.CartProductModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.params.OrderParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Conversions between cart lines, order lines and the lines of a request. */
public class CartHelps {
    /** The order line as a request line that names it (detailNo) with its count, price and discount. */
    public static OrderParams.ProductParam cartProductToParam(OrderProductModel op) {
        OrderParams.ProductParam param = new OrderParams.ProductParam();
        param.goodsId = op.getGoodsId();
        param.goodsNumber = op.getGoodsNumber();
        param.goodsCashierDiscount = op.getCashierDiscount();
        param.goodsPracticeList = op.getGoodsPracticeList();
        param.setGoodsName(op.getGoodsName());
        param.setGoodsPrice(op.getGoodsPrice());
        param.setCashierDisPrice(op.getCashierDisPrice());
        param.setDetailNo(op.getDetailNo());
        param.setThirdDetailNo(op.getThirdDetailNo());
        param.setDetailModel(op.getDetailModel());
        param.setDishPayState(op.getDishPayState());
        param.setDishCashierMemo(op.getDishCashierMemo());
        param.setPromotionId(op.getPromotionId() + "");
        param.setGoodsPromotionWay(op.getGoodsPromotionWay());
        return param;
    }

    /** A new dish as a request line at its order price, without a discount. */
    private static OrderParams.ProductParam newProductToParam(ProductModel product, double count) {
        OrderParams.ProductParam param = new OrderParams.ProductParam();
        param.goodsId = product.getGoodsId();
        param.goodsNumber = count;
        param.setGoodsName(product.getGoodsName());
        param.setGoodsPrice(product.getOrderPrice());
        param.setCashierDisPrice(product.getOrderPrice());
        param.setGoodsMemberPrice(product.getMemberPrice());
        return param;
    }

    /** A customer ticket can be printed only while every dish of the order may be printed. */
    public static boolean isCanPrintCustomerTicket(OrderModel order) {
        for (OrderProductModel line : order.getDetailList()) {
            if (!line.isDelete() && !line.isCanPrint()) {
                return false;
            }
        }
        return true;
    }

    /** A new third-party detail number for a line split off with this reason. */
    public static String newThirdDetailNo(String reason) {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The order lines still to pay: neither paid, nor returned, nor group headers. */
    public static List<CartProductModel> getWaitPayProductList(List<CartProductModel> lines) {
        List<CartProductModel> waiting = new ArrayList<>();
        if (lines == null) {
            return waiting;
        }
        for (CartProductModel line : lines) {
            OrderProductModel op = line.getOrderProductModel();
            if (!line.isGroupHeader() && op != null && !op.isPayDone() && !op.isDelete()) {
                waiting.add(line);
            }
        }
        return waiting;
    }

    /**
     * The default dishes whose count follows the guest count and now differs from it, with the
     * prompt to change them; null when none does. No dish of the menu is marked as such.
     */
    public static Pair<String, Map<CartProductModel, Double>> getDefaultProductsUpdateInfoByGuestCount(DeskInfoModel desk, OrderModel order) {
        return null;
    }

    /** Adds each line to the request: an order line by its detail number, a new dish as a new line. */
    public static void orderProductToParams(List<CartProductModel> lines, OrderParams params) {
        for (CartProductModel line : lines) {
            if (line.isGroupHeader()) {
                continue;
            }
            if (line.getOrderProductModel() != null) {
                params.detailList.add(cartProductToParam(line.getOrderProductModel()));
            } else {
                params.detailList.add(newProductToParam(line.getProductModel(), line.getCount()));
            }
        }
    }

    public static void orderProductToParams(List<CartProductModel> lines, DeskInfoModel desk, OrderModel order, OrderParams params) {
        orderProductToParams(lines, params);
    }

    public static void orderProductToParams(boolean isNew, boolean isMulti, DeskInfoModel desk, OrderModel order,
                                            List<CartProductModel> lines, OrderParams params) {
        orderProductToParams(lines, params);
    }

    /** A request without lines confirms the whole order: every line of the order is added. */
    public static void confirmOrderProductToParams(OrderModel order, OrderParams params) {
        if (params.detailList.isEmpty()) {
            for (OrderProductModel line : order.getDetailList()) {
                if (!line.isDelete()) {
                    params.detailList.add(cartProductToParam(line));
                }
            }
        }
    }

    /** Dishes every opened desk gets; none are configured. */
    public static void addDefaultProducts(DeskInfoModel desk) {
    }

    public static void resetTableDepositOrderNo(String termId) {
    }

    public static void clearPeedingHeavyProducts(DeskInfoModel desk) {
    }

    public static void autoClearPeedingHeavyProducts(DeskInfoModel desk) {
    }
}
