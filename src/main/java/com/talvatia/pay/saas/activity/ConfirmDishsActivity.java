/*
 * Lists the cart's new products with their total for the desk taken from the screen's model.
 * submit sends them with one of two parameter objects and shares a single callback between both
 * requests. On success, the callback empties the cart, copies the returned order into the desk,
 * posts UPDATE_DESK, and passes the desk on to OrderCartActivity. On failure, it reports the
 * status and keeps the cart.
 */
package com.talvatia.pay.saas.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.pay.baselibrary.Messaage.MessageType;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.adapter.ShopCartAdapter;
import com.talvatia.pay.saas.cart.CartHelps;
import com.talvatia.pay.saas.cart.ShopCartManager;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.data.OnDataListener;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.message.BooleanMessage;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.params.OrderAddProductParams;
import com.talvatia.pay.saas.params.OrderParams;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.saas.utils.StringHelp;

import org.greenrobot.eventbus.EventBus;

/**
 * The dishes picked for a desk (the cart's new dishes), sent to the desk's order: added to it, or,
 * for an opened desk without an order or one reopened after clearing, as its new order. Then the
 * desk's order screen opens.
 */
public class ConfirmDishsActivity extends BaseActivity {
    private DeskInfoModel desk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_dishs);
    }

    @Override
    protected void initViews() {
        // The screen has to be started with startActivity(class, desk) so that getModel returns
        // the desk.
        desk = (DeskInfoModel) getModel();
        ((TextView) findViewById(R.id.confirmDeskTv)).setText(desk.getTableNm());
        ShopCartAdapter adapter = new ShopCartAdapter(this, 1, false);
        ((ListView) findViewById(R.id.confirmListView)).setAdapter(adapter);
        adapter.setDataList(ShopCartManager.getInstance().getNewProductList());
        ((TextView) findViewById(R.id.confirmAmtTv)).setText(StringHelp.formatSymbolMoneyFen(ShopCartManager.getInstance().getNewAmt()));
        findViewById(R.id.confirmSubmitBtn).setOnClickListener(v -> submit());
    }

    private void submit() {
        ShopCartManager cart = ShopCartManager.getInstance();
        // With an empty cart, only the toast shows: no progress overlay and no request.
        if (cart.getNewProductList().isEmpty()) {
            toast(getString(R.string.nin_hai_mei_you_xuan_ze_shang_pin));
            return;
        }
        OnDataListener<OrderModel> done = status -> {
            // The overlay is dismissed first, whatever the outcome.
            dismissProgress();
            if (!status.success) {
                AppInfoUtils.toast(status.msg);
                ActivityManager.getInstance().handleHttpError(status);
                return;
            }
            // The cart is cleared only after success, so after a failure the picked dishes stay
            // for another try.
            cart.clearProducts(false);
            desk.syncOrderModel(status.obj);
            // The flag is reset so the next submit for this desk adds to the order just made
            // instead of creating another.
            desk.isClearAndOpen = false;
            EventBus.getDefault().post(new BooleanMessage(MessageType.UPDATE_DESK, true));
            startActivity(OrderCartActivity.class, desk);
            finish();
        };
        showProgress();
        // A desk reopened after clearing starts a new order too (it still holds the old order's number).
        if (desk.isEmptyOrder() || desk.isClearAndOpen) {
            OrderParams params = new OrderParams();
            params.setHeavy(true);
            params.setTableTalvatiaId(desk.getTermId());
            params.setTableTermName(desk.getTableNm());
            params.setTableRemarks(desk.getTableRemarks());
            params.setGuestsCount(desk.getCurSeatNum());
            // Both the cashier discount and the order discount take the cart's discount on its new
            // products.
            params.setCashierDisAmt(cart.getNewDisAmt());
            params.setOrderDisAmt(cart.getNewDisAmt());
            params.setCashierDiscount(100);
            CartHelps.orderProductToParams(cart.getNewProductList(), params);
            DataManager.getInstance().saasCreateOrder(params, done);
        } else {
            OrderAddProductParams params = new OrderAddProductParams();
            params.setOrderNo(desk.getOrderNo());
            params.setThirdOrderNo(desk.getThirdOrderNo());
            params.setTableTalvatiaId(desk.getTermId());
            params.setTableTermName(desk.getTableNm());
            params.setCashierDisAmt(cart.getNewDisAmt());
            // orderProductToParams fills an OrderParams, so the lines are built in a temporary one
            // and only its detailList is copied across.
            OrderParams lines = new OrderParams();
            CartHelps.orderProductToParams(cart.getNewProductList(), lines);
            params.detailList.addAll(lines.detailList);
            DataManager.getInstance().orderAddProduct(params, done);
        }
    }
}
