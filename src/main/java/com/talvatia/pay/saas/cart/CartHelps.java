package com.talvatia.pay.saas.cart;

import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.params.OrderParams;

import java.util.List;

/** Moves cart lines into orders. Minimal version for the desk area (the ordering area owns the full one). */
public class CartHelps {
    /** Dishes every opened desk gets; none are configured in this version. */
    public static void addDefaultProducts(DeskInfoModel desk) {
    }

    public static void orderProductToParams(List<?> cartList, DeskInfoModel desk, OrderModel order, OrderParams params) {
    }

    public static void resetTableDepositOrderNo(String termId) {
    }

    public static void clearPeedingHeavyProducts(DeskInfoModel desk) {
    }

    public static void autoClearPeedingHeavyProducts(DeskInfoModel desk) {
    }
}
