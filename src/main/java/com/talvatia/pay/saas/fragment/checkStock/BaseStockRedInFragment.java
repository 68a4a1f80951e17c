/*
 * Shows the current shopping-cart products for a stock scene and turns barcodes into product
 * lookups in that list; subclasses pick the scene type and what opens when a product is tapped or
 * added. Barcodes arrive three ways: the Enter or focus key in the input box, the scanner manager
 * callback, and an event-bus scanner message that only fills the box. The hidden flag and the
 * focus flag decide whether scans are taken. initView registers with the event bus and the scanner
 * manager, and onDestroy undoes both.
 */
package com.talvatia.pay.saas.fragment.checkStock;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.talvatia.pay.baselibrary.Messaage.BaseMessage;
import com.talvatia.pay.baselibrary.Messaage.MessageType;
import com.talvatia.pay.baselibrary.util.EventBusHelp;
import com.talvatia.pay.dialog.customkeyboard.KeyBoardDialog;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.activity.stock.BaseStockConfrimActivity;
import com.talvatia.pay.saas.cart.ShopCartManager;
import com.talvatia.pay.saas.fragment.BaseFragment;
import com.talvatia.pay.saas.listener.OnScannerListener;
import com.talvatia.pay.saas.manager.InputScannerManager;
import com.talvatia.pay.saas.message.PosScannerCodeMessage;
import com.talvatia.pay.saas.message.ShopCartMessage;
import com.talvatia.pay.saas.model.CartProductModel;
import com.talvatia.pay.saas.permission.AppPermissionHelps;
import com.talvatia.pay.saas.views.StockProductListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseStockRedInFragment extends BaseFragment implements OnScannerListener {

    protected KeyBoardDialog keyBoardDialog;
    private StockProductListView productListView;
    private EditText editText;
    protected boolean isShowStockTxt = true;

    @Override
    protected Object contentViewId() {
        return R.layout.fragment_check_red;
    }

    @Override
    protected void initView() {
        // Created here so the subclass's showKeyBoard has a dialog to show; it is bound to the
        // host activity.
        keyBoardDialog = new KeyBoardDialog(requireActivity());
        productListView = (StockProductListView) findViewById(R.id.checkProductLv);
        productListView.setReutrnStore(BaseStockConfrimActivity.isStore);
        productListView.setScenseType(getScenesType());
        editText = (EditText) findViewById(R.id.editText);
        EventBusHelp.register(this);
        // On devices whose manufacturer string matches the one checked here, no key listener is
        // set, so typing Enter in the box does not trigger a lookup.
        if (!"SUNMI".equalsIgnoreCase(Build.MANUFACTURER)) {
            editText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_ENTER) {
                            if (!TextUtils.isEmpty(editText.getText().toString())) {
                                productListView.findProduct(editText.getText().toString());
                            }
                            // Cleared after every Enter or focus key press, even when the box was
                            // empty, so the next scan starts from a blank field.
                            editText.setText("");
                        }
                    }
                    // Returning false leaves the key event unconsumed, so the default EditText
                    // handling still runs after the lookup.
                    return false;
                }
            });
        }
        // The scanner manager holds this fragment as its listener until onDestroy sets it back to
        // null.
        InputScannerManager.getInstance().setOnScannerListener(BaseStockRedInFragment.this);

        // Tapping an existing row and adding a product both lead to the subclass's showKeyBoard
        // with that product.
        productListView.setCallBack(new StockProductListView.CPListViewCallBack() {
            @Override
            public void onItemOnClick(CartProductModel productsInfoResp) {
                showKeyBoard(productsInfoResp);
            }

            @Override
            public void addProduct(CartProductModel cartProductModel) {
                showKeyBoard(cartProductModel);
            }
        });
    }

    protected abstract void showKeyBoard(CartProductModel productsInfoResp);


    public abstract int getScenesType();

    /**
     * The permission is checked once, when the fragment is constructed, and is not checked again
     * later.
     */
    protected boolean showPrice = AppPermissionHelps.actionCheckPermission("501138");

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the cart's current product list into the list view.
        productListView.setCheckData(ShopCartManager.getInstance().getProductList());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseMessage message) {
        switch (message.what) {
            case MessageType.SHOP_CART:
                ShopCartMessage shopCartMessage = (ShopCartMessage) message;
                productListView.updateUI(shopCartMessage.goodsId);
                break;
            case MessageType.A8_BAR_CODE_SCANNER:
                // Scanner messages are dropped while the fragment is hidden or no longer alive.
                if (isHide || !isAlive()) {
                    return;
                }
                PosScannerCodeMessage codeMessage = (PosScannerCodeMessage) message;
                // This route only puts the barcode into the box and does not call findProduct.
                editText.setText(codeMessage.barCode);
                break;
        }
    }

    @Override
    public void onDestroy() {
        InputScannerManager.getInstance().setOnScannerListener(null);
        EventBusHelp.unregister(this);
        super.onDestroy();
    }


    private boolean isHide = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHide = hidden;
        // Reloads the cart list each time the fragment is shown again. The null check covers calls
        // that come before initView has assigned the view.
        if (!hidden && productListView != null) {
            productListView.setCheckData(ShopCartManager.getInstance().getProductList());
        }
    }

    protected boolean hasFocus = true;

    @Override
    public void onScannerResult(String barcode) {
        // hasFocus changes only through onWindowFocusChanged, which is a plain method here, so
        // scans are accepted until the host calls it with false.
        if (isAlive() && hasFocus) {
            if (!TextUtils.isEmpty(barcode)) {
                productListView.findProduct(barcode);
            }
            editText.setText("");
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }
}
