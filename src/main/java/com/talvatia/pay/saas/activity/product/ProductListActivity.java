/*
 * Keeps one product list field that showType refills from the local database whenever a type label
 * is tapped. All grid callbacks index into that field, so a position always refers to the type
 * currently shown. Every cart change goes through the ShopCartManager singleton and is followed by
 * refreshCart, which recomputes the count and amount label and redraws the grid. The screen
 * expects getModel to return the desk it was started with.
 */
package com.talvatia.pay.saas.activity.product;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvatia.pay.dialog.customkeyboard.KeyBoardDialogType;
import com.talvatia.pay.dialog.customkeyboard.MyNumberDialog;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.activity.BaseActivity;
import com.talvatia.pay.saas.activity.ConfirmDishsActivity;
import com.talvatia.pay.saas.adapter.ProductAdapter;
import com.talvatia.pay.saas.cart.ShopCartManager;
import com.talvatia.pay.saas.listener.OnItemMultiClickListener;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.model.ProductTypeModel;
import com.talvatia.pay.saas.utils.StringHelp;

import java.util.List;

/**
 * Adding dishes to a desk (its model): the menu's types and products from the local database; a
 * tap adds one to the cart, the count box sets how many, minus takes one off. Confirm goes on to
 * ConfirmDishsActivity, which sends them.
 */
public class ProductListActivity extends BaseActivity {
    private DeskInfoModel desk;
    private ProductAdapter adapter;
    /**
     * The products of the shown type, the same list the adapter holds.
     */
    private List<ProductModel> products;
    private TextView cartTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
    }

    @Override
    protected void initViews() {
        // The cast requires the screen to be started with a DeskInfoModel.
        desk = (DeskInfoModel) getModel();
        // The cart's scene type is set before anything is added below.
        ShopCartManager.getInstance().setSceneType(1);
        ((TextView) findViewById(R.id.productDeskTv)).setText(desk.getTableNm());
        cartTv = findViewById(R.id.productCartTv);
        RecyclerView recyclerView = findViewById(R.id.productRecyclerView);
        // Products are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ProductAdapter(this, 1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemMultiClickListener() {
            @Override
            public void onItemClick(int index, View view) {
                ShopCartManager.getInstance().addProduct(products.get(index), 1);
                refreshCart();
            }

            @Override
            public void onItemLongClick(RecyclerView.Adapter<?> a, int index) {
            }

            @Override
            public void onItemInputCountClick(int index) {
                inputCount(products.get(index));
            }

            @Override
            public void onItemDeleteOrAddClick(int index, boolean isDelete) {
                ProductModel product = products.get(index);
                double count = ShopCartManager.getInstance().getCountByProductId(product.getGoodsId());
                // Plus and minus step the cart count by one from its current value: a count of 2
                // becomes 1 or 3.
                ShopCartManager.getInstance().setProductCount(product, isDelete ? count - 1 : count + 1);
                refreshCart();
            }
        });
        LinearLayout typeLayout = findViewById(R.id.productTypeLayout);
        List<ProductTypeModel> types = SqliteProductManager.getInstance().findProductTypes();
        for (ProductTypeModel type : types) {
            TextView typeTv = new TextView(this);
            // These padding values are raw pixels, not dp.
            typeTv.setPadding(24, 16, 24, 16);
            typeTv.setText(type.getTypeNameMainLanguage());
            typeTv.setOnClickListener(v -> showType(type.getTypeId()));
            typeLayout.addView(typeTv);
        }
        // The first type is shown at start; with no types, type id 0 is queried instead.
        showType(types.isEmpty() ? 0 : types.get(0).getTypeId());
        findViewById(R.id.productConfirmBtn).setOnClickListener(v -> {
            // The desk is passed on as the confirm screen's model, and this screen closes so back
            // does not return to it.
            startActivity(ConfirmDishsActivity.class, desk);
            finish();
        });
        // The label shows what the cart already holds before any tap.
        refreshCart();
    }

    private void showType(long typeId) {
        products = SqliteProductManager.getInstance().findProducts(typeId);
        adapter.setDataList(products);
    }

    private void inputCount(ProductModel product) {
        // The dialog takes whole numbers only, up to 999; an empty entry leaves the cart as it
        // was.
        new MyNumberDialog(this).creat(KeyBoardDialogType.POP)
                .setFirstTitleLeftName(product.getGoodsName())
                .setIsDecimalInput(false)
                .setMaxNumber("999")
                .setConfirmClickListener(dialog -> {
                    dialog.dismissWithAnimation();
                    String count = dialog.getSecondTitleLeftBottomNum();
                    if (!StringHelp.isEmpty(count)) {
                        ShopCartManager.getInstance().setProductCount(product, Double.parseDouble(count));
                        refreshCart();
                    }
                })
                .showWithDialog();
    }

    private void refreshCart() {
        ShopCartManager cart = ShopCartManager.getInstance();
        double count = 0;
        // Counts are summed over the cart's new product list, so counts of 2 and 3 show "x5"
        // beside the cart's new amount formatted from fen.
        for (int i = 0; i < cart.getNewProductList().size(); i++) {
            count += cart.getNewProductList().get(i).getCount();
        }
        cartTv.setText("x" + StringHelp.formatDoubleCount(count) + "  " + StringHelp.formatSymbolMoneyFen(cart.getNewAmt()));
        // The whole grid is redrawn after every cart change.
        adapter.notifyDataSetChanged();
    }
}
