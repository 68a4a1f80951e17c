/*
 * Rows live in one list that the adapter draws, and every change goes through setCheckData, which
 * refills it and redraws all rows. A scanned code is looked up in the local product store. If a
 * row for that product exists, it goes to onItemOnClick. If not, one unit is added to the shared
 * cart and the list is reloaded from the cart, so it mirrors the cart afterwards.
 */
package com.talvatia.pay.saas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.adapter.QuickAdapter;
import com.talvatia.pay.saas.cart.ShopCartManager;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.model.CartProductModel;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.translate.I18nUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The products of a stock list with their counts. A code is looked up among the shop's products: a
 * product not listed yet joins the cart and the list, one already listed is handed on for editing.
 */
public class StockProductListView extends RecyclerView {
    /**
     * onItemOnClick fires both for a tapped row and for a scanned product that already has a row.
     * addProduct fires only after a scan adds a new product, with that product's row from the
     * reloaded list.
     */
    public interface CPListViewCallBack {
        void onItemOnClick(CartProductModel productsInfoResp);

        void addProduct(CartProductModel cartProductModel);
    }

    /**
     * Cleared and refilled in place by setCheckData, never reassigned.
     */
    private final List<CartProductModel> lines = new ArrayList<>();
    private CPListViewCallBack callBack;
    private boolean returnStore;
    private int scenseType;

    public StockProductListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new QuickAdapter<CartProductModel>(lines) {
            @Override
            public int getLayoutId(int viewType) {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void convert(VH holder, CartProductModel data, int position) {
                TextView tv = holder.getView(android.R.id.text1);
                // The count shows without trailing zeros: 2.0 gives "x 2", 1.50 gives "x 1.5".
                // toPlainString keeps 10.0 as "10" and not "1E+1".
                tv.setText(data.getProductModel().getName() + "  x " + BigDecimal.valueOf(data.getCount()).stripTrailingZeros().toPlainString());
                holder.itemView.setOnClickListener(v -> {
                    if (callBack != null) {
                        callBack.onItemOnClick(data);
                    }
                });
            }
        });
    }

    /** Whether the list takes goods back into the store. */
    public void setReutrnStore(boolean returnStore) {
        this.returnStore = returnStore;
    }

    public void setScenseType(int scenseType) {
        this.scenseType = scenseType;
    }

    public void setCallBack(CPListViewCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * A null list empties the view.
     */
    public void setCheckData(List<CartProductModel> data) {
        lines.clear();
        if (data != null) {
            lines.addAll(data);
        }
        getAdapter().notifyDataSetChanged();
    }

    /** The product's line changed in the cart: the list is read from the cart again. */
    public void updateUI(long goodsId) {
        // The whole list is replaced by the cart's current product lines.
        setCheckData(ShopCartManager.getInstance().getProductList());
    }

    public void findProduct(String code) {
        // The code is trimmed before lookup. An unknown code only shows a toast naming it, and the
        // cart and list stay unchanged.
        ProductModel product = SqliteProductManager.getInstance().findProductByBarCode(code.trim());
        if (product == null) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.stock_product_not_found, code));
            return;
        }
        // A product already listed is not added again, so scanning it twice does not raise its
        // count.
        CartProductModel line = lineOf(product.getGoodsId());
        if (line != null) {
            if (callBack != null) {
                callBack.onItemOnClick(line);
            }
            return;
        }
        // One unit is added, then the list is reloaded so the new row exists before lineOf
        // searches for it.
        ShopCartManager.getInstance().addProduct(product, 1);
        setCheckData(ShopCartManager.getInstance().getProductList());
        if (callBack != null) {
            callBack.addProduct(lineOf(product.getGoodsId()));
        }
    }

    /**
     * Returns the first row with this goodsId, or null when no row matches.
     */
    private CartProductModel lineOf(long goodsId) {
        for (CartProductModel line : lines) {
            if (line.getGoodsId() == goodsId) {
                return line;
            }
        }
        return null;
    }
}
