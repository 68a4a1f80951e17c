/*
 * Overrides two hooks of BaseStockRedInFragment. showKeyBoard opens the base's keyBoardDialog,
 * titled with the product name and prefilled with the current count, and writes the entered value
 * to ShopCartManager. getScenesType reports SCENE_STOCK.
 */
package com.talvatia.pay.saas.fragment.checkStock;

import com.talvatia.pay.baselibrary.util.EventBusHelp;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.cart.ShopCartManager;
import com.talvatia.pay.saas.message.ShopCartMessage;
import com.talvatia.pay.saas.model.CartProductModel;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.translate.I18nUtils;

import java.math.BigDecimal;

/** The stock list of a stock screen: each product's count is entered on the number pad. */
public class StockRedInFragment extends BaseStockRedInFragment {
    /** The scene of the stock lists. */
    public static final int SCENE_STOCK = 2;

    @Override
    protected void showKeyBoard(CartProductModel productsInfoResp) {
        ProductModel product = productsInfoResp.getProductModel();
        keyBoardDialog.show(I18nUtils.getString(R.string.stock_input_count, product.getName()),
                BigDecimal.valueOf(productsInfoResp.getCount()).stripTrailingZeros().toPlainString(), value -> {
                    ShopCartManager.getInstance().setProductCount(product, value);
                    // Posts a ShopCartMessage with the goods id, so EventBus subscribers learn
                    // which product changed.
                    EventBusHelp.post(new ShopCartMessage(product.getGoodsId()));
                });
    }

    @Override
    public int getScenesType() {
        return SCENE_STOCK;
    }
}
