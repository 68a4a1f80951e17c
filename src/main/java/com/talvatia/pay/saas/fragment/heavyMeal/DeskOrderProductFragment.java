/*
 * Shows and edits the order of one dine-in table. It loads the table passed in, reads that table's
 * order from the local database, fetches a fresh copy from the server, and renders the items,
 * totals, fees and staff labels. Item actions (rush, call, cancel, discount, split, transfer) and
 * order actions (reprint, merge, lock, cancel, pay) come from one shared action list. The enable
 * flags in that list are recomputed before each menu opens, and most actions end in a server call
 * followed by a local reload. deskInfoModel and deskOrderModel are the state nearly every method
 * reads. refreshLocalOrderProducts rebuilds the screen from them and only runs while isFront is
 * true, which is from onResume to onPause. Table and order changes also arrive as EventBus
 * messages and through the OrderManager listener.
 */
package com.talvatia.pay.saas.fragment.heavyMeal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.baselibrary.Messaage.BaseMessage;
import com.talvatia.pay.baselibrary.Messaage.MessageType;
import com.talvatia.pay.baselibrary.util.AppGlobals;
import com.talvatia.pay.baselibrary.util.EventBusHelp;
import com.talvatia.pay.baselibrary.util.FyRes;
import com.talvatia.pay.device.SSDeviceManager;
import com.talvatia.pay.device.bean.TicketPrintBean;
import com.talvatia.pay.dialog.CommomDialog;
import com.talvatia.pay.dialog.customkeyboard.KeyBoardDialogType;
import com.talvatia.pay.dialog.customkeyboard.MyNumberDialog;
import com.talvatia.pay.dialog.customkeyboard.SceneType;
import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.CustomApplicaiton;
import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.activity.NewCasiherActivity;
import com.talvatia.pay.saas.activity.OrderCartActivity;
import com.talvatia.pay.saas.activity.product.ProductListActivity;
import com.talvatia.pay.saas.adapter.OrderActionsAdapter;
import com.talvatia.pay.saas.adapter.ShopCartAdapter;
import com.talvatia.pay.saas.amount.ProductAmtCale;
import com.talvatia.pay.saas.calc.AppCalcManager;
import com.talvatia.pay.saas.cart.CartHelps;
import com.talvatia.pay.saas.cart.ShopCartManager;
import com.talvatia.pay.saas.config.SSAppConfig;
import com.talvatia.pay.saas.constants.VerifyAction;
import com.talvatia.pay.saas.data.ConstHelps;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.data.OnDataListener;
import com.talvatia.pay.saas.delegate.DeskActionDelegate;
import com.talvatia.pay.saas.dialog.DialogUtils;
import com.talvatia.pay.saas.dialog.NopaperDialog;
import com.talvatia.pay.saas.dialog.OnCancelReasonListener;
import com.talvatia.pay.saas.dialog.PickTableDialog;
import com.talvatia.pay.saas.dialog.ReturnProductDialog;
import com.talvatia.pay.saas.dialog.SelectCashierListDialog;
import com.talvatia.pay.saas.dialog.SelectRemarkDialog;
import com.talvatia.pay.saas.dialog.SplitProductDialog;
import com.talvatia.pay.saas.dialog.TaxFeeDetailDialog;
import com.talvatia.pay.saas.dialog.TaxFeeListDialog;
import com.talvatia.pay.saas.fragment.BaseFragment;
import com.talvatia.pay.saas.fragment.product.BatchOperateFragment;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.jarmodel.OrderProductModel;
import com.talvatia.pay.saas.jarmodel.TableCacheModel;
import com.talvatia.pay.saas.jarmodel.member.MemberInfoModel;
import com.talvatia.pay.saas.listener.OnProductDiscountListener;
import com.talvatia.pay.saas.listener.OnVerifyActionListener;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.DeskActionWorkManager;
import com.talvatia.pay.saas.manager.DeskStateManager;
import com.talvatia.pay.saas.manager.OrderCacheManager;
import com.talvatia.pay.saas.manager.OrderManager;
import com.talvatia.pay.saas.manager.PrintManager;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.message.BooleanMessage;
import com.talvatia.pay.saas.message.ModelMessage;
import com.talvatia.pay.saas.model.CartAction;
import com.talvatia.pay.saas.model.CartActionModel;
import com.talvatia.pay.saas.model.CartCouponModel;
import com.talvatia.pay.saas.model.CartProductModel;
import com.talvatia.pay.saas.model.CashierInfoModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.HurryDishParam;
import com.talvatia.pay.saas.model.KDSNoticeModel;
import com.talvatia.pay.saas.model.ProductTypeModel;
import com.talvatia.pay.saas.model.TypeBindProductModel;
import com.talvatia.pay.saas.model.VerifyMenuModel;
import com.talvatia.pay.saas.params.BatchUpdateDishInfoParams;
import com.talvatia.pay.saas.params.InitDiglogParams;
import com.talvatia.pay.saas.params.OrderAddProductParams;
import com.talvatia.pay.saas.params.OrderParams;
import com.talvatia.pay.saas.params.ProductDiscountParams;
import com.talvatia.pay.saas.permission.AppPermissionHelps;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.saas.utils.ClickUtils;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.saas.utils.OrderUtils;
import com.talvatia.pay.saas.utils.StringHelp;
import com.talvatia.pay.saas.views.CartProductActionPopWindow;
import com.talvatia.pay.saas.views.OrderActionPopWindow;
import com.talvatia.pay.saas.views.cashier.CashierActionWork;
import com.talvatia.pay.saas.views.vip.VipSimpleView;
import com.talvatia.pay.translate.I18nUtils;
import com.talvatia.saas.order.client.data.resp.OrderDisCalcRspData;
import com.talvatia.saas.order.client.tax.model.TaxInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单 fragment
 *
 */
public class DeskOrderProductFragment extends BaseFragment implements OrderManager.OnOrderListener {

    protected ListView cartListView;

    TextView orderNoTv;

    protected TextView totalAmtTv;// 总计

    protected TextView payTotalAmtTv;// 已付金额

    protected TextView payAmtTv;// 应付

    protected TextView discountAmtTv;//优惠金额

    TextView orderRemarkTv;

    Button refreshOrderBtn;// 刷新订单

    /**
     * Rows shown in the list, rebuilt by showOrderProductList. It is set to null when there is no
     * order or the screen is not in front. When grouping by product type is on it also holds group
     * header rows, so every loop over it skips headers before reading the order product.
     */
    protected List<CartProductModel> cartProductList;

    protected ShopCartAdapter adapter;

    DeskInfoModel deskInfoModel;

    /**
     * Order of the current table. It is replaced by each local database load, by server responses
     * and by onOrderInfo, and stays null until one of those finds an order. Many actions return
     * early or are refused while it is null.
     */
    private OrderModel deskOrderModel;// 查询订单信息保存的订单

    /**
     * Row that item actions apply to. It is set by setSelectIndex or by the item pop window and
     * read through getSelectCartModel. Clearing the highlight with setSelectIndex(-1) leaves this
     * field at its last value.
     */
    protected CartProductModel selectCartModel;

    Button payBtn, addProductBtn, clearDeskBtn;

    /**
     * Once true it stays true. deskSelect sets it for table state "01" and the add-product button
     * sets it too. initView opens the product list when it is already true after the first table
     * load.
     */
    private boolean isAddProduct;

    /**
     * Set by changeDeskInfo when the table state is "01"; in that step it hides the pay button.
     */
    private boolean needCreateOrder;

    /**
     * True while refreshOrderProducts waits for the server. During that wait the UPDATE_DESK_INFO
     * handler skips its own local reload, because the response reloads anyway. It is reset only
     * when the response arrives while the screen is in front.
     */
    private boolean requestOrderInfo = false;

    private VipSimpleView memberInfoView;

    private View userCountLl;

    TextView userCountTv, xdTv, ktrTv, czrTv, ktTv;
    private View ktrLl, czrLl;

    TextView wxNotPayAmtTv;

    SmartRefreshLayout smartRefreshLayout;

    protected View faxFeeLayout;

    protected TextView faxFeeAmtTv;

    /**
     * Tax dialogs are kept while shown so showOrderProductList can push new figures into them.
     * Their dismiss listeners, set in onClick, null these fields again.
     */
    private TaxFeeListDialog taxFeeListDialog;

    private TaxFeeDetailDialog taxFeeDetailDialog;

    protected View serviceFeeLayout;//服务费

    protected TextView serviceAmtTv;// 服务费金额

    protected View minPayAmtLayout;// 最低消费

    protected TextView minPayAmtTv;// 最低消费 金额

    protected TextView cancelMinCostBtn;// 当前订单最低消一键开关

    /**
     * True from onResume to onPause. It is also set false when the user leaves for the product
     * list. While it is false, local reloads return at once and server responses to
     * refreshOrderProducts are dropped.
     */
    private boolean isFront = false;

    /**
     * Created on the first guest-count edit and reused afterwards, so the dialog keeps its scene
     * setup between openings.
     */
    MyNumberDialog keyBoardDialog;

    /**
     * Open child dialogs are kept so the next one can dismiss the previous one before showing.
     * deskSelect and onDestroyView also use these references to close them.
     */
    TranferDishMoreSelectFragment tranferDishMoreSelectFragment;
    TranferSingleDishFragment tranferSingleDishFragment;
    BatchOperateFragment batchOperateFragment;

    @Override
    protected Object contentViewId() {
        return R.layout.fragment_desk_order_product;
    }

    /**
     * Runs once per view. It wires the widgets and listeners, then loads the table passed as the
     * model. The adapter and cart views must exist before loadDeskInfo runs, because that path
     * calls setSelectIndex and redraws the list.
     */
    @Override
    protected void initView() {
        // Subscribes onEventMainThread to EventBus; onDestroyView unsubscribes it.
        EventBusHelp.register(this);
        deskActionDelegate = new DeskActionDelegate();
        ShopCartManager.getInstance().setSceneType(1);

        cartListView = findViewById(R.id.cartListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new ShopCartAdapter(requireContext(), 1, true);
        cartListView.setAdapter(adapter);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // Pull-to-refresh fetches the order from the server. refreshOrderProducts ends the spinner
        // on each early return and on a response received in front.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshOrderProducts();
            }
        });
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        deskNameTv = findViewById(R.id.deskNameTv);
        wxNotPayAmtTv = findViewById(R.id.wxNotPayAmtTv);
        // Hidden until showOrderProductList finds unpaid mini-program items; tapping it then
        // offers to delete them.
        wxNotPayAmtTv.setOnClickListener(this);
        wxNotPayAmtTv.setVisibility(View.GONE);
        xdTv = findViewById(R.id.xdTv);
        ktrTv = findViewById(R.id.ktrTv);
        czrTv = findViewById(R.id.czrTv);
        ktTv = findViewById(R.id.ktTv);

        tableRemarkTv = findViewById(R.id.tableRemarkTv);
        tableRemarkTv.setOnClickListener(this);
        // Underlined text marks fields that open an editor when tapped. The opener, operator and
        // guest-count fields get the same treatment at the end of this method.
        tableRemarkTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        ktrLl = findViewById(R.id.ktrLl);
        czrLl = findViewById(R.id.czrLl);

        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.handIv).setOnClickListener(this);
        findViewById(R.id.couponConsumeTv).setOnClickListener(this);

        serviceFeeLayout = findViewById(R.id.serviceFeeLayout);
        serviceAmtTv = findViewById(R.id.serviceNoticeTv);

        faxFeeLayout = findViewById(R.id.faxFeeLayout);
        faxFeeAmtTv = findViewById(R.id.faxFeeAmtTv);

        minPayAmtLayout = findViewById(R.id.minPayAmtLayout);
        minPayAmtTv = findViewById(R.id.minPayAmtTv);
        cancelMinCostBtn = findViewById(R.id.cancelMinCostBtn);
        minPayAmtLayout.setOnClickListener(this);
        // The layout may lack this button, hence the null check. The tap listener is attached only
        // with the minimum-spend permission. That permission is checked by numeric code on phone
        // POS builds and by string code elsewhere. refreshCancelMinCostBtn decides visibility
        // later.
        if (cancelMinCostBtn != null) {
            if (LMAppConfig.isPhonePosProject()) {
                if (AppPermissionHelps.actionCheckPermission(700403062400L)) {
                    cancelMinCostBtn.setOnClickListener(this);
                }
            } else if (AppPermissionHelps.actionCheckPermission("501172")) {
                cancelMinCostBtn.setOnClickListener(this);
            }
        }

        faxFeeLayout.setOnClickListener(this);
        serviceFeeLayout.setOnClickListener(this);

        totalAmtTv = findViewById(R.id.totalAmtTv);
        payTotalAmtTv = findViewById(R.id.payTotalAmtTv);
        payAmtTv = findViewById(R.id.payAmtTv);
        discountAmtTv = findViewById(R.id.discountAmtTv);

        // The total is drawn struck through; the amount due is shown separately in payAmtTv.
        totalAmtTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        orderRemarkTv = findViewById(R.id.orderRemarkTv);
        orderNoTv = findViewById(R.id.orderNoTv);
        userCountLl = findViewById(R.id.userCountLl);
        userCountTv = findViewById(R.id.userCountTv);

        payBtn = findViewById(R.id.payBtn);
        payBtn.setOnClickListener(this);
        addProductBtn = findViewById(R.id.addProductBtn);
        addProductBtn.setOnClickListener(this);
        refreshOrderBtn = findViewById(R.id.refreshOrderBtn);
        refreshOrderBtn.setOnClickListener(this);
        clearDeskBtn = findViewById(R.id.clearDeskBtn);
        memberInfoView = findViewById(R.id.memberInfoView);
        clearDeskBtn.setOnClickListener(this);
        findViewById(R.id.printCustomFl).setOnClickListener(this);

        // This local variable shadows the field. loadDeskInfo stores it into the field through
        // deskSelect. The shared DeskActionWorkManager receives the host activity and this table
        // before the first load, since the load path calls into it.
        DeskInfoModel deskInfoModel = (DeskInfoModel) getModel();
        DeskActionWorkManager.getInstance().setBaseActivity(getMainActivity());
        DeskActionWorkManager.getInstance().setDeskInfoModel(deskInfoModel);
        // Loading the table runs deskSelect, which may set isAddProduct for state "01". The check
        // just below reads that result.
        loadDeskInfo(deskInfoModel);
        // A long press first resets action flags with updateLockState, then recomputes them for
        // the pressed row in setSelectIndex, which also opens the action dialog. Without an order
        // the press is not consumed.
        cartListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                updateLockState();
                if (deskOrderModel == null) {
                    return false;
                }
                setSelectIndex(position);
                return true;
            }
        });

        if (isAddProduct) {// 刚进来就加菜
            // Opens the product list 100 ms after setup rather than during it. showProductList
            // re-checks isAdded, because the fragment may be gone by then.
            cartListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showProductList();
                }
            }, 100);
        }
        adapter.setOnActionItemListener(new ShopCartAdapter.OnActionItemListener() {
            @Override
            public void onActionMoreFunc(int position) {
                updateLockState();
                if (deskOrderModel == null) {
                    return;
                }
                setSelectIndex(position);
            }

            @Override
            public void onActionMoreFuncNew(int position, CartProductModel cardModel, View sourceView) {
                if (deskOrderModel == null) {
                    return;
                }

                selectCartModel = cardModel;
                CartProductActionPopWindow cartProductActionPopWindow = new CartProductActionPopWindow(sourceView, position,
                        cardModel, isLockDesk(), cartActionModel -> {
                    doWorkAction(cartActionModel);
                    return null;
                });
                cartProductActionPopWindow.show();

            }

            @Override
            public void onActionUpdateCount(CartProductModel cartProductModel) {
                customProductCount(cartProductModel);
            }
        });

        // The opener and operator rows are tappable only with a permission, checked by numeric
        // code on phone POS builds and by string code elsewhere.
        if (LMAppConfig.isPhonePosProject()) {
            if (AppPermissionHelps.actionCheckPermission(700403061600L)) {
                ktrLl.setOnClickListener(this);
                czrLl.setOnClickListener(this);
            }
        } else if (AppPermissionHelps.actionCheckPermission("501141")) {
            ktrLl.setOnClickListener(this);
            czrLl.setOnClickListener(this);
        }
        ktrTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        czrTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userCountTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void updateOrderTimeText() {
        // Opening and ordering times are stored as full timestamps with seconds and are shown
        // after a label, shortened to month, day, hour and minute. A missing value skips the
        // update. A parse failure is only printed, so the label keeps its previous text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfOrder = new SimpleDateFormat("MM-dd HH:mm");
        if (deskInfoModel != null && !TextUtils.isEmpty(deskInfoModel.getOpenTm())) {
            try {
                ktTv.setText(I18nUtils.getString(R.string.order_print_open_table_tm) + sdfOrder.format(sdf.parse(deskInfoModel.getOpenTm())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (deskOrderModel != null && !TextUtils.isEmpty(deskOrderModel.getCrtTmStr())) {
            try {
                xdTv.setText(I18nUtils.getString(R.string.order_print_crt_tm) + sdfOrder.format(sdf.parse(deskOrderModel.getCrtTmStr())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        // isFront must be true before refreshLocalOrderProducts runs, since that method returns
        // while it is false.
        super.onResume();
        isFront = true;
        // The action list is rebuilt on each resume so addCartAction filters it by the permissions
        // in force now.
        loadCartAction();
        if (deskOrderModel != null) {
            // With an order in memory, OrderManager is told which order to follow. This fragment
            // then receives onOrderInfo until onPause removes the listener.
            OrderManager.getInstance().setListenerOrderId(deskOrderModel.getActionId());
        }
        OrderManager.getInstance().setOnOrderListener(this);
        checkMemberInfoView();
        refreshLocalOrderProducts();
        // The operator label is taken from DeskActionWorkManager for the current order and table.
        czrTv.setText(DeskActionWorkManager.getInstance().getTableCashierName(deskOrderModel, deskInfoModel));
    }

    /**
     * 查找MemberInfoModel
     */
    private void checkMemberInfoView() {
        // With an order, AppCalcManager's current member becomes the member stored under the
        // order's member open id and order number, or none when that id is empty. Without an order
        // the current member is kept. The member view redraws in both cases.
        if (deskOrderModel != null) {
            AppCalcManager.getInstance().setMemberInfoModel(TextUtils.isEmpty(deskOrderModel.getMemberOpenId()) ? null : SqliteProductManager.getInstance().findMemberInfo(deskOrderModel.getMemberOpenId(), deskOrderModel.getOrderNo()));
        }
        memberInfoView.setData(AppCalcManager.getInstance().getMemberInfoModel(), deskInfoModel);
    }

    /**
     * 主动请求或其他请求OrderInfo，过来的更新
     *
     * @param deskOrderModel
     */
    @Override
    public void onOrderInfo(OrderModel deskOrderModel) {
        // Takes the order pushed by OrderManager and redraws from it directly, without reading the
        // local database. If the screen is not in front, showOrderProductList shows the empty
        // state instead.
        this.deskOrderModel = deskOrderModel;
        showOrderProductList();
    }

    @Override
    public void onPause() {
        // Removing the OrderManager listener stops pushed orders while hidden; onResume registers
        // it again.
        super.onPause();
        isFront = false;
        OrderManager.getInstance().removeListener();
    }

    /**
     * Opens the count editor for one row and sends the result as a one-entry map. The last flag is
     * true only when the row had count 0 and the new count is positive. For example, 0 to 2 gives
     * true and 3 to 2 gives false.
     */
    private void customProductCount(CartProductModel cardModel) {
        if (cardModel == null) {
            return;
        }
        DialogUtils.showProductUpdateCount(getMainActivity(), cardModel, (cartProductModel, aDouble) -> {
            Map<CartProductModel, Double> map = new HashMap<>();
            map.put(cardModel, aDouble);
            sendProductCount(map, I18nUtils.getString(R.string.toast_cashier_revisions), cardModel.getCount() == 0 && aDouble > 0);
        });
    }

    /**
     * Sends new quantities for one or more rows as a single update. deskOrderModel must be
     * non-null, since its third-party order number is read. Each entry copies the row's order
     * product into a parameter, replaces its quantity and keeps the cashier discount and practice
     * list. On success it posts UPDATE_DESK and reloads from the local database. On failure it
     * shows the message and passes the status to the shared error handler.
     */
    private void sendProductCount(Map<CartProductModel, Double> dishChangeMap, String updateDisReason, boolean d) {
        ProductDiscountParams orderUpdateParam = new ProductDiscountParams();
        orderUpdateParam.setOrderNo(deskInfoModel.getOrderNo());
        orderUpdateParam.setThirdOrderNo(deskOrderModel.getThirdOrderNo());
        orderUpdateParam.setTableTalvatiaId(deskInfoModel.getTermId());
        orderUpdateParam.setTableTermName(deskInfoModel.getTableNm());
        // No units are excluded from discount in a plain count change.
        orderUpdateParam.setNotDiscountProductNum(0);
        for (Map.Entry<CartProductModel, Double> cardModelDoubleEntry : dishChangeMap.entrySet()) {
            CartProductModel cardModel = cardModelDoubleEntry.getKey();
            double changeCount = cardModelDoubleEntry.getValue();
            OrderProductModel orderProductModel = cardModel.getOrderProductModel();
            OrderParams.ProductParam productParam = CartHelps.cartProductToParam(orderProductModel);
            productParam.goodsNumber = changeCount;
            productParam.setDisDiscountReason(updateDisReason);

            productParam.goodsCashierDiscount = orderProductModel.getCashierDiscount();
            productParam.goodsPracticeList = orderProductModel.getGoodsPracticeList();
            // The existing promotion is kept only when the cashier discount is 100 and the
            // promotion way is not "2". Otherwise the promotion id becomes "0" and the way becomes
            // empty. For example, discount 100 with way "1" keeps it, while discount 85 clears it.
            boolean isNoDiscount = productParam.goodsCashierDiscount == 100 && !cardModel.getOrderProductModel().getGoodsPromotionWay().equals("2");
            if (isNoDiscount) {
                productParam.setPromotionId(cardModel.getOrderProductModel().getPromotionId() + "");
                productParam.setGoodsPromotionWay(cardModel.getOrderProductModel().getGoodsPromotionWay());
            } else {
                productParam.setPromotionId("0");
                productParam.setGoodsPromotionWay("");
            }
            orderUpdateParam.getDetailList().add(productParam);
        }
        DataManager.getInstance().orderUpdateCountProduct(deskInfoModel, deskOrderModel, orderUpdateParam, d, new OnDataListener<OrderModel>() {
            @Override
            public void callBack(HttpStatus<OrderModel> httpStatus) {
                if (httpStatus.success) {
                    EventBus.getDefault().post(new BooleanMessage(MessageType.UPDATE_DESK, true));
                    refreshLocalOrderProducts();
                } else {
                    AppInfoUtils.toast(httpStatus.msg);
                    ActivityManager.getInstance().handleHttpError(httpStatus);
                }
            }
        });
    }

    /**
     * Shows only actions whose enable flag is true. It does nothing when the list is empty or none
     * are enabled, so callers must set the flags first.
     */
    private void showActionDialog() {
        if (cartActionList.isEmpty()) {
            return;
        }
        List<CartActionModel> list = new ArrayList<>(cartActionList.size());
        for (CartActionModel model : cartActionList) {
            if (model.enable) {
                list.add(model);
            }
        }
        if (list.isEmpty()) {
            return;
        }

        DialogUtils.showOrderActionsDialog(getMainActivity(), list, new OrderActionsAdapter.OnOrderItemListener() {
            @Override
            public void onItemClick(CartActionModel actionModel) {
                doWorkAction(actionModel);
            }
        });
    }

    /**
     * Central dispatcher for every action id. It is reached from the action dialog, both pop
     * windows and the customer-ticket shortcut. Disabled or null actions are ignored. Item actions
     * read getSelectCartModel, so a row must have been chosen before.
     */
    private void doWorkAction(CartActionModel actionModel) {
        if (actionModel == null || !actionModel.enable) {
            return;
        }
        if ("ca_30".equals(actionModel.actionId)) {
            // The lock action toggles the order lock after a confirmation; see lockOrder.
            lockOrder();
        } else if (CartAction.PRODUCT_EXPEDTED.equals(actionModel.actionId)) {
            // An item must be printable before it is rushed; when isCanPrint is false the user
            // gets the pay-first message.
            CartProductModel cartModel = getSelectCartModel();
            if (cartModel == null) {
                return;
            }
            if (!cartModel.getOrderProductModel().isCanPrint()) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.you_cai_pin_wei_zhi_fu_dqing_xian_zhi_fu_hou_zai_cao_zuo));
                return;
            }
            hurryOrCallDish(null, true);
        } else if ("ca_23".equals(actionModel.actionId)) {
            // The call action needs a waiting item. For a package at least one child must be in
            // the waiting state; for a single item the item itself must be waiting. Otherwise a
            // not-waiting message is shown.
            CartProductModel cartModel = getSelectCartModel();
            if (cartModel == null) {
                return;
            }
            if (!cartModel.getOrderProductModel().isCanPrint()) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.you_cai_pin_wei_zhi_fu_dqing_xian_zhi_fu_hou_zai_cao_zuo));
                return;
            }
            if (cartModel.getOrderProductModel().isPackage()) {
                boolean isWaitCallDish = false;
                for (OrderProductModel childProduct : cartModel.getOrderProductModel().getPackageDetailList()) {
                    if (childProduct.isDishWaitTime()) {
                        isWaitCallDish = true;
                        break;
                    }
                }
                if (!isWaitCallDish) {
                    AppInfoUtils.toast(I18nUtils.getString(R.string.dang_qian_cai_pin_bu_shi_deng_jiao_zhuang_tai_i));
                    return;
                }
            } else if (!cartModel.getOrderProductModel().isDishWaitTime()) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.dang_qian_cai_pin_bu_shi_deng_jiao_zhuang_tai_i));
                return;
            }
            hurryOrCallDish(null, false);

        } else if (CartAction.PRODUCT_BATCH_EXPEDTED.equals(actionModel.actionId)
                || "ca_22".equals(actionModel.actionId)) { // 批量
            // Batch rush or batch "ca_22" over the whole list. Candidates skip headers, new-order
            // rows, deleted rows and table-charge rows. A single unprintable row aborts the whole
            // batch with the pay-first message. Table-level rows are skipped. Package children and
            // single items are then filtered by their wait state according to the action. A
            // package is listed only when some child qualifies, and its detail number is mapped to
            // those children.
            batchOperateFragment = BatchOperateFragment.Companion.newInstance();

            List<OrderProductModel> modelList = new ArrayList<>();
            HashMap<Long, List<Long>> groupedItemsMap = new HashMap<>();
            for (CartProductModel model : cartProductList) {
                if (model.isGroupHeader() || model.isNewOrder()
                        || model.getOrderProductModel().isDelete()
                        || model.getOrderProductModel().isTableChargeProduct()) {
                    continue;
                }
                if (!model.getOrderProductModel().isCanPrint()) {
                    AppInfoUtils.toast(I18nUtils.getString(R.string.you_cai_pin_wei_zhi_fu_dqing_xian_zhi_fu_hou_zai_cao_zuo));
                    return;
                }

                OrderProductModel op = model.getOrderProductModel();
                if (op.isTableLevelProduct()) {
                    continue;
                }
                if (op.isPackage()) {
                    List<Long> selectDetailNo = new ArrayList<>();
                    for (OrderProductModel child : model.getOrderProductModel().getPackageDetailList()) {
                        if (actionModel.actionId == "ca_22") {
                            if (child.isDishWaitTime()) {
                                selectDetailNo.add(child.getDetailNo());
                            }
                        } else {
                            if (!child.isDishWaitTime()) {
                                selectDetailNo.add(child.getDetailNo());
                            }
                        }
                    }
                    if (!selectDetailNo.isEmpty()) {
                        modelList.add(model.getOrderProductModel());
                        groupedItemsMap.put(model.getOrderProductModel().getDetailNo(), selectDetailNo);
                    }
                } else {
                    if (actionModel.actionId == "ca_22") {
                        if (model.getOrderProductModel().isDishWaitTime()) {
                            modelList.add(model.getOrderProductModel());
                        }
                    } else {
                        if (!model.getOrderProductModel().isDishWaitTime()) {
                            modelList.add(model.getOrderProductModel());
                        }
                    }
                }
            }

            // Nothing qualifying leaves the picker unshown and shows a nothing-to-do message.
            if (modelList.isEmpty()) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.mei_you_ke_cao_zuo_cai_pin_e_i));
                return;
            }
            batchOperateFragment.setGroupedData(
                    modelList,
                    groupedItemsMap
            );

            // Picked rows and package children go to batchHurryOrCallDish, rushing for the
            // batch-rush id and calling for any other id.
            batchOperateFragment.setGroupedListener((orderList, packageList) -> {
                if (CartAction.PRODUCT_BATCH_EXPEDTED.equals(actionModel.actionId)) {
                    batchHurryOrCallDish(orderList, packageList, true);
                } else {
                    batchHurryOrCallDish(orderList, packageList, false);
                }
            });
            // showNow attaches the picker at once rather than in a later transaction.
            batchOperateFragment.showNow(getChildFragmentManager(), "select_batch");

        } else if (CartAction.PRODUCT_CANCEL.equals(actionModel.actionId)) {
            // When checkGroupPayAlert returns true, removal runs only from its dialog's confirm
            // click. When it returns false, removal runs at once.
            boolean isHappenGroupPay = CashierActionWork.Companion.checkGroupPayAlert(
                    ActivityManager.getInstance().getCurrentActivity(),
                    deskOrderModel, getSelectCartModel(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            removeCartModel();
                        }
                    });
            if (!isHappenGroupPay) {
                removeCartModel();
            }
        } else if (CartAction.PRODUCT_DISCOUNT.equals(actionModel.actionId)
                || CartAction.PRODUCT_FREE.equals(actionModel.actionId)) {
            // Price change and free-of-charge both go through the discount dialog; the action
            // model tells the dialog which one.
            customProductDiscount(actionModel);
        } else if ("ca_13".equals(actionModel.actionId)) {
            // Single serve marks one row; the permission variant serves in batch.
            finshDish();
        } else if ("ca_13_permission".equals(actionModel.actionId)) {
            batchFinshDish();
        } else if (CartAction.ORDER_PRINT.equals(actionModel.actionId)) {
            // Pre-settlement ticket: createPayOrder with printing enabled.
            createPayOrder(true, false);
        } else if ("ca_4".equals(actionModel.actionId)) {
            // The kitchen ticket needs an order whose customer ticket may be printed. The desk
            // build shows a picker to reprint chosen items. Other builds print the whole kitchen
            // ticket locally and mark the order printable on the server.
            if (deskOrderModel == null) {
                return;
            }
            if (!CartHelps.isCanPrintCustomerTicket(deskOrderModel)) {
                toast(I18nUtils.getString(R.string.you_cai_pin_wei_zhi_fu_dqing_xian_zhi_fu_hou_zai_da_yin_ke_dan));
                return;
            }
            if (LMAppConfig.isDeskProject()) {
                showReprintProductDialog(false);
            } else {
                PrintManager.getInstance().printHeavyOrder("ca_4", deskOrderModel);
                DataManager.getInstance().orderCouldPrint(deskOrderModel, true);
            }

        } else if ("ca_32".equals(actionModel.actionId)) {
            // Label reprint uses the same picker, limited to label-print items.
            showReprintProductDialog(true);
        } else if ("ca_3".equals(actionModel.actionId)) {// 本机客显 or 无纸版
            // The customer ticket needs a paid order that may be printed. On the desk build, a POS
            // device with local customer printing configured prints here; otherwise a print
            // request of type "02" goes to the server. Phone POS prints locally. Any other build
            // does nothing.
            if (deskOrderModel == null) {
                return;
            }
            if (!deskOrderModel.isPaid() || !CartHelps.isCanPrintCustomerTicket(deskOrderModel)) {
                toast(I18nUtils.getString(R.string.you_cai_pin_wei_zhi_fu_dqing_xian_zhi_fu_hou_zai_da_yin_ke_dan));
                return;
            }
            if (LMAppConfig.isDeskProject()) {
                if (CustomApplicaiton.isPosDevice && SSAppConfig.getLocalConfig().isDcbLocalPrintCustomTicket()) {
                    deskOrderModel.needPrint = true;
                    PrintManager.getInstance().printCustomerOrder(deskOrderModel);
                } else {
                    DataManager.getInstance().sendPrintMsg(
                            deskOrderModel, "02", true, new OnDataListener() {
                                @Override
                                public void callBack(HttpStatus httpStatus) {
                                    AppInfoUtils.toast(httpStatus.msg);
                                }
                            });
                }
            } else if (LMAppConfig.isPhonePosProject()) {
                deskOrderModel.needPrint = true;
                PrintManager.getInstance().printCustomerOrder(deskOrderModel);
            }
        } else if ("ca_6".equals(actionModel.actionId)) {// 换台
            // When the order carries a table service fee, the table change is refused with a
            // dialog that has only the acknowledge button. Otherwise changeTable picks the target.
            if (deskOrderModel.tableServiceFeeModel != null) {
                // 存在桌台服务费,不让换桌
                CommomDialog commomDialog = new CommomDialog(getActivity(), I18nUtils.getString(R.string.dang_qian_zhuo_tai_you_ji_fei_dqing_dao_shou_yin_ji_cao_zuo_huan_tai_e));
                commomDialog.setPositiveButton(null).setNegativeButton(I18nUtils.getString(R.string.zhi_dao_le)).setListener(new CommomDialog.onDialogDismissListener() {
                    @Override
                    public void onDismissClick(Dialog dialog, boolean isOK) {
                        dialog.dismiss();
                    }
                });
                commomDialog.show();
                return;
            } else {
                changeTable();
            }
        } else if ("ca_7".equals(actionModel.actionId)) {// 合并
            mergeOrder();
        } else if (CartAction.BATCH_TRANGER_DISH.equals(actionModel.actionId)) {// 批量转台
            // Any open batch-transfer dialog is closed first. The new one gets the table and the
            // order's offline version as text.
            if (tranferDishMoreSelectFragment != null) {
                tranferDishMoreSelectFragment.dismiss();
            }
            tranferDishMoreSelectFragment = TranferDishMoreSelectFragment.Companion.newInstance(deskInfoModel, deskOrderModel.getOfflineOrderVersion() + "");
            tranferDishMoreSelectFragment.show(getChildFragmentManager(), "TranferDishSelectFragment");
        } else if (CartAction.ORDER_PRODUCT_CHANGE_TABLE.equals(actionModel.actionId)) {
            // Single-item transfer uses the same group-payment gating as item cancellation.
            boolean isHappenGroupPay = CashierActionWork.Companion.checkGroupPayAlert(
                    ActivityManager.getInstance().getCurrentActivity(),
                    deskOrderModel, getSelectCartModel(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            dishChangeTable();
                        }
                    });
            if (!isHappenGroupPay) {
                dishChangeTable();
            }
        } else if ("ca_8".equals(actionModel.actionId)) {// 点错了
            deskErrorUpdate();
        } else if (CartAction.ORDER_CANCEL.equals(actionModel.actionId)) {
            // A null message lets orderCancel choose its text from the table state.
            orderCancel(null);
        } else if ("ca_12".equals(actionModel.actionId)) {
            splitDish();
        } else if (CartAction.PRODUCT_CANCEL_DISCOUNT.equals(actionModel.actionId)) {
            revertProductDiscount();
        } else if ("ca_29".equals(actionModel.actionId)) {
            PrintManager.getInstance().printTableCustomQrCode(deskInfoModel);
        } else if ("ca_28".equals(actionModel.actionId)) {
            // Opens the remark dialog of type "12" with the preset list. Submitting shows the
            // loading dialog and sends the notice with the order number, or 0 without an order,
            // then toasts the result. When the checkbox is set, every waiting row in the cart
            // manager's list is also called without printing. That call starts at once and does
            // not wait for the notice result.
            DialogUtils.showRemarkDialogByType(getActivity(), true, "12", R.array.back_notify_remark, "", new SelectRemarkDialog.RemarkListener() {
                @Override
                public void remarkListener(String remark, boolean isCheck) {
                    ActivityManager.getInstance().showDialog();
                    DataManager.getInstance().sendBackTicketNotifyMsg(deskInfoModel, deskOrderModel != null ? (deskOrderModel.getOrderNo()) : 0, remark, new OnDataListener() {
                                @Override
                                public void callBack(HttpStatus httpStatus) {
                                    ActivityManager.getInstance().dismissDialog();
                                    if (!httpStatus.success) {
                                        AppInfoUtils.toast(httpStatus.msg);
                                    } else {
                                        AppInfoUtils.toast(I18nUtils.getString(R.string.cao_zuo_cheng_gong_4));
                                    }
                                }
                            }
                    );
                    if (isCheck) {
                        List<CartProductModel> dataList = ShopCartManager.getInstance().getOrderProductList();
                        List productIdList = new ArrayList();
                        for (CartProductModel cartProductModel : dataList) {
                            if (cartProductModel.getOrderProductModel().isDishWaitTime()) {
                                productIdList.add(cartProductModel.getOrderProductModel().getDetailNo());
                            }
                        }
                        hurryOrCallDish(productIdList, false, false);
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    /**
     * Builds the picker to reprint kitchen tickets (false) or labels (true). Eligible rows are
     * printable and not deleted, table-charge or table-level. Unlike batch rush, unprintable rows
     * are skipped silently instead of aborting.
     */
    private void showReprintProductDialog(boolean isPrintLabel) {
        if (deskOrderModel == null) {
            return;
        }
        if (!CartHelps.isCanPrintCustomerTicket(deskOrderModel)) {
            toast(I18nUtils.getString(R.string.you_cai_pin_wei_zhi_fu_dqing_xian_zhi_fu_hou_zai_da_yin_ke_dan));
            return;
        }

        // modelMap maps every listed parent and child by detail number. subProductParentMap maps
        // each child to its package, and groupedItemsMap tells the picker which children sit under
        // each package.
        List<OrderProductModel> printList = new ArrayList<>();
        HashMap<Long, List<Long>> groupedItemsMap = new HashMap<>();
        HashMap<Long, Long> subProductParentMap = new HashMap<>();
        HashMap<Long, OrderProductModel> modelMap = new HashMap<>();
        if (cartProductList != null) {
            for (CartProductModel model : cartProductList) {
                if (model == null || model.isGroupHeader() || model.isNewOrder()) {
                    continue;
                }
                OrderProductModel orderProductModel = model.getOrderProductModel();
                if (orderProductModel == null || orderProductModel.isDelete()
                        || orderProductModel.isTableChargeProduct() || orderProductModel.isTableLevelProduct()) {
                    continue;
                }
                if (!orderProductModel.isCanPrint()) {
                    continue;
                }
                // For labels, only label-print children count. A package appears only when at
                // least one child survives the filters; otherwise the whole package is left out.
                if (orderProductModel.isPackage()
                        && orderProductModel.getPackageDetailList() != null
                        && !orderProductModel.getPackageDetailList().isEmpty()) {
                    List<Long> selectSubDetailNos = new ArrayList<>();
                    for (OrderProductModel child : orderProductModel.getPackageDetailList()) {
                        if (child == null || child.isDelete()) {
                            continue;
                        }
                        if (isPrintLabel && !child.isLabelPrint()) {
                            continue;
                        }
                        selectSubDetailNos.add(child.getDetailNo());
                        subProductParentMap.put(child.getDetailNo(), orderProductModel.getDetailNo());
                        modelMap.put(child.getDetailNo(), child);
                    }
                    if (selectSubDetailNos.isEmpty()) {
                        continue;
                    }
                    printList.add(orderProductModel);
                    groupedItemsMap.put(orderProductModel.getDetailNo(), selectSubDetailNos);
                    modelMap.put(orderProductModel.getDetailNo(), orderProductModel);
                } else {
                    if (isPrintLabel && !orderProductModel.isLabelPrint()) {
                        continue;
                    }
                    printList.add(orderProductModel);
                    modelMap.put(orderProductModel.getDetailNo(), orderProductModel);
                }
            }
        }

        if (printList.isEmpty()) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.mei_you_ke_cao_zuo_cai_pin_e_i));
            return;
        }

        // Any previous picker is dismissed before the field is replaced.
        if (batchOperateFragment != null) {
            batchOperateFragment.dismiss();
        }
        batchOperateFragment = BatchOperateFragment.Companion.newInstance();
        batchOperateFragment.setTitle(I18nUtils.getString(isPrintLabel ? R.string.bu_da_biao_qian : R.string.bu_da_hou_chu));
        batchOperateFragment.setGroupedData(printList, groupedItemsMap);
        // The print type is fixed here by mode and sent unchanged with whatever is selected.
        String printType = isPrintLabel ? "01" : "105";
        // Builds two lists in the same order: detail numbers and third-party detail numbers. A
        // chosen package sends only itself. For package P with children C1 and C2, picking P and
        // C1 sends [P], while picking C1 alone sends [C1].
        batchOperateFragment.setGroupedListener((orderList, packageList) -> {
            List<Long> printDetailNos = new ArrayList<>();
            List<String> thirdDetailNos = new ArrayList<>();
            for (Long orderDetailNo : orderList) {
                printDetailNos.add(orderDetailNo);
                thirdDetailNos.add(getThirdDetailNo(modelMap.get(orderDetailNo)));
            }
            // 套餐整体已选中时，其子项不再单独加入
            for (Long childDetailNo : packageList) {
                Long parentDetailNo = subProductParentMap.get(childDetailNo);
                if (parentDetailNo != null && orderList.contains(parentDetailNo)) {
                    continue;
                }
                printDetailNos.add(childDetailNo);
                thirdDetailNos.add(getThirdDetailNo(modelMap.get(childDetailNo)));
            }
            // An empty selection sends nothing and shows no dialog.
            if (printDetailNos.isEmpty()) {
                return;
            }
            ActivityManager.getInstance().showDialog();
            DataManager.getInstance().sendPrintMsg(
                    deskOrderModel,
                    printType,
                    printDetailNos,
                    thirdDetailNos,
                    new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus httpStatus) {
                            ActivityManager.getInstance().dismissDialog();
                            AppInfoUtils.toast(httpStatus.success ? I18nUtils.getString(R.string.cao_zuo_cheng_gong_4) : httpStatus.msg);
                        }
                    });
        });
        batchOperateFragment.showNow(getChildFragmentManager(), "select_reprint");
    }

    private String getThirdDetailNo(OrderProductModel orderProductModel) {
        // Returns an empty string for a null model or a missing third-party number, so the two
        // print lists keep equal length.
        if (orderProductModel == null || orderProductModel.getThirdDetailNo() == null) {
            return "";
        }
        return orderProductModel.getThirdDetailNo();
    }

    private void dishChangeTable() {
        // Any open single-transfer dialog is closed first, even when no row is selected. Unpaid
        // items are refused with their name. The dialog gets the table, the offline order version
        // as text and the row's action id. Its completion callback does nothing here.
        if (tranferSingleDishFragment != null) {
            tranferSingleDishFragment.dismiss();
        }

        if (selectCartModel == null) {
            return;
        }
        if (!selectCartModel.getOrderProductModel().isCanPrint()) {
            toast(selectCartModel.getOrderProductModel().getProductSpecName() + I18nUtils.getString(R.string.wei_zhi_fu_dbu_neng_zhuan_zhuo));
            return;
        }
        tranferSingleDishFragment = TranferSingleDishFragment.Companion.newInstance(deskInfoModel, deskOrderModel.getOfflineOrderVersion() + "", false, selectCartModel.getOrderProductModel().getActionId());
        tranferSingleDishFragment.show(getChildFragmentManager(), "tranferSingleDishFragment");
        tranferSingleDishFragment.setCompleteListener(() -> null);
    }

    private boolean isProductAction(String actionId) {
        // True for ids in CartAction.simpleProductAction, the actions that need a selected row.
        if (CartAction.simpleProductAction.contains(actionId)) {
            return true;
        }
        return false;
    }

    /**
     * 是否锁桌
     */
    public boolean isLockDesk() {
        // Locked means the order's lock flag equals "1". No order counts as unlocked.
        return deskOrderModel != null && "1".equals(deskOrderModel.getIsOrderLocked());
    }

    /**
     * 是否为待清台状态
     */
    public boolean isWaitClear() {
        // State "04" is the wait-to-clear state. While in it, action flags allow only the
        // clear-desk action set, and the add button reopens the table.
        return deskInfoModel != null && "04".equals(deskInfoModel.getTableState());
    }

    private void setSelectIndex(int position) {
        // Highlights the row first. For a real row it then recomputes every action flag and opens
        // the action dialog. Positions out of range, such as -1, and group headers return after
        // the highlight change, so callers use -1 to clear the highlight without touching flags or
        // the selection.
        adapter.setSelectIndex(position);
        CartProductModel cartModel = null;
        boolean isTableProduct = false;
        if (position >= 0 && position < cartProductList.size()) {
            cartModel = cartProductList.get(position);
            if (cartModel.isGroupHeader()) {
                return;
            }
            // An editable row is not deleted, not paid and not isPckProduct; item actions on an
            // unlocked table follow this value.
            isTableProduct = !cartModel.getOrderProductModel().isDelete() && !cartModel.getOrderProductModel().isPayDone() && !cartModel.getOrderProductModel().isPckProduct();
        }
        if (cartModel == null) {// 为空，则全关闭
            return;
        }
        selectCartModel = cartModel;
        boolean isWaitClear = isWaitClear();
        boolean isLockDesk = isLockDesk();
        for (CartActionModel model : cartActionList) {
            // In wait-to-clear only ids in clearDeskAction are enabled, whatever the row.
            if (isWaitClear) {
                // 只能reOrder
                if (CartAction.clearDeskAction.contains(model.actionId)) {
                    model.enable = true;
                } else {
                    model.enable = false;
                }
            } else {
                if (!isLockDesk) {
                    // Unlocked: item actions follow the editable flag. For a live package row,
                    // membership in simplePackageAction replaces that value, so an item action
                    // outside that set stays off for packages even when the row is editable.
                    if (isProductAction(model.actionId)) {
                        model.enable = isTableProduct;
                        if (cartModel != null) {
                            if (!cartModel.getOrderProductModel().isDelete() && !cartModel.getOrderProductModel().isPayDone()) {
                                if (cartModel.getOrderProductModel().isPackage()) {
                                    model.enable = CartAction.simplePackageAction.contains(model.actionId);
                                }
                                if (model.actionId == CartAction.PRODUCT_CANCEL_DISCOUNT
                                        && !cartModel.getOrderProductModel().isOnlyProductDis()) {
                                    model.enable = false;
                                }
                                if (model.actionId == "ca_12" && cartModel.getCount() <= 1) {
                                    model.enable = false;
                                }
                            }
                        }
                    } else {
                        // Order-level actions are on unless isIntepterMerge blocks merging; in
                        // that case it has already turned merge off.
                        if (!isIntepterMerge(deskOrderModel, model)) {
                            model.enable = true;

                            if (model.actionId == CartAction.BATCH_TRANGER_DISH ||
                                    model.actionId == "ca_22" ||
                                    model.actionId == CartAction.PRODUCT_BATCH_EXPEDTED ||
                                    model.actionId == "ca_13_permission") {
                                model.enable = false;
                            }
                        }
                    }
                } else {
                    // Locked: item actions are off and order-level actions are on.
                    if (CartAction.simpleProductAction.contains(model.actionId)) {
                        // 只判断修改的
                        model.enable = false;
                    } else {
                        model.enable = true;
                    }

                    if (model.actionId == CartAction.BATCH_TRANGER_DISH ||
                            model.actionId == "ca_22" ||
                            model.actionId == CartAction.PRODUCT_BATCH_EXPEDTED ||
                            model.actionId == "ca_13_permission") {
                        model.enable = false;
                    }
                }
            }
        }
        showActionDialog();
    }

    @Override
    public void onResumeCommon() {
        super.onResumeCommon();
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseMessage message) {
        // Delivered on the main thread by EventBus. The base class handles the message first, and
        // each case filters by table, order or visibility before reloading.
        super.onEventMainThread(message);
        XLog.d(TAG + "   message.wha： " + message.what + " isFront ： " + isFront);
        switch (message.what) {
            case MessageType.DESK_SELECT:
                // Ignored when both tables are known and their ids differ; otherwise the table in
                // the message gets a full load.
                DeskInfoModel deskInfo = ((ModelMessage<DeskInfoModel>) message).model;
                if (deskInfo != null && deskInfoModel != null) {
                    if (deskInfo.getId() != deskInfoModel.getId()) {
                        return;
                    }
                }
                loadDeskInfo(deskInfo);
                break;
            case MessageType.DESK_UPDATE_LOCAL:
                refreshLocalOrderProducts();
                break;
            case MessageType.ORDER_REFRESH_ALL_CALC_AMT:
                refreshLocalOrderProducts();
                break;
            case MessageType.ORDER_DIS_CHANGE:
                // Applied only while visible and only for the order number in the message.
                if (isFragmentHide || deskOrderModel == null) {
                    return;
                }
                TableCacheModel tableCacheModel = ((ModelMessage<TableCacheModel>) message).model;
                if (tableCacheModel.getOrderNo() != deskOrderModel.getOrderNo()) {
                    return;
                }
                refreshLocalOrderProducts();
                break;
            case MessageType.KDS_NOTICE_MSG:// KDS 通知
                // Shows the latest stored notice for this table's terminal; nothing changes when
                // none is stored.
                if (isFragmentHide) {
                    return;
                }
                if (deskInfoModel != null) {
                    KDSNoticeModel kdsNoticeModel = SqliteProductManager.getInstance().getKDSNoticeModel(deskInfoModel.getTermId());
                    if (kdsNoticeModel != null) {
                        adapter.setKdsNoticeModel(kdsNoticeModel);
                    }
                }
                break;
            case MessageType.UPDATE_DESK_INFO:// 更新桌台 选桌准备
                // Applied only in front and for the same table id. isFirstOpenDesk is copied from
                // the held table so the incoming copy does not change it. The local reload is
                // skipped while a server fetch is pending, since that response reloads anyway.
                if (!isFront) {
                    return;
                }
                DeskInfoModel desk = (DeskInfoModel) ((ModelMessage<DeskInfoModel>) message).model;
                if (desk == null) {
                    return;
                }
                if (deskInfoModel != null && desk.getId() == deskInfoModel.getId()) {
                    XLog.d(TAG + "   更新桌台：" + desk.getTableNm() + "  requestOrderInfo : " + requestOrderInfo + "  旧桌台 isFirstOpenDesk  :" + deskInfoModel.isFirstOpenDesk + " 新桌台  isFirstOpenDesk :" + desk.isFirstOpenDesk);
                    desk.isFirstOpenDesk = deskInfoModel.isFirstOpenDesk;
                    deskSelect(desk);
                    if (!requestOrderInfo) {
                        refreshLocalOrderProducts();
                    }
                }
                break;
            case MessageType.NO_PAPER:
                // Confirming re-runs the print task with the ticket carried by this message.
                if (!isAlive() || isHidden()) {
                    return;
                }
                XLog.d("DeskOrderProductFragment no paper");
                DialogUtils.showNopaperDialog(getMainActivity(), new NopaperDialog.OnSubitListener() {
                    @Override
                    public void onConfirm() {
                        SSDeviceManager.getInstance().getTicketTask().execute(((ModelMessage<TicketPrintBean>) message).model);
                    }
                });
        }
    }

    private void loadDeskInfo(DeskInfoModel deskInfo) {
        // Full load for a table. It sets a placeholder order number, runs deskSelect, then drops
        // the in-memory order so refreshLocalOrderProducts re-reads it, then fetches from the
        // server. The final order number is shown only if deskSelect kept the table; state "00"
        // clears it through goHomeFragment.
        orderNoTv.setText("--");
        Log.d(TAG, "选中桌台：" + deskInfo.getTableNm() + "  isFirstOpenDesk : " + deskInfo.isFirstOpenDesk);
        deskSelect(deskInfo);
        deskOrderModel = null;
        refreshLocalOrderProducts();
        refreshOrderProducts();
        if (deskInfoModel != null) {
            orderNoTv.setText(I18nUtils.getString(R.string.ding_dan_hao_b) + deskInfoModel.getOrderNo());
        }
    }

    private void updateTitleText() {
        // The title is the table name, then a label when the order is bar-printed, then the
        // meal-code label, the code and ")" when the order has a code and the config shows it. It
        // needs deskInfoModel; its only caller checks that first.
        boolean isBarPrintFood = deskOrderModel != null && deskOrderModel.isBarPrint();
        String roomNmae = deskInfoModel.getTableNm();
        if (isBarPrintFood) {
            roomNmae = roomNmae + I18nUtils.getString(R.string.xian_chi_hou_fu_3);
        }
        if (deskOrderModel != null && !TextUtils.isEmpty(deskOrderModel.getMealCode()) && SSAppConfig.getLocalConfig().isOrderCartShowMealCode()) {
            roomNmae = roomNmae + I18nUtils.getString(R.string.pai_hao_b) + deskOrderModel.getMealCode() + ")";
        }
        deskNameTv.setText(roomNmae);
    }

    /**
     * 选桌准备
     */
    private void deskSelect(DeskInfoModel deskInfo) {
        // Makes this table current and registers it with DeskStateManager, even when it is null.
        this.deskInfoModel = deskInfo;
        DeskStateManager.getInstance().setListenerDeskInfo(deskInfoModel);
        if (deskInfoModel == null) {
            return;
        }

        // State "00" leaves the screen; nothing below runs.
        if (deskInfoModel.getTableState().equals("00")) {
            goHomeFragment();
            return;
        }
        if (deskInfoModel.getTableState().equals("02")) {
            // State "02" with an empty order closes transfer dialogs and the loading dialog, then
            // offers cancellation with a recovery prompt and stops.
            if (deskInfoModel.isEmptyOrder()) {
                if (tranferDishMoreSelectFragment != null) {
                    tranferDishMoreSelectFragment.dismiss();
                }
                if (tranferSingleDishFragment != null) {
                    tranferSingleDishFragment.dismiss();
                }
                ActivityManager.getInstance().dismissDialog();
                orderCancel("【" + deskInfoModel.getTableNm() + I18nUtils.getString(R.string.nzhuo_tai_ke_neng_cun_zai_yi_chang_dshi_fou_jin_xing_yi_chang_hui_fu_j));
                return;
            }
            // Otherwise the stored notice for the terminal is marked as not shown in the table
            // view and saved. The adapter receives the notice, or null when none exists.
            KDSNoticeModel kdsNoticeModel = SqliteProductManager.getInstance().getKDSNoticeModel(deskInfoModel.getTermId());
            if (kdsNoticeModel != null) {
                kdsNoticeModel.setShowInDesk(false);
                SqliteProductManager.getInstance().saveOrUpdateKDSNoticeModel(kdsNoticeModel);
            }
            adapter.setKdsNoticeModel(kdsNoticeModel);
        }

        if (deskOrderModel == null) {
            // The order is read from the database only when none is held; loadDeskInfo drops it
            // afterwards so it is re-read there.
            deskOrderModel = SqliteProductManager.getInstance().findOrder(deskInfoModel.getActionId());
        }

        // Parameters for a new order take this table's terminal, name, remarks and current seat
        // count. Add-product parameters get terminal and name here, and their order numbers in
        // changeDeskInfo.
        orderParams.setHeavy(true);
        orderParams.setTableTalvatiaId(deskInfoModel.getTermId());
        orderParams.setTableTermName(deskInfoModel.getTableNm());
        orderParams.setTableRemarks(deskInfoModel.getTableRemarks());
        orderParams.setPreOrder(true);
        orderParams.setGuestsCount(deskInfoModel.getCurSeatNum());

        addProductParams.setTableTalvatiaId(deskInfoModel.getTermId());
        addProductParams.setTableTermName(deskInfoModel.getTableNm());
        addProductParams.setPreOrder(false);

        // Sticky: a later state other than "01" does not reset it.
        if (!isAddProduct) {
            isAddProduct = deskInfoModel.getTableState().equals("01");
        }
        // Clears the highlight, then refreshes header and buttons for the table.
        setSelectIndex(-1);
        changeDeskInfo();
    }

    /**
     * Action list shared by the dialogs. loadCartAction rebuilds it, and updateLockState and
     * setSelectIndex rewrite its enable flags in place. The starting capacity only sizes the first
     * allocation.
     */
    List<CartActionModel> cartActionList = new ArrayList<>(2);

    private void loadCartAction() {
        // Insertion order is the order shown in the dialog. "ca_32" is added only on the desk
        // build and "ca_29" only on POS devices. addCartAction drops every other id the user may
        // not use.
        cartActionList.clear();
        addCartAction(cartActionList, CartAction.PRODUCT_EXPEDTED);// 催菜
        addCartAction(cartActionList, "ca_23");// 叫厨
        addCartAction(cartActionList, CartAction.PRODUCT_CANCEL);// 退菜
        addCartAction(cartActionList, CartAction.PRODUCT_DISCOUNT);// 改价
        addCartAction(cartActionList, CartAction.PRODUCT_CANCEL_DISCOUNT);// 取消改价

        addCartAction(cartActionList, CartAction.ORDER_CANCEL);// 撤单
        addCartAction(cartActionList, "ca_13");// 已上菜
        addCartAction(cartActionList, CartAction.ORDER_PRINT);// 打印预结单
        addCartAction(cartActionList, "ca_3");// 打印顾客小票
        addCartAction(cartActionList, "ca_4");// 打印后厨单

        if (LMAppConfig.isDeskProject()) {
            addCartAction(cartActionList, "ca_32");// 重新打印
        }
        addCartAction(cartActionList, "ca_6");// 换台
        addCartAction(cartActionList, "ca_7");// 合并订单

        addCartAction(cartActionList, CartAction.ORDER_PRODUCT_CHANGE_TABLE);// 单菜转台
        addCartAction(cartActionList, CartAction.PRODUCT_BATCH_EXPEDTED);// 催菜
        addCartAction(cartActionList, "ca_22");// 叫起
        addCartAction(cartActionList, CartAction.BATCH_TRANGER_DISH);// 批量转台
        addCartAction(cartActionList, "ca_13_permission");// 上菜
        if (CustomApplicaiton.isPosDevice) {
            addCartAction(cartActionList, "ca_29");// 桌台码
        }
    }

    /**
     * 合并订单
     *
     * @param cartActionModel
     * @return
     */
    public boolean isIntepterMerge(OrderModel deskOrderModel, CartActionModel cartActionModel) {
        // Returns true only for "ca_7" when merging is blocked, and then also turns it off. By
        // operator precedence the test is "parent order" or "multi-pay user", so a multi-pay login
        // blocks merging even without an order.
        if (cartActionModel != null && "ca_7".equals(cartActionModel.actionId)) {
            if (deskOrderModel != null && deskOrderModel.isParentOrder() || LoginCtrl.getInstance().getUserModel().isMultiPay()) {// 如果有母订单则不在允许合并
                cartActionModel.enable = false;
                return true;
            }
        }

        return false;
    }

    private void addCartAction(List<CartActionModel> list, String actionId) {
        // Both suffixes are stripped to get the permission code. Ids containing "ca_", such as
        // "ca_13_permission", skip the permission check entirely. Other ids are permission codes:
        // phone POS parses them as a long and other builds check the string. Ids with no model are
        // logged and dropped.
        String actionCode = actionId.replace("_permission", "").replace("_newproduct", "");
        if (!actionId.contains("ca_")) {
            if (LMAppConfig.isPhonePosProject()) {
                if (!AppPermissionHelps.actionCheckPermission(Long.parseLong(actionCode))) {
                    return;
                }
            } else {
                if (!AppPermissionHelps.actionCheckPermission(actionCode)) {
                    return;
                }
            }
        }
        CartActionModel model = CartActionModel.getCartActionModel(actionId);
        if (model != null) {
            list.add(model);
        } else {
            XLog.i("  addCartAction   action : " + actionId + "   不支持 ");
        }
    }

    private void lockOrder() {
        // Toggles the lock after a confirmation worded for the direction. Cancel only dismisses
        // the dialog. On success it reloads locally and posts UPDATE_DESK; a failed request gives
        // no message.
        final boolean lock = !isLockDesk();
        String message = lock ? I18nUtils.getString(R.string.dialog_lock_desk) : I18nUtils.getString(R.string.shi_fou_yao_mjie_suo_ndang_qian_ding_dan_j);
        DialogUtils.showWarnDialog(requireActivity(), I18nUtils.getString(R.string.wen_xin_ti_shi), message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        DataManager.getInstance().deskLock(deskInfoModel, lock, new OnDataListener<OrderModel>() {
                            @Override
                            public void callBack(HttpStatus<OrderModel> httpStatus) {
                                if (httpStatus.success) {
                                    refreshLocalOrderProducts();
                                    EventBus.getDefault().post(new BooleanMessage(MessageType.UPDATE_DESK, true));
                                }
                            }
                        });
                    }
                });
    }

    private void changeDeskInfo() {
        // Does nothing without a table or in state "00". Otherwise it refreshes title, order
        // number, seats and remarks and sets the button layout.
        if (deskInfoModel == null || deskInfoModel.getTableState().equals("00")) {
            XLog.i("  changeDeskInfo : " + (deskInfoModel == null));
            return;
        }

        setTitle(deskInfoModel.getTableNm());
        orderNoTv.setText(I18nUtils.getString(R.string.ding_dan_hao_b) + deskInfoModel.getOrderNo());
        updateSeatNum();
        updateTableRemarkText();
        needCreateOrder = deskInfoModel.getTableState().equals("01");
        // Guest count becomes tappable once a real table is shown.
        userCountLl.setOnClickListener(this);
        if (needCreateOrder) {
            payBtn.setVisibility(View.GONE);
        } else {
            payBtn.setVisibility(View.VISIBLE);
        }
        // Add-product parameters take this order's numbers so items go to the current order.
        addProductParams.setOrderNo(deskInfoModel.getOrderNo());
        addProductParams.setThirdOrderNo(deskInfoModel.getThirdOrderNo());
        // Wait-to-clear shows the clear button behind its permission, hides pay and relabels the
        // add button as continue-adding, which reopens the table in onClick.
        if (isWaitClear()) {
            clearDeskBtn.setVisibility(View.VISIBLE);
            addProductBtn.setText(I18nUtils.getString(R.string.ji_xu_jia_cai));
            payBtn.setVisibility(View.GONE);
            if (LMAppConfig.isPhonePosProject()) {
                AppPermissionHelps.viewCheckPermission(clearDeskBtn, 700403060600L);
            } else {
                AppPermissionHelps.viewCheckPermission(clearDeskBtn, "501130");
            }

        } else {
            clearDeskBtn.setVisibility(View.GONE);
            payBtn.setVisibility(View.VISIBLE);
            addProductBtn.setText(I18nUtils.getString(R.string.jia_cai));
        }
        // Pay permission is applied only when the button is visible and the user is a table
        // business or the build is the desk build. The desk build hides the button when neither
        // permission is held; other builds use the view permission helper.
        if ((payBtn.getVisibility() == View.VISIBLE) && (LoginCtrl.getInstance().getUserModel().isDeskBusi() || LMAppConfig.isDeskProject())) {
            if (LMAppConfig.isDeskProject()) {
                if (!AppPermissionHelps.actionCheckPermission("501117")
                        && !AppPermissionHelps.actionCheckPermission("501116")) {
                    payBtn.setVisibility(View.GONE);
                }
            } else {
                AppPermissionHelps.viewCheckPermission(payBtn, 700403061100L);
            }
        }
        if (addProductBtn.getVisibility() == View.VISIBLE) {
            if (LMAppConfig.isPhonePosProject()) {
                AppPermissionHelps.viewCheckPermission(addProductBtn, 700403060700L);
            } else {
                AppPermissionHelps.viewCheckPermission(addProductBtn, "501132");
            }
        }

    }

    /**
     * 显示锁桌的UI
     */
    private void showLockState() {
        // Skips when detached. Shows a red lock beside the order number while locked.
        if (!isAdded()) {
            return;
        }
        boolean isLockDesk = isLockDesk();
        orderNoTv.setCompoundDrawablesWithIntrinsicBounds(isLockDesk ? R.mipmap.icon_red_lock : 0, 0, 0, 0);
        // The add button is disabled by the lock only while it carries the plain add label. With
        // the continue-adding label of wait-to-clear it stays enabled.
        if (I18nUtils.getString(R.string.jia_cai).equals(addProductBtn.getText().toString())) {
            addProductBtn.setEnabled(!isLockDesk);
        } else {
            addProductBtn.setEnabled(true);
        }
    }

    TextView tableRemarkTv;

    private void updateTableRemarkText() {
        // The remark comes from the order, not the table, and is hidden when empty. orderParams
        // keeps the same value so new order requests carry it.
        String remarks = deskOrderModel == null ? null : deskOrderModel.getTableRemarks();
        tableRemarkTv.setText(remarks);
        tableRemarkTv.setVisibility(TextUtils.isEmpty(remarks) ? View.GONE : View.VISIBLE);
        orderParams.setTableRemarks(remarks);
    }

    private void modifyTableRemark() {
        // Refused without a table or when locked. The table id and order number are captured
        // before the dialog. The answer is dropped if either changed, the screen detached or the
        // order got locked meanwhile. The server result is applied only if both still match. The
        // remark is sent through updateCashierID with the order's opener id and -1.
        if (deskInfoModel == null || isLockDesk()) {
            return;
        }
        final DeskInfoModel selectedDesk = deskInfoModel;
        final long selectedOrderNo = selectedDesk.getOrderNo();
        DialogUtils.showRemarkDialogByType(
                requireActivity(), true, "11", -1,
                selectedDesk.getTableRemarks(), new SelectRemarkDialog.RemarkListener() {
                    @Override
                    public void remarkListener(String remark, boolean b) {
                        // 弹窗期间桌台或订单已变化时不提交
                        if (!isAdded() || deskInfoModel == null || deskInfoModel.getId() != selectedDesk.getId() || deskInfoModel.getOrderNo() != selectedOrderNo || isLockDesk()) {
                            return;
                        }
                        DataManager.getInstance().updateCashierID(deskInfoModel, deskOrderModel.getOpenCashierId(), -1L, remark, new OnDataListener() {
                            @Override
                            public void callBack(HttpStatus httpStatus) {
                                if (!isAdded()) {
                                    return;
                                }
                                if (httpStatus.success) {
                                    if (deskInfoModel != null && deskInfoModel.getId() == selectedDesk.getId() && deskInfoModel.getOrderNo() == selectedOrderNo) {
                                        deskInfoModel.setTableRemarks(remark);
                                        updateTableRemarkText();
                                    }
                                } else {
                                    AppInfoUtils.toast(httpStatus.msg);
                                    ActivityManager.getInstance().handleHttpError(httpStatus);
                                }
                            }
                        });
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    protected TextView deskNameTv;

    /**
     * Created in initView; payOrder uses it to refresh the local table cache.
     */
    protected DeskActionDelegate deskActionDelegate;

    private void updateSeatNum() {
        // Builds "current/total" seats, then the item count minus refunds with a unit, then the
        // eating type in brackets. For 3 of 4 seats with 5 items and 1 refunded, the count 4
        // follows "3/4". Without an order the opener label shows "--" and the count is left out.
        StringBuffer buffer = new StringBuffer();
        String cashierName = "--";
        buffer.append(deskInfoModel.getCurSeatNum() + "/" + deskInfoModel.getSeatNum());
        if (deskOrderModel != null) {
            buffer.append(" " + StringHelp.formatDoubleCount((double) (deskOrderModel.getProductCount() - deskOrderModel.getRefundProductCount())) + I18nUtils.getString(R.string.xiang));// 总点菜数量
            cashierName = DataManager.getInstance()
                    .getShowName(deskOrderModel.getOpenCashierId());
        }
        String eatTypeStr = ConstHelps.getEatTypeStr(deskOrderModel);
        if (!TextUtils.isEmpty(eatTypeStr)) {
            buffer.append(" [" + eatTypeStr + "]");
        }
        userCountTv.setText(buffer.toString());
        ktrTv.setText(cashierName);
    }

    private void refreshOrderProducts() {
        // Clears the highlight, then fetches the order from the server.
        setSelectIndex(-1);
        if (deskInfoModel == null) {
            ActivityManager.getInstance().dismissDialog();
            smartRefreshLayout.finishRefresh(true);
            return;
        }
        // An order number below 1 means the table has no order yet, so nothing is fetched.
        if (deskInfoModel.getOrderNo() < 1) {
            ActivityManager.getInstance().dismissDialog();
            refreshOrderBtn.setVisibility(View.GONE);
            smartRefreshLayout.finishRefresh(true);
            return;
        }
        requestOrderInfo = true;
        // The response is dropped entirely when not in front. In that case the spinner is not
        // ended and requestOrderInfo stays true until a later fetch returns in front.
        DataManager.getInstance().getOrderInfoSaveNoCheck(deskInfoModel.getActionId(), new OnDataListener<OrderModel>() {
            @Override
            public void callBack(HttpStatus<OrderModel> httpStatus) {
                if (isFront) {
                    ActivityManager.getInstance().dismissDialog();
                    if (httpStatus.success) {
                        deskOrderModel = httpStatus.obj;
                        refreshLocalOrderProducts();
                        refreshOrderBtn.setVisibility(View.GONE);
                        showLockState();
                    } else {
                        ActivityManager.getInstance().handleHttpError(httpStatus);
                    }
                    smartRefreshLayout.finishRefresh(true);
                    requestOrderInfo = false;
                }
            }
        });
    }

    /**
     * Parameters for creating an order and adding items, filled by deskSelect and changeDeskInfo.
     * handlePayOrder builds its own separate OrderParams.
     */
    OrderParams orderParams = new OrderParams();
    OrderAddProductParams addProductParams = new OrderAddProductParams();

    /**
     * 加载本地数据库订单
     */
    private void refreshLocalOrderProducts() {
        // Rebuilds the screen from the local database. It needs a table and the screen in front.
        // The highlight is cleared first, since rows may change.
        XLog.i("  refreshLocalOrderProducts   " + isFront);
        if (deskInfoModel == null) {
            return;
        }
        if (!isFront) {
            return;
        }
        setSelectIndex(-1);
        // The order is looked up by the table's action id and published to OrderCacheManager for
        // other screens.
        OrderModel order = SqliteProductManager.getInstance().findOrder(deskInfoModel.getActionId());
        OrderCacheManager.INSTANCE.setOrderModel(order);
        if (order != null) {
            // The order's cashier id is kept per terminal in MMKV; clearing the table removes it.
            MmkvUtil.put(deskInfoModel.getTermId(),order.getCashierId());
        }
        // The held order is replaced even with null, so a deleted order empties the screen.
        deskOrderModel = order;
        // Service price is recalculated locally here; with a null listener no request result is
        // awaited.
        DeskActionWorkManager.getInstance().servicePriceAddOrUpdate(deskOrderModel, deskInfoModel, null, false);
        updateTitleText();
        updateSeatNum();
        changeDeskInfo();
        showOrderProductList();
        updateOrderTimeText();
        checkMemberInfoView();
    }

    private synchronized void showOrderProductList() {
        // Synchronized against concurrent redraws. Without an order, or out of front, it shows the
        // empty state with dashes and no rows.
        if (deskOrderModel == null || !isFront) {
            payTotalAmtTv.setVisibility(View.GONE);
            wxNotPayAmtTv.setVisibility(View.GONE);
            cartProductList = null;
            payAmtTv.setText("-");
            discountAmtTv.setText("-");
            totalAmtTv.setText("-");
            orderRemarkTv.setText("");
            orderRemarkTv.setVisibility(View.GONE);
        } else {
            ShopCartManager shopCartManager = ShopCartManager.getInstance();
            // Rebuilds the cart manager from the order, then takes its list without extras.
            shopCartManager.buyHeavyOrderProduct(deskOrderModel, true, true);
            cartProductList = shopCartManager.getProductNoExtList();
            // 根据设置决定是否按品项分类分组
            if (SSAppConfig.getLocalConfig().isOrderProductShowGroup()) {
                if (cartProductList != null && cartProductList.size() > 0) {
                    cartProductList = groupCartProductsByType(cartProductList);
                }
            }
            refreshOrderBtn.setVisibility(View.GONE);

            // 根据开关获取抹零方式
            AppCalcManager.getInstance().setWipeZeroType(SSAppConfig.getSpShopInfoConfig().isPayZeroWiping() ? SSAppConfig.getSpShopInfoConfig().getZeroWipingMethod() : "07");

            // The wipe-zero type must be set before orderCalc. It is the configured method when
            // wiping is on, otherwise "07".
            AppCalcManager.getInstance().orderCalc(deskOrderModel);
            OrderDisCalcRspData disCalcRspData = AppCalcManager.getInstance().getOrderDisCalcRspData();
            // Open tax dialogs receive the new figures so they match the totals below.
            if (disCalcRspData != null) {
                if (taxFeeDetailDialog != null && taxFeeDetailDialog.isShowing()) {
                    taxFeeDetailDialog.refreshUI(deskOrderModel);
                }
                if (taxFeeListDialog != null && taxFeeListDialog.isShowing() && disCalcRspData.getTaxList() != null) {
                    taxFeeListDialog.refreshData(disCalcRspData.getTaxList());
                }
            }
            // Total is the amount due plus extra tax from the calculation, for example 12000 + 600
            // giving 12600 for the formatter.
            totalAmtTv.setText(I18nUtils.getString(R.string.zong_e_2) + StringHelp.formatMoneyFen(AppCalcManager.getInstance().getOrderDisCalcRspData().getNeedPayAmt() + AppCalcManager.getInstance().getOrderDisCalcRspData().getTotalExtraTax()));
            // The paid amount is shown only when some multi-payment has already been taken.
            if (deskOrderModel.getMultiTotalPayAmt() > 0) {
                payTotalAmtTv.setText(I18nUtils.getString(R.string.yi_fu_1) + StringHelp.formatMoneyFen(deskOrderModel.getMultiTotalPayAmt()));
                payTotalAmtTv.setVisibility(View.VISIBLE);
            } else {
                payTotalAmtTv.setVisibility(View.GONE);
            }
            long dis = shopCartManager.getOrderDisAmt();
            // A non-negative discount uses one label; a negative value uses the other label with
            // its absolute value, so -500 is shown as 500.
            if (dis >= 0) {
                discountAmtTv.setText(I18nUtils.getString(R.string.zhe_kou_f) + StringHelp.formatMoneyFen(dis));
            } else {
                discountAmtTv.setText(I18nUtils.getString(R.string.zhe_kou_h) + StringHelp.formatMoneyFen(Math.abs(dis)));
            }

            //应付金额
            payAmtTv.setText(StringHelp.formatSymbolMoneyFen(AppCalcManager.getInstance().getOrderDisCalcRspData().getShouldPayAmt()));

            if (!TextUtils.isEmpty(deskOrderModel.getUserMemo())) {
                orderRemarkTv.setText(deskOrderModel.getUserMemo());
                orderRemarkTv.setVisibility(View.VISIBLE);
            } else {
                orderRemarkTv.setVisibility(View.GONE);
            }

            // 小程序未支付商品提示
            if (deskOrderModel != null && deskOrderModel.getWxAppNotPayDetailList().size() > 0) {
                wxNotPayAmtTv.setText(I18nUtils.getString(R.string.nin_you) + deskOrderModel.getWxAppNotPayDetailList().size() + I18nUtils.getString(R.string.ge_xiao_cheng_xu_shang_pin_wei_zhi_fu_ddian_ji_ke_shan_chu));
                wxNotPayAmtTv.setVisibility(View.VISIBLE);
            } else {
                wxNotPayAmtTv.setVisibility(View.GONE);
            }
        }
        // These run for both branches, so fees, rows and lock icon also clear in the empty state.
        updateMinAmt();
        adapter.setDataList(cartProductList);
        showLockState();
        AppCalcManager.getInstance().loadOrderInfo(deskOrderModel, null);

    }

    /**
     * 根据商品品项对购物车商品进行分组，返回扁平化列表（普通条目和分组header混合）
     * 按照品项的排序值排序，未找到品项的商品归入"未分组"在末尾
     */
    private List<CartProductModel> groupCartProductsByType(List<CartProductModel> products) {
        // 按商品品项分组 typeId = 未找到则为 0
        Map<Long, List<CartProductModel>> groupMap = new LinkedHashMap<>();
        // 缓存 typeId → ProductTypeModel
        Map<Long, ProductTypeModel> typeInfoMap = new HashMap<>();

        // Regroups rows under type headers. Existing headers are skipped so a regrouped list is
        // not wrapped twice. The LinkedHashMap keeps groups in first-seen order until sorting.
        XLog.d("[GroupDebug] 开始分组, 商品总数=" + products.size());

        for (CartProductModel product : products) {
            // 跳过已存在的分组header（避免重复处理）
            if (product.isGroupHeader()) {
                XLog.d("[GroupDebug] 跳过groupHeader: " + product.groupHeaderName);
                continue;
            }
            long goodsId = product.getGoodsId();
            // 获取商品名称用于日志
            OrderProductModel op = product.getOrderProductModel();
            String productName = op != null ? op.getGoodsName() : (product.getProductModel() != null ? product.getProductModel().getGoodsName() : "");
            List<TypeBindProductModel> bindList = SqliteProductManager.getInstance().getBindProductTypeListByProductId(goodsId);

            // Takes the first binding whose type still exists in the database, caching found
            // types. When no binding resolves, the row falls into type 0, the ungrouped bucket.
            long typeId = 0L;
            if (bindList != null && !bindList.isEmpty()) {
                for (TypeBindProductModel bind : bindList) {
                    typeId = bind.getTypeId();
                    // 缓存类型信息
                    if (!typeInfoMap.containsKey(typeId)) {
                        ProductTypeModel typeModel = SqliteProductManager.getInstance().findProductType(typeId);
                        if (typeModel != null) {
                            typeInfoMap.put(typeId, typeModel);
                        }
                    }
                    // 只取第一个有效的绑定
                    if (typeInfoMap.containsKey(typeId)) {
                        break;
                    }
                    // 这个绑定的品项找不到了, 继续找下一条
                    typeId = 0L;
                }
                XLog.d("[GroupDebug] 商品 goodsId=" + goodsId + " name=" + productName + " 绑定数=" + bindList.size() + " -> typeId=" + typeId + (typeId == 0 ? " (所有绑定均无效)" : ""));
            } else {
                XLog.w("[GroupDebug] 商品未找到类型绑定! goodsId=" + goodsId + " name=" + productName + " -> 落入未分组");
            }

            List<CartProductModel> group = groupMap.get(typeId);
            if (group == null) {
                group = new ArrayList<>();
                groupMap.put(typeId, group);
            }
            group.add(product);
        }
        // 按品项排序顺序重排（按sort排序，0=未分组放最后）
        List<Map.Entry<Long, List<CartProductModel>>> sortedEntries = new ArrayList<>(groupMap.entrySet());
        // Type 0 always sorts last. Others sort by ascending type sort value, with a missing type
        // treated as the largest. Collections.sort is stable, so equal sort values keep first-seen
        // order.
        Collections.sort(sortedEntries, new Comparator<Map.Entry<Long, List<CartProductModel>>>() {
            @Override
            public int compare(Map.Entry<Long, List<CartProductModel>> e1, Map.Entry<Long, List<CartProductModel>> e2) {
                // typeId=0(未分组)始终排最后
                if (e1.getKey() == 0L) return 1;
                if (e2.getKey() == 0L) return -1;
                ProductTypeModel t1 = typeInfoMap.get(e1.getKey());
                ProductTypeModel t2 = typeInfoMap.get(e2.getKey());
                long sort1 = t1 != null ? t1.getSort() : Long.MAX_VALUE;
                long sort2 = t2 != null ? t2.getSort() : Long.MAX_VALUE;
                return Long.compare(sort1, sort2);
            }
        });
        // 包上分组头
        List<CartProductModel> grouped = new ArrayList<>();
        // Each group gets a header row followed by its items. For X of type 5 (sort 2), Y with no
        // type and Z of type 3 (sort 1), the result is: header 3, Z, header 5, X, ungrouped
        // header, Y.
        for (Map.Entry<Long, List<CartProductModel>> entry : sortedEntries) {
            long typeId = entry.getKey();
            String groupName;
            if (typeId == 0L) {
                groupName = I18nUtils.getString(R.string.wei_fen_zu_shang_pin);
            } else {
                ProductTypeModel typeModel = typeInfoMap.get(typeId);
                groupName = typeModel != null ? typeModel.getTypeNameMainLanguage() : I18nUtils.getString(R.string.wei_fen_zu_shang_pin);
            }
            XLog.d("[GroupDebug] 分组: typeId=" + typeId + " groupName=" + groupName + " 商品数=" + entry.getValue().size());
            grouped.add(CartProductModel.createGroupHeader(groupName));
            grouped.addAll(entry.getValue());
        }
        XLog.d("[GroupDebug] 分组完成, 总条数(含header)=" + grouped.size() + " 分组数=" + sortedEntries.size());
        return grouped;
    }

    /**
     * 更新最低消费、服务费
     */
    private void updateMinAmt() {
        // Without table or order, all fee rows hide. The service fee shows when positive, and tax
        // shows when the calculation reports a positive total.
        if (deskInfoModel == null || deskOrderModel == null) {
            serviceFeeLayout.setVisibility(View.GONE);
            faxFeeLayout.setVisibility(View.GONE);
            minPayAmtLayout.setVisibility(View.GONE);
            return;
        }
        if (deskOrderModel.serviceFree > 0) {
            serviceFeeLayout.setVisibility(View.VISIBLE);
            serviceAmtTv.setText(StringHelp.formatSymbolMoneyFen(deskOrderModel.serviceFree));
        } else {
            serviceFeeLayout.setVisibility(View.GONE);
        }
        OrderDisCalcRspData disCalcRspData = AppCalcManager.getInstance().getOrderDisCalcRspData();
        if (disCalcRspData != null && disCalcRspData.getTotalTax() > 0) {
            faxFeeLayout.setVisibility(View.VISIBLE);
            faxFeeAmtTv.setText(StringHelp.formatSymbolMoneyFen(disCalcRspData.getTotalTax()));
        } else {
            faxFeeLayout.setVisibility(View.GONE);
        }

        // Minimum spend shows when there is an amount or it was cancelled. When cancelled it shows
        // 0 struck through; otherwise it shows the amount with the strike removed. The bit
        // operations keep other paint flags.
        if (deskOrderModel.getMinFeeAmt() > 0 || deskOrderModel.isMinCostCanceled()) {
            minPayAmtLayout.setVisibility(View.VISIBLE);
            if (deskOrderModel.isMinCostCanceled()) {
                minPayAmtTv.setText(StringHelp.formatSymbolMoneyFen(0));
                int flags = minPayAmtTv.getPaintFlags();
                flags |= android.graphics.Paint.STRIKE_THRU_TEXT_FLAG;
                minPayAmtTv.setPaintFlags(flags);
            } else {
                minPayAmtTv.setText(StringHelp.formatSymbolMoneyFen(deskOrderModel.getMinFeeAmt()));
                int flags = minPayAmtTv.getPaintFlags();
                flags &= ~android.graphics.Paint.STRIKE_THRU_TEXT_FLAG;
                minPayAmtTv.setPaintFlags(flags);
            }
        } else {
            minPayAmtLayout.setVisibility(View.GONE);
        }
        refreshCancelMinCostBtn();
    }

    private void refreshCancelMinCostBtn() {
        // Shown only with an order, the minimum-spend permission, no lock and not wait-to-clear.
        // The label follows the current cancelled state.
        if (cancelMinCostBtn == null) {
            return;
        }
        boolean canShow = deskOrderModel != null
                && (LMAppConfig.isPhonePosProject()
                ? AppPermissionHelps.actionCheckPermission(700403062400L)
                : AppPermissionHelps.actionCheckPermission("501172"))
                && !isLockDesk() && !isWaitClear();
        if (!canShow) {
            cancelMinCostBtn.setVisibility(View.GONE);
            return;
        }
        cancelMinCostBtn.setVisibility(View.VISIBLE);
        cancelMinCostBtn.setText(deskOrderModel.isMinCostCanceled() ? "恢复低消" : "取消低消");
    }

    private void toggleCancelMinCost() {
        // Refused without an order, when locked or in wait-to-clear. After confirmation every
        // detail with a positive number gets flag "1" to cancel or "0" to restore.
        if (deskOrderModel == null || isLockDesk() || isWaitClear()) {
            return;
        }
        final boolean toCancel = !deskOrderModel.isMinCostCanceled();
        String tip = (toCancel ? "取消低消" : "恢复低消") + "?";
        DialogUtils.showWarnDialog(getMainActivity(), tip, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                String cancelLowCost = toCancel ? "1" : "0";
                List<BatchUpdateDishInfoParams.GoodsDetail> details = new ArrayList<>();
                if (deskOrderModel.getDetailList() != null) {
                    for (OrderProductModel op : deskOrderModel.getDetailList()) {
                        if (op != null && op.getDetailNo() > 0) {
                            details.add(new BatchUpdateDishInfoParams.GoodsDetail(op.getDetailNo(), cancelLowCost));
                        }
                    }
                }
                // The minimum-fee row is included too, so the fee line follows the same flag.
                if (deskOrderModel.minFeeModel != null) {
                    details.add(new BatchUpdateDishInfoParams.GoodsDetail(deskOrderModel.minFeeModel.getDetailNo(), cancelLowCost));
                }
                if (details.isEmpty()) {
                    toast("无可用菜品明细");
                    return;
                }
                // Success posts UPDATE_DESK and reloads from the server, not only from the
                // database.
                DataManager.getInstance().batchUpdateDishInfo(deskOrderModel.getOrderNoStr(), deskOrderModel.getThirdOrderNo(), details, new OnDataListener<OrderModel>() {
                    @Override
                    public void callBack(HttpStatus<OrderModel> httpStatus) {
                        if (httpStatus.success) {
                            EventBus.getDefault().post(new BooleanMessage(MessageType.UPDATE_DESK, true));
                            refreshOrderProducts();
                        } else {
                            toast(httpStatus.msg);
                            ActivityManager.getInstance().handleHttpError(httpStatus);
                        }
                    }
                });
            }
        });
    }

    /**
     * 就餐人数
     */
    private void modifyGuestsCount() {
        // Refused in wait-to-clear. The keypad takes whole numbers up to 999.
        if (isWaitClear()) { // 待清台状态不允许修改
            return;
        }
        if (keyBoardDialog == null) {
            keyBoardDialog = new MyNumberDialog(requireActivity());
        }
        keyBoardDialog.changeSceneType(SceneType.DESK_GUEST_INPUT)
                .creat(KeyBoardDialogType.POP)
                .setEtFirstSelected(true)
                .setNoShowPoint(true)
                .setFirstTitleLeftName(I18nUtils.getString(R.string.payview_input_meal_number2))
                .setEtSecondTitleLeftResult(String.valueOf(deskInfoModel.getCurSeatNum()))
                .setMaxNumber("999")
                .setIsDecimalInput(false)
                .setConfirmClickListener(new MyNumberDialog.OnKeyBoardClickListener() {
                    @Override
                    public void onClick(MyNumberDialog myNumberDialog) {
                        myNumberDialog.dismissWithAnimation();
                        String inputCount = myNumberDialog.getSecondTitleLeftBottomNum();
                        // An empty input, "0" or the unchanged count sends nothing.
                        if (StringHelp.isEmpty(inputCount) || "0".equals(inputCount)) {
                            return;
                        }
                        long count = Long.valueOf(inputCount);
                        if (deskInfoModel == null || count == deskInfoModel.getCurSeatNum()) {
                            return;
                        }

                        // The app serial from the logged-in user is set globally before the
                        // request.
                        LMAppConfig.appSn = LoginCtrl.getInstance().getUserModel().getAppSn();
                        DataManager.getInstance().modifyOrderGuestsCount(deskInfoModel, count, new OnDataListener<OrderModel>() {
                            @Override
                            public void callBack(HttpStatus<OrderModel> httpStatus) {
                                if (httpStatus.success) {
                                    // After success, default items may be rescaled to the new
                                    // guest count; then the table is re-selected and UPDATE_DESK
                                    // posted.
                                    tryUpdateDefaultProducts();
                                    deskSelect(deskInfoModel);
                                    EventBus.getDefault().post(new BooleanMessage(MessageType.UPDATE_DESK, true));
                                } else {
                                    toast(httpStatus.msg);
                                }

                            }
                        });
                    }
                })
                .showWithDialog();
    }

    /**
     * 判断是否修改默认菜品的数量
     */
    private void tryUpdateDefaultProducts() {
        // The helper returns a message and a row-to-count map, or null when no default item needs
        // changing. Confirming sends those counts with the guest-change reason.
        final Pair<String, Map<CartProductModel, Double>> stringMapPair =
                CartHelps.getDefaultProductsUpdateInfoByGuestCount(deskInfoModel, deskOrderModel);
        if (stringMapPair == null) {
            return;
        }
        DialogUtils.showWarnDialog(getMainActivity(), null, stringMapPair.first, I18nUtils.getString(R.string.yi_jian_xiu_gai), I18nUtils.getString(R.string.wo_zhi_dao_le), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                sendProductCount(stringMapPair.second, I18nUtils.getString(R.string.xiu_gai_jiu_can_ren_shu), false);
            }
        });
    }

    private void updateLockState() {
        // Prepares flags for menus opened before a row is chosen. Wait-to-clear enables only the
        // clear-desk set. Otherwise a blocked merge is left off, lock-dependent actions follow the
        // unlocked state and item actions are turned off.
        boolean isLockDesk = isLockDesk();
        boolean toLock = !isLockDesk;
        if (isWaitClear()) {// 清台状态，只让REOrder
            for (CartActionModel actionModel : cartActionList) {
                if (CartAction.clearDeskAction.contains(actionModel.actionId)) {
                    actionModel.enable = true;
                } else {
                    actionModel.enable = false;
                }
            }
        } else {
            for (CartActionModel actionModel : cartActionList) {
                if (isIntepterMerge(deskOrderModel, actionModel)) {
                    continue;
                }
                if (CartAction.lockAction.contains(actionModel.actionId)) {
                    actionModel.enable = toLock;
                }
                // 未选中菜品时，单菜操作不可用
                if (actionModel.enable && isProductAction(actionModel.actionId)) {
                    actionModel.enable = false;
                    continue;
                }

                // 没有菜品时不允许批量操作
                if (deskOrderModel != null && ("ca_22".equals(actionModel.actionId) ||
                        CartAction.PRODUCT_BATCH_EXPEDTED.equals(actionModel.actionId) ||
                        "ca_13_permission".equals(actionModel.actionId))) {
                    actionModel.enable = cartProductList.isEmpty() ? false : toLock;
                }

                if (actionModel.actionId == "ca_30") {
                    if (isLockDesk) {
                        actionModel.text = I18nUtils.getString(R.string.action_un_lock);
                        actionModel.enable = true;
                        actionModel.icon = R.mipmap.action_lock_off;
                    } else {
                        actionModel.enable = false;
                        actionModel.text = I18nUtils.getString(R.string.action_lock_desk);
                        actionModel.icon = R.mipmap.action_lock_on;
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Double taps are dropped before the base class sees the click.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.refreshOrderBtn) {
            refreshOrderProducts();
        } else if (id == R.id.tableRemarkTv) {
            modifyTableRemark();
        } else if (id == R.id.orderRemarkTv) {
            if (isLockDesk()) {
                return;
            }
        } else if (id == R.id.userCountLl) {
            modifyGuestsCount();
        } else if (id == R.id.addProductBtn) {
            // In wait-to-clear the add button reopens the table. Otherwise isFront is set false so
            // reloads pause until the next resume, and the product list opens.
            if (isWaitClear()) {// 复台
                cleanDeskAndOpen();
                return;
            }
            isFront = false;
            isAddProduct = true;
            setSelectIndex(-1);
            changeDeskInfo();
            showProductList();
        } else if (id == R.id.payBtn) {
            // Paying needs an order and at least one row.
            if (deskOrderModel == null || cartProductList == null || cartProductList.size() < 1) {
                toast(I18nUtils.getString(R.string.nin_hai_mei_you_xuan_ze_shang_pin));
                return;
            }
            payOrder();
        } else if (id == R.id.ktrLl) {
            // In commission mode a mechanic picker is used, otherwise a cashier picker. The choice
            // is sent as the opener and both staff labels are redrawn.
            if (SSAppConfig.getLocalConfig().isShoppingGuideCommissionMode()) {
                DialogUtils.selectMechanicDialog(requireActivity(), null, mechanicModel -> {
                    if (!isAdded()) {
                        return;
                    }
                    loadCartAction();
                    changeDeskInfo();
                    ktrTv.setText(DeskActionWorkManager.getInstance().getTableCashierName(deskOrderModel, deskInfoModel));
                    DataManager.getInstance().updateCashierID(deskInfoModel, mechanicModel.getMechanicId(), null);
                    czrTv.setText(DeskActionWorkManager.getInstance().getTableCashierName(deskOrderModel, deskInfoModel));
                });
            } else {
                DialogUtils.selectCashierDialog(requireActivity(), null, null, false, new SelectCashierListDialog.OnSelectCahierListener() {
                    @Override
                    public void onSelectCashier(CashierInfoModel cashierListModel) {
                        if (!isAdded()) {
                            return;
                        }
                        loadCartAction();
                        changeDeskInfo();
                        ktrTv.setText(DeskActionWorkManager.getInstance().getTableCashierName(deskOrderModel, deskInfoModel));
                        DataManager.getInstance().updateCashierID(deskInfoModel, cashierListModel.getCashierId(), null);
                        czrTv.setText(DeskActionWorkManager.getInstance().getTableCashierName(deskOrderModel, deskInfoModel));
                    }
                });
            }
        } else if (id == R.id.czrLl) {
            if (SSAppConfig.getLocalConfig().isShoppingGuideCommissionMode()) {
                // Changing the operator only redraws labels and actions here; no request is sent
                // from this branch.
                DialogUtils.selectMechanicDialog(requireActivity(), null, mechanicModel -> {
                    if (!isAdded()) {
                        return;
                    }
                    loadCartAction();
                    changeDeskInfo();
                    czrTv.setText(DeskActionWorkManager.getInstance().getTableCashierName(deskOrderModel, deskInfoModel));
                });
            } else {
                DialogUtils.selectCashierDialog(requireActivity(), null, null, false, new SelectCashierListDialog.OnSelectCahierListener() {
                    @Override
                    public void onSelectCashier(CashierInfoModel cashierListModel) {
                        if (!isAdded()) {
                            return;
                        }
                        loadCartAction();
                        changeDeskInfo();
                        czrTv.setText(DeskActionWorkManager.getInstance().getTableCashierName(deskOrderModel, deskInfoModel));
                    }
                });
            }
        } else if (id == R.id.clearDeskBtn) {
            // Without a table the screen just closes. On success the terminal's stored cashier id
            // is removed before leaving.
            if (deskInfoModel == null) {
                goHomeFragment();
                return;
            }
            DataManager.getInstance().saasClearDesk(true, deskInfoModel, new OnDataListener() {
                @Override
                public void callBack(HttpStatus httpStatus) {
                    if (httpStatus.success) {
                        if(deskInfoModel != null){
                            MmkvUtil.remove(deskInfoModel.getTermId());
                        }
                        toast(I18nUtils.getString(R.string.toast_clean_desk_success));
                        goHomeFragment();
                    } else {
                        toast(httpStatus.msg);
                    }
                }
            });
        } else if (id == R.id.backBtn) {
            getActivity().finish();
        } else if (id == R.id.handIv) {
            // Order actions open below the top bar only when an order exists.
            if (deskOrderModel == null) {// 空状态下，不做任何操作
                return;
            }
            OrderActionPopWindow orderActionPopWindow = new OrderActionPopWindow(deskInfoModel, deskOrderModel, (actionModel -> {
                doWorkAction(actionModel);
                return null;
            }));
            orderActionPopWindow.showAsDropDown(findViewById(R.id.topRl));

        } else if (id == R.id.wxNotPayAmtTv) {
            alertDeleteProduct();
        } else if (id == R.id.couponConsumeTv) {
            DialogUtils.showVerityCouponProduct(getMainActivity(), deskInfoModel, true);
        } else if (id == R.id.serviceFeeLayout) {
            // Service fee details use type "01"; the minimum-spend detail below uses an empty
            // type.
            DialogUtils.showFeeDetailDialog("01", deskOrderModel);
        } else if (id == R.id.faxFeeLayout) {
            OrderDisCalcRspData disCalcRspData = AppCalcManager.getInstance().getOrderDisCalcRspData();
            if (disCalcRspData != null) {
                List<TaxInfo> taxInfoList = disCalcRspData.getTaxList();
                if (taxInfoList != null) {
                    // One tax opens its detail directly; several open the list. Dismissing either
                    // nulls its field so redraws stop feeding it.
                    if (taxInfoList.size() == 1) {
                        // 订单只有一个附加费的时候直接弹窗
                        taxFeeDetailDialog = DialogUtils.showTaxFeeDetailDialog(taxInfoList.get(0), deskOrderModel);
                        taxFeeDetailDialog.setOnDismissListener(dialog -> taxFeeDetailDialog = null);
                    } else {
                        taxFeeListDialog = DialogUtils.showTaxFeeListDialog(taxInfoList);
                        taxFeeListDialog.setOnDismissListener(dialog -> taxFeeListDialog = null);
                    }
                }
            }
        } else if (id == R.id.printCustomFl) {
            // Shortcut for the customer ticket action, with its checks.
            doWorkAction(CartActionModel.getCartActionModel("ca_3"));
        } else if (id == R.id.minPayAmtLayout) {
            DialogUtils.showFeeDetailDialog("", deskOrderModel);
        } else if (id == R.id.cancelMinCostBtn) {
            toggleCancelMinCost();
        }
    }

    /**
     * 提示是否删除小程序未支付的商品
     */
    private void alertDeleteProduct() {
        // Confirming deletes the unpaid mini-program items of the current order.
        DialogUtils.showWarnDialog(getMainActivity(), I18nUtils.getString(R.string.nin_you_xiao_cheng_xu_shang_pin_wei_que_ren_dshi_fou_li_ji_shan_chu_j), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                productDelete();
            }
        });
    }

    /**
     * 删除小程序代付款商品
     */
    private void productDelete() {
        // On success the returned order is taken and the screen reloads; the reload re-reads the
        // database. The server message is toasted either way.
        DataManager.getInstance().orderDeleteProductListNoVerify(deskOrderModel, deskOrderModel.getWxAppNotPayDetailList(), new OnDataListener<OrderModel>() {
            @Override
            public void callBack(HttpStatus<OrderModel> httpStatus) {
                if (httpStatus.success) {
                    deskOrderModel = httpStatus.obj;
                    refreshLocalOrderProducts();// 更新界面，删除菜品
                }
                toast(httpStatus.msg);
            }
        });
    }

    private CartProductModel getSelectCartModel() {
        return selectCartModel;
    }

    /**
     * 清台再开台
     */
    private void cleanDeskAndOpen() {
        // The opener stays the order's opener, or the logged-in cashier without an order. On
        // success the cart is cleared, UPDATE_DESK_INFO is posted, the table is marked as
        // cleared-and-reopened and the product list opens while this host closes. Code "600002"
        // only triggers a state query with an empty callback.
        deskInfoModel.openCashierId = deskOrderModel != null ? deskOrderModel.getOpenCashierId() : LoginCtrl.getInstance().getUserModel().getCashierId();
        DataManager.getInstance().saasOpenDesk(true, deskInfoModel, new OnDataListener() {
            @Override
            public void callBack(HttpStatus httpStatus) {
                if (httpStatus.success) {
                    // 进入点菜
                    ShopCartManager.getInstance().clearProducts();
                    deskOrderModel = null;
                    EventBus.getDefault().post(new ModelMessage<>(MessageType.UPDATE_DESK_INFO, deskInfoModel));
                    adapter.notifyDataSetChanged();
                    deskInfoModel.isClearAndOpen = true;
                    startActivity(ProductListActivity.class, deskInfoModel);
                    if (isAdded()) {
                        getMainActivity().finish();
                    }
                } else if ("600002".equals(httpStatus.code)) {
                    DataManager.getInstance().saasDeskState(deskInfoModel.getTermId(), new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus httpStatus) {

                        }
                    });
                } else {
                    toast(httpStatus.msg);
                    ActivityManager.getInstance().handleHttpError(httpStatus);
                }
            }
        });
    }

    /**
     * 单品的操作
     */
    private void finshDish() {
        // Looks up the detail in the held order by detail number, so package children come from
        // the order itself. Packages open a child picker. Single items are marked served, and the
        // screen reloads whatever the result.
        CartProductModel selectCartModel = getSelectCartModel();
        if (selectCartModel == null) {
            return;
        }

        // 找到内存中的订单
        if (deskOrderModel == null) {
            return;
        }
        OrderProductModel selectProductModel = null;
        for (OrderProductModel model : deskOrderModel.getDetailList()) {
            if (model.getDetailNo() == selectCartModel.getOrderProductModel().getDetailNo()) {
                selectProductModel = model;
                break;
            }
        }
        if (selectProductModel == null) {
            return;
        }
        if (selectProductModel.isPackage()) {// 如果是套餐，展示套餐选择界面
            finishPackageDish(selectProductModel);
        } else {// 单品
            DataManager.getInstance().updateOneDishFinishState(deskOrderModel, selectCartModel.getOrderProductModel(), new OnDataListener() {
                @Override
                public void callBack(HttpStatus httpStatus) {
                    refreshLocalOrderProducts();
                }
            });
        }
    }

    /**
     * 套餐上菜，选择子菜品
     *
     */
    private void finishPackageDish(OrderProductModel parentModel) {
        // Offers only children not yet served; nothing left shows a message. Checking the whole
        // package adds its own detail number besides the chosen children.
        batchOperateFragment = BatchOperateFragment.Companion.newInstance();
        batchOperateFragment.setTitle(I18nUtils.getString(R.string.hua_cai));
        List<OrderProductModel> list = new ArrayList<>();
        for (OrderProductModel v : parentModel.getPackageDetailList()) {
            if (!v.isFinshStateDish()) {
                list.add(v);
            }
        }
        if (list.isEmpty()) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.mei_you_ke_cao_zuo_cai_pin_e_i));
            return;
        }
        batchOperateFragment.setList(list);
        long packageNo = parentModel.getDetailNo();
        batchOperateFragment.setListener((isChecked, checkList) -> {
            ArrayList<Long> finishOrderList = new ArrayList<>();
            if (isChecked) {
                finishOrderList.add(packageNo);
            }
            DataManager.getInstance().updateDishFinishState(deskOrderModel, finishOrderList, checkList, new ArrayList<>(), new OnDataListener() {
                @Override
                public void callBack(HttpStatus httpStatus) {
                    refreshLocalOrderProducts();
                }
            });
        });
        batchOperateFragment.showNow(getChildFragmentManager(), "select_sub_finish");
    }

    /**
     * 收款
     *
     */
    private void payOrder() {
        // Needs menu verification first. The chain runs: local order, server fetch, desk cache
        // refresh, recalculation, service price, coupon discounts, then the cashier screen. The
        // loading dialog opened here is closed on every failure or in payOrderNoVerify.
        ActivityManager.getInstance().verifyMenuAction(VerifyAction.OrderPayOrder, new OnVerifyActionListener() {
            @Override
            public void onVerifyAction(boolean vertify, String verifyAction, VerifyMenuModel menuModel) {// 核实操作是否允许
                if (vertify) {
                    if (deskInfoModel == null) {
                        XLog.i("  payOrder deskInfoModel = null");
                        return;
                    }
                    OrderModel orderModel = SqliteProductManager.getInstance().findOrder(deskInfoModel.getActionId());
                    if (orderModel != null) {
                        deskOrderModel = orderModel;
                    }
                    if (deskOrderModel == null) {
                        XLog.i("  payOrder deskOrderModel = null ");
                        return;
                    }

                    ActivityManager.getInstance().showDialog();
                    DataManager.getInstance().getOrderInfoSaveNoCheck(deskOrderModel.getActionId(), true, new OnDataListener<OrderModel>() {
                        @Override
                        public void callBack(HttpStatus<OrderModel> httpStatus) {
                            if (httpStatus.success) {
                                OrderModel model = httpStatus.obj;
                                // A finished order sends the user back to the main screen instead
                                // of paying.
                                if (model.isDoneOrder()) {
                                    ActivityManager.getInstance().dismissDialog();
                                    backMainActivity();
                                    return;
                                }

                                deskActionDelegate.refreshLocalDeskCache(model, AppCalcManager.getInstance().getMemberInfoModel(), new DeskActionDelegate.OrderDisChangeListener() {
                                    @Override
                                    public void callback(MemberInfoModel memberInfoModel) {
                                        // 再计算一次座位费
                                        AppCalcManager.getInstance().orderCalc(memberInfoModel, deskOrderModel, true);
                                        memberInfoView.setData(AppCalcManager.getInstance().getMemberInfoModel(), deskInfoModel);
                                        // A non-null result means a service price request was
                                        // started and its callback continues the chain. Null means
                                        // nothing changed, and the chain continues at once with
                                        // the fetched order.
                                        boolean isCal = DeskActionWorkManager.getInstance().servicePriceAddOrUpdate(model, deskInfoModel, new OnDataListener<OrderModel>() {
                                            @Override
                                            public void callBack(HttpStatus<OrderModel> httpStatus) {
                                                if (httpStatus.success) {
                                                    deskOrderModel = httpStatus.obj;
                                                    orderCouponDisWork();
                                                } else {
                                                    ActivityManager.getInstance().dismissDialog();
                                                    toast(httpStatus.msg);
                                                }
                                            }
                                        }) != null;
                                        if (!isCal) {
                                            deskOrderModel = model;
                                            orderCouponDisWork();
                                        }
                                    }
                                });
                            } else {
                                ActivityManager.getInstance().dismissDialog();
                                AppInfoUtils.toast(httpStatus.msg);
                            }
                        }
                    });
                }
            }
        });
    }

    private void orderCouponDisWork() {
        // Applies coupon discounts. On success the returned order replaces the held one before
        // paying.
        OrderUtils.orderCouponDisWork(true, deskOrderModel, new OnDataListener<OrderModel>() {
            @Override
            public void callBack(HttpStatus<OrderModel> httpStatus) {
                if (!httpStatus.success) {
                    ActivityManager.getInstance().dismissDialog();
                    toast(httpStatus.msg);
                    return;
                }
                deskOrderModel = httpStatus.obj;

                payOrderNoVerify();
            }
        });
    }

    private void payOrderNoVerify() {
        // Closes the loading dialog and stops if detached or the manager refuses payment. A
        // missing table or order, or state "00", returns home.
        ActivityManager.getInstance().dismissDialog();
        // 界面已退出时不再继续
        if (!isAdded()) {
            XLog.i("   界面退出 ！ " + isAdded());
            return;
        }
        if (!DeskActionWorkManager.getInstance().isCanPay(deskOrderModel, deskInfoModel)) {
            return;
        }
        if (deskOrderModel == null || deskInfoModel == null || deskInfoModel.getTableState().equals("00")) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.zhuo_tai_xin_xi_you_bian_i));
            goHomeFragment();
            return;
        }
        List<CartProductModel> payProductList = CartHelps.getWaitPayProductList(ShopCartManager.getInstance().getProductNoExtList());

        // A parent order must still have unpaid items. The cart is rebuilt from the order before
        // the cashier screen opens with the order and table numbers.
        if (deskOrderModel.isParentOrder() && (payProductList == null || payProductList.size() < 1)) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.mei_you_ke_zhi_fu_de_shang_pin_i));
            return;
        }
        ShopCartManager.getInstance().buyHeavyOrderProduct(deskOrderModel, true, true);
        NewCasiherActivity.Companion.toThere(getMainActivity(), deskOrderModel.getOrderNoStr(), null, deskOrderModel.getTableTalvatiaId());
    }


    private void removeCartModel() {
        // Opens the return dialog for the selected row. A quantity of 0 is ignored unless the item
        // is weighed. Failure toasts, triggers a server refresh and calls the error handler.
        final CartProductModel cartProductModel = getSelectCartModel();// 获取选中的商品
        if (cartProductModel == null) {
            return;
        }

        DialogUtils.showReturnProductDialog(requireActivity(), cartProductModel, new ReturnProductDialog.ReturnProductListener() {
            @Override
            public void callBack(Double number, String reason, boolean isForceCancel) {
                // 做一个防止误操作的规避
                if (cartProductModel.getOrderProductModel() != null
                        && !cartProductModel.getOrderProductModel().isWeighGoods()
                        && number == 0) {
                    return;
                }

                DataManager.getInstance().orderRemovePartProduct(deskInfoModel, deskOrderModel, DeskActionWorkManager.getInstance().getDishCashierId(), cartProductModel.getOrderProductModel(), number, reason, isForceCancel, new OnDataListener<OrderModel>() {
                    @Override
                    public void callBack(HttpStatus<OrderModel> httpStatus) {
                        if (httpStatus.success) {
                            refreshLocalOrderProducts();
                            EventBus.getDefault().post(new BooleanMessage(MessageType.UPDATE_DESK, true));
                        } else {
                            AppInfoUtils.toast(httpStatus.msg);
                            smartRefreshLayout.autoRefresh();
                            ActivityManager.getInstance().handleHttpError(httpStatus);
                        }
                    }
                });

            }
        });
    }

    private void customProductDiscount(CartActionModel actionModel) {
        // Items with promotion way "1", or rows with an item coupon allowing discount units,
        // cannot be discounted manually. Cashier info is stamped on the rows before the dialog.
        final CartProductModel cartProductModel = getSelectCartModel();
        if (cartProductModel == null) {
            return;
        }

        if (cartProductModel.getOrderProductModel().getGoodsPromotionWay().equals("1")) {
            toast(I18nUtils.getString(R.string.gai_shang_pin_you_guan_lian_da_zhe_shang_pin_gzeng_pin_dbu_neng_can_yu_shou_dong_da_zhe));
            return;
        }

        CartCouponModel couponModel = ShopCartManager.getInstance().getCouponModel(cartProductModel.getUuid());
        if (couponModel != null && couponModel.maxDisNum > 0) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.gai_shang_pin_yi_shi_yong_cai_pin_quan_dbu_yun_xu_da_zhe));
            return;
        }
        DeskActionWorkManager.getInstance().cartListUpdateCashierInfo(cartProductList);

        DialogUtils.showProductDiscount(getMainActivity(), cartProductModel, actionModel, new OnProductDiscountListener() {
            @Override
            public void onProductDisCount(CartProductModel cardModel, ProductAmtCale data, double discountNumber, String reason) {
                // An unchanged discounted price sends nothing; otherwise the full row quantity is
                // resubmitted.
                if (cartProductModel.getOrderProductModel().getCashierDisPrice() == data.getDiscountAmt().longValue()) {
                    return;
                }
                sendProductDiscount(cartProductModel, cartProductModel.getCount(), discountNumber, data, reason);
            }
        });
    }

    private void revertProductDiscount() {
        // Revert sends a fresh calculation carrying only the item price, 0 excluded units and the
        // chosen reason code.
        final CartProductModel cartProductModel = getSelectCartModel();// 获取选中的商品
        if (cartProductModel == null) {
            return;
        }

        String message = I18nUtils.getString(R.string.shi_fou_qu_xiao_dang_qian_cai_pin_m) + cartProductModel.getOrderProductModel().getProductSpecName() + I18nUtils.getString(R.string.nzhe_kou_j);
        String[] reasons = getResources().getStringArray(R.array.product_discount_cancel_ransons);

        DialogUtils.showCancelReasonDialog(getMainActivity(), message, reasons, new OnCancelReasonListener() {
            @Override
            public void onDialogClick(String code, DialogInterface dialogInterface) {
                try {
                    dialogInterface.dismiss();
                } catch (Exception e) {
                }
                ProductAmtCale cale = new ProductAmtCale();
                cale.setProductAmt(BigDecimal.valueOf(cartProductModel.getOrderProductModel().getGoodsPrice()));

                sendProductDiscount(cartProductModel, cartProductModel.getCount(), 0D, cale, code);
            }
        });

    }

    private void splitDish() {
        // Splitting to the same count sends nothing. The screen reloads and UPDATE_DESK is posted
        // whatever the result.
        final CartProductModel cartProductModel = getSelectCartModel();// 获取选中的商品
        if (cartProductModel == null) {
            return;
        }

        DialogUtils.showSplitProductDialog(getMainActivity(), cartProductModel, new SplitProductDialog.SplitProductListener() {
            @Override
            public void callBack(Double number) {
                if (number == cartProductModel.getCount()) {
                    return;
                }
                DataManager.getInstance().splitDish(deskOrderModel, cartProductModel.getOrderProductModel(), number, new OnDataListener<OrderModel>() {
                    @Override
                    public void callBack(HttpStatus<OrderModel> httpStatus) {
                        EventBus.getDefault().post(new BooleanMessage(MessageType.UPDATE_DESK, true));
                        refreshLocalOrderProducts();
                    }
                });
            }
        });
    }

    /**
     * @param cartProductModel
     * @param itemCount
     * @param number     不参与金额
     * @param cale
     * @param reason
     */
    private void sendProductDiscount(CartProductModel cartProductModel, double itemCount, double number, ProductAmtCale cale, String reason) {
        // The count argument is the row quantity and number is the part left out of the discount.
        // goodsNumber is their difference: count 5 with number 2 discounts 3. Multi-pay users get
        // a new third-party detail number for the split part.
        if (deskOrderModel == null) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.qing_shua_xin_ding_dan_i));
            return;
        }

        ProductDiscountParams orderUpdateParam = new ProductDiscountParams();
        orderUpdateParam.setOrderNo(deskInfoModel.getOrderNo());
        orderUpdateParam.setThirdOrderNo(deskOrderModel.getThirdOrderNo());
        orderUpdateParam.setTableTalvatiaId(deskInfoModel.getTermId());
        orderUpdateParam.setTableTermName(deskInfoModel.getTableNm());
        orderUpdateParam.setNotDiscountProductNum(number);
        if (LoginCtrl.getInstance().getUserModel().isMultiPay()) {
            orderUpdateParam.setNewThirdDetailNo(CartHelps.newThirdDetailNo(I18nUtils.getString(R.string.bu_fen_cai_pin_da_zhe)));
        }

        OrderParams.ProductParam productParam = CartHelps.cartProductToParam(cartProductModel.getOrderProductModel());
        productParam.goodsId = cartProductModel.getOrderProductModel().getGoodsId();
        productParam.goodsNumber = itemCount - number;
        productParam.setDishCashierMemo(cartProductModel.getOrderProductModel().getDishCashierMemo());
        productParam.setGoodsPrice(cartProductModel.getOrderProductModel().getGoodsPrice());
        productParam.setDetailNo(cartProductModel.getOrderProductModel().getDetailNo());
        productParam.setThirdDetailNo(cartProductModel.getOrderProductModel().getThirdDetailNo());

        productParam.setDetailModel(cartProductModel.getOrderProductModel().getDetailModel());
        productParam.setDishPayState(cartProductModel.getOrderProductModel().getDishPayState());

        productParam.setDisDiscountReason(reason);
        // Without a calculation the row keeps its current discount price and rate.
        if (cale != null) {
            productParam.setCashierDisPrice(cale.getDiscountAmt().longValue());
            productParam.goodsCashierDiscount = StringHelp.getMinDiscount(cale.getDiscountPctStr());
        } else {
            productParam.setCashierDisPrice(cartProductModel.getOrderProductModel().getCashierDisPrice());
            productParam.goodsCashierDiscount = cartProductModel.getOrderProductModel().getCashierDiscount();
        }
        // Extra prices are carried only when the whole row is discounted and the rate is not 0.
        if (productParam.goodsNumber == cartProductModel.getCount() && productParam.goodsCashierDiscount != 0) {
            productParam.setGoodsExtraPrice(cartProductModel.getOrderProductModel().getGoodsExtraPrice());
            productParam.setGoodsExtraDisPrice(cartProductModel.getOrderProductModel().getGoodsExtraDisPrice());
        }

        // The same promotion rule as in sendProductCount applies; see there.
        boolean isNoDiscount = false;
        if (productParam.goodsCashierDiscount == 100
                && !cartProductModel.getOrderProductModel().getGoodsPromotionWay().equals("2")) {
            isNoDiscount = true;
        }
        if (isNoDiscount) {
            productParam.setPromotionId(cartProductModel.getOrderProductModel().getPromotionId() + "");
            productParam.setGoodsPromotionWay(cartProductModel.getOrderProductModel().getGoodsPromotionWay());
        } else {
            productParam.setPromotionId("0");
            productParam.setGoodsPromotionWay("");
        }

        productParam.setDishCashierId(DeskActionWorkManager.getInstance().getDishCashierId());
        productParam.setGoodsEmployeeCommission(DeskActionWorkManager.getInstance().getGoosCommission());
        orderUpdateParam.getDetailList().add(productParam);
        DataManager.getInstance().orderDiscuontProduct(deskInfoModel, deskOrderModel, orderUpdateParam, new OnDataListener<OrderModel>() {
            @Override
            public void callBack(HttpStatus<OrderModel> orderModelHttpStatus) {
                if (orderModelHttpStatus.success) {
                    AppInfoUtils.toast(orderModelHttpStatus.msg);
                    refreshLocalOrderProducts();
                } else {
                    AppInfoUtils.toast(orderModelHttpStatus.msg);
                    smartRefreshLayout.autoRefresh();
                    ActivityManager.getInstance().handleHttpError(orderModelHttpStatus);
                }
            }
        });
    }

    /**
     * 催菜 或者叫厨
     *
     * @param isRush true :催菜。 false  叫厨
     */
    private void hurryOrCallDish(List<Long> selectOrderDish, boolean isRush) {
        // Single rush or call that also prints.
        hurryOrCallDish(selectOrderDish, isRush, true);
    }

    private void hurryOrCallDish(List<Long> selectOrderDish, boolean isRush, boolean needPrint) {
        // An explicit list matches detail numbers against non-header rows. Without a list the
        // selected row is used, and a package opens its child picker instead of sending.
        if (deskOrderModel == null) {
            return;
        }

        List<Long> detailNos = new ArrayList<>();// 订单详情ID
        List<String> thirdDetailNos = new ArrayList<>();// 第三方详情ID
        List<Long> packageSubProductDetailNos = new ArrayList<>();// 套餐子品项

        if (selectOrderDish != null && !selectOrderDish.isEmpty()) {
            for (CartProductModel cartProductModel : cartProductList) {
                if (cartProductModel.isGroupHeader()) {
                    continue;
                }
                long detailNo = cartProductModel.getOrderProductModel().getDetailNo();
                if (selectOrderDish.contains(detailNo)) {
                    detailNos.add(detailNo);
                    thirdDetailNos.add(cartProductModel.getOrderProductModel().getThirdDetailNo());
                }
            }
        } else {
            CartProductModel selectCartModel = getSelectCartModel();
            if (selectCartModel == null) {
                return;
            }

            OrderProductModel orderProductModel = selectCartModel.getOrderProductModel();
            if (orderProductModel == null) {
                return;
            }

            if (orderProductModel.isPackage()) {
                hurryOrCallPackageDish(isRush, needPrint, orderProductModel);
                return;
            }
            thirdDetailNos.add(orderProductModel.getThirdDetailNo());
            detailNos.add(orderProductModel.getDetailNo());
        }

        requestHurryOrCallDish(isRush, needPrint, detailNos, packageSubProductDetailNos, thirdDetailNos);
    }

    private void hurryOrCallPackageDish(boolean isRush, boolean needPrint, OrderProductModel parentModel) {
        // Rush offers children not waiting; call offers waiting children. The package number is
        // added only when isPackageChildrenAllDoneForHurryOrCall accepts the selection.
        batchOperateFragment = BatchOperateFragment.Companion.newInstance();
        batchOperateFragment.setTitle(I18nUtils.getString(isRush ? R.string.cui_cai : R.string.jiao_qi));
        List<OrderProductModel> list = new ArrayList<>();
        for (OrderProductModel v : parentModel.getPackageDetailList()) {
            if (isRush) {
                if (!v.isDishWaitTime()) {
                    list.add(v);
                }
            } else {
                if (v.isDishWaitTime()) {
                    list.add(v);
                }
            }
        }
        if (list.isEmpty()) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.mei_you_ke_cao_zuo_cai_pin_e_i));
            return;
        }
        batchOperateFragment.setList(list);
        long packageNo = parentModel.getDetailNo();
        batchOperateFragment.setListener((isChecked, checkList) -> {
            ArrayList<Long> detailNos = new ArrayList<>();
            if (isPackageChildrenAllDoneForHurryOrCall(parentModel, checkList, isRush)) {
                detailNos.add(packageNo);
            }
            requestHurryOrCallDish(isRush, needPrint, detailNos, checkList, new ArrayList<>());
        });
        batchOperateFragment.showNow(getChildFragmentManager(), "select_sub_call");

    }

    /**
     * @param detailNos                   菜品明细ID
     * @param thirdDetailNos              菜品第三方明细ID
     * @param packageSubProductDetailNos  套餐子商品
     */
    private void requestHurryOrCallDish(boolean isRush, boolean needPrint, List<Long> detailNos, List<Long> packageSubProductDetailNos, List<String> thirdDetailNos) {

        // On success the screen reloads. Without printing, the message is shown. With printing,
        // non-desk builds print the kitchen ticket for the rush or call type locally; the desk
        // build prints nothing here. A failed request gives no message.
        HurryDishParam hurryDishParam = new HurryDishParam();
        hurryDishParam.isHurriyDish = isRush;
        hurryDishParam.orderModel = deskOrderModel;
        hurryDishParam.detailNos = detailNos;
        hurryDishParam.packageSubProductDetailNos = packageSubProductDetailNos;
        hurryDishParam.thirdDetailNos = thirdDetailNos;
        DataManager.getInstance().hurryOrCallDish(hurryDishParam, new OnDataListener() {
            @Override
            public void callBack(HttpStatus httpStatus) {
                if (httpStatus.success) {
                    refreshLocalOrderProducts();
                    if (!needPrint) {
                        AppInfoUtils.toast(httpStatus.msg);
                        return;
                    }
                    if (!LMAppConfig.isDeskProject()) {
                        PrintManager.getInstance().printHeavyOrder(isRush ? CartAction.PRODUCT_EXPEDTED : "ca_23", deskOrderModel, detailNos, false);
                        AppInfoUtils.toast(httpStatus.msg);
                    }
                }
            }
        });
    }

    /**
     * 批量交厨 或者 批量催菜
     */
    private void batchHurryOrCallDish(ArrayList<Long> orderList, ArrayList<Long> packageList, boolean isHuryDish) {
        // Selected ids of non-package rows are matched to rows to pair them with third-party
        // numbers, while package children are passed through. A package whose children were picked
        // is also sent when the child check accepts it.
        List<Long> detailNos = new ArrayList<>();
        List<Long> packageSubProductDetailNos = new ArrayList<>();
        List<String> thirdDetailNos = new ArrayList<>();

        // 普通菜品加入详情ID列表
        for (Long selectId : orderList) {
            long id = selectId;
            for (CartProductModel cartProductModel : cartProductList) {
                if (cartProductModel.isGroupHeader()) {
                    continue;
                }
                OrderProductModel orderProductModel = cartProductModel.getOrderProductModel();
                if (orderProductModel.getDetailNo() == id && !orderProductModel.isPackage()) {
                    detailNos.add(id);
                    thirdDetailNos.add(orderProductModel.getThirdDetailNo());
                    break;
                }
            }
        }

        // 套餐子商品列表已经由外部传入
        for (Long id : packageList) {
            packageSubProductDetailNos.add(id);
        }

        // 处理套餐商品
        for (CartProductModel cartProductModel : cartProductList) {
            if (cartProductModel.isGroupHeader()) {
                continue;
            }
            OrderProductModel orderProductModel = cartProductModel.getOrderProductModel();
            if (orderProductModel != null && orderProductModel.isPackage()) {
                // 检查套餐子商品是否在列表中
                if (orderProductModel.getPackageDetailList() != null) {
                    boolean hasSubProductInList = false;
                    for (OrderProductModel childModel : orderProductModel.getPackageDetailList()) {
                        if (packageList.contains(childModel.getDetailNo())) {
                            hasSubProductInList = true;
                            break;
                        }
                    }

                    // 如果套餐有子商品在传入的列表中
                    if (hasSubProductInList) {
                        // 检查套餐状态
                        if (isPackageChildrenAllDoneForHurryOrCall(orderProductModel, packageSubProductDetailNos, isHuryDish)) {
                            // 套餐状态满足条件，添加套餐主商品ID到普通菜品列表
                            detailNos.add(orderProductModel.getDetailNo());
                            thirdDetailNos.add(orderProductModel.getThirdDetailNo());
                        }
                    }
                }
            }
        }

        requestHurryOrCallDish(isHuryDish, true, detailNos, packageSubProductDetailNos, thirdDetailNos);
    }


    /**
     * 批量上菜
     *
     */
    private void batchFinshDish() {
        // Lists unserved items and packages with unserved children, skipping headers, new-order,
        // deleted, table-charge and table-level rows. Confirmed selections are assembled like
        // batch rush, but with the served check, and the screen reloads whatever the result.
        batchOperateFragment = BatchOperateFragment.Companion.newInstance();
        List<OrderProductModel> orderList = new ArrayList<>();
        HashMap<Long, List<Long>> packageMap = new HashMap<>();
        for (CartProductModel c : cartProductList) {
            if (c.isGroupHeader() || c.isNewOrder()) {
                continue;
            }
            if (c.getOrderProductModel().isDelete()) {
                continue;
            }
            if (c.getOrderProductModel().isTableChargeProduct()) {// 座位费，桌台费，不可以处理
                continue;
            }
            if (c.getOrderProductModel().isTableLevelProduct()) {
                continue;
            }
            if (c.getOrderProductModel().isPackage()) {
                List<Long> select = new ArrayList<>();
                for (OrderProductModel p : c.getOrderProductModel().getPackageDetailList()) {
                    if (!p.isFinshStateDish()) {
                        select.add(p.getDetailNo());
                    }
                }
                if (!select.isEmpty()) {
                    orderList.add(c.getOrderProductModel());
                    packageMap.put(c.getOrderProductModel().getDetailNo(), select);
                }
            } else {
                if (!c.getOrderProductModel().isFinshStateDish()) {
                    orderList.add(c.getOrderProductModel());
                }
            }
        }
        if (orderList.isEmpty()) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.mei_you_ke_cao_zuo_cai_pin_e_i));
            return;
        }

        batchOperateFragment.setGroupedData(orderList, packageMap);
        batchOperateFragment.setGroupedListener((orderListCheck, packageListCheck) -> {
            ArrayList<Long> detailNos = new ArrayList<>();
            ArrayList<Long> packageSubProductDetailNos = new ArrayList<>();
            ArrayList<String> thirdDetailNos = new ArrayList<>();

            // 处理普通商品
            for (Long selectId : orderListCheck) {
                long id = selectId;
                for (CartProductModel cartProductModel : cartProductList) {
                    if (cartProductModel.isGroupHeader()) {
                        continue;
                    }
                    OrderProductModel orderProductModel = cartProductModel.getOrderProductModel();
                    if (orderProductModel.getDetailNo() == id && !orderProductModel.isPackage()) {
                        detailNos.add(id);
                        thirdDetailNos.add(orderProductModel.getThirdDetailNo());
                        break;
                    }
                }
            }
            
            // 套餐子商品列表已经由外部传入
            packageSubProductDetailNos.addAll(packageListCheck);

            // 处理套餐商品
            for (CartProductModel cartProductModel : cartProductList) {
                if (cartProductModel.isGroupHeader()) {
                    continue;
                }
                OrderProductModel orderProductModel = cartProductModel.getOrderProductModel();
                if (orderProductModel != null && orderProductModel.isPackage()) {
                    // 检查套餐子商品是否在列表中
                    if (orderProductModel.getPackageDetailList() != null) {
                        boolean hasSubProductInList = false;
                        for (OrderProductModel childModel : orderProductModel.getPackageDetailList()) {
                            if (packageListCheck.contains(childModel.getDetailNo())) {
                                hasSubProductInList = true;
                                break;
                            }
                        }
                        
                        // 如果套餐有子商品在传入的列表中
                        if (hasSubProductInList) {
                            // 检查套餐状态
                            if (isPackageChildrenAllFinished(orderProductModel, packageListCheck)) {
                                // 套餐状态满足条件，添加套餐主商品ID到普通菜品列表
                                detailNos.add(orderProductModel.getDetailNo());
                                thirdDetailNos.add(orderProductModel.getThirdDetailNo());
                            }
                        }
                    }
                }
            }
            
            DataManager.getInstance().updateDishFinishState(deskOrderModel, detailNos, packageSubProductDetailNos, thirdDetailNos, httpStatus -> {
                refreshLocalOrderProducts();
            });
        });
        batchOperateFragment.showNow(getChildFragmentManager(), "select_batch_finish");
    }

    /**
     * Returns true when every child is covered. For rush each child is already hurried or
     * selected; for call each waiting child is selected. With children A hurried and B not,
     * selecting B gives true and selecting nothing gives false.
     */
    private boolean isPackageChildrenAllDoneForHurryOrCall(OrderProductModel parentModel, List<Long> selectedDetailNos, boolean isHuryDish) {

        if (parentModel == null || !parentModel.isPackage() || parentModel.getPackageDetailList() == null) {
            return false;
        }

        for (OrderProductModel childModel : parentModel.getPackageDetailList()) {
            boolean isSelected = selectedDetailNos != null && selectedDetailNos.contains(childModel.getDetailNo());
            if (isHuryDish) {// 催菜
                boolean isHurry = childModel.isDishHurried();
                if (!isHurry && !isSelected) {
                    return false;
                }
            } else {// 叫厨
                boolean dishWaitTime = childModel.isDishWaitTime();
                if (dishWaitTime && !isSelected) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isPackageChildrenAllFinished(OrderProductModel parentModel, List<Long> selectedDetailNos) {
        // True when every child is already served or selected, and false for a non-package or
        // missing children.
        if (parentModel == null || !parentModel.isPackage() || parentModel.getPackageDetailList() == null) {
            return false;
        }

        for (OrderProductModel childModel : parentModel.getPackageDetailList()) {
            boolean isSelected = selectedDetailNos != null && selectedDetailNos.contains(childModel.getDetailNo());
            if (childModel.isFinshStateDish() || isSelected) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * 选择转台目标桌
     */
    private void changeTable() {
        // The picker runs in mode 1 with the state filter "00", and only the first table chosen is
        // used. On success the target becomes current, the screen reloads and the host closes. The
        // picker is dismissed either way.
        final PickTableDialog dialog = new PickTableDialog(mContext, new InitDiglogParams(1, new String[]{"00"}));
        dialog.setOnConfrimListener((selectList, deposit, isWxDiscount, isRePrint, isTranferAll) -> {
            if (selectList.isEmpty()) {
                return;
            }
            final DeskInfoModel toModel = selectList.get(0);
            DataManager.getInstance().changeTable(deskInfoModel, toModel, isTranferAll, new OnDataListener() {
                @Override
                public void callBack(HttpStatus httpStatus) {
                    if (httpStatus.success) {
                        deskSelect(toModel);
                        refreshLocalOrderProducts();
                        getMainActivity().finish();
                    } else {
                        AppInfoUtils.toast(httpStatus.msg);
                        smartRefreshLayout.autoRefresh();
                        ActivityManager.getInstance().handleHttpError(httpStatus);
                    }
                    dialog.dismiss();
                }
            });
        });
        dialog.show();
    }

    /**
     * 选择合并的目标单 ==》 子订单
     */
    private void mergeOrder() {
        // Needs an order. The picker runs in mode 2 with the state filter "02" and is given the
        // current table. On success the table is re-selected, UPDATE_DESK is posted and the screen
        // reloads.
        if (deskOrderModel == null) {
            return;
        }
        final InitDiglogParams diglogParams = new InitDiglogParams(2, new String[]{"02"});
        diglogParams.currentModel = deskInfoModel;
        final PickTableDialog dialog = new PickTableDialog(mContext, diglogParams);
        dialog.setOnConfrimListener((selectList, deposit, isWxDiscount, isRePrint, isTranferAll) -> {
            DataManager.getInstance().mergeOrder(deskOrderModel, deskInfoModel, selectList, new OnDataListener() {
                @Override
                public void callBack(HttpStatus httpStatus) {
                    if (httpStatus.success) {
                        deskSelect(deskInfoModel);
                        EventBus.getDefault().post(new BooleanMessage(MessageType.UPDATE_DESK, true));
                        refreshLocalOrderProducts();
                        toast(I18nUtils.getString(R.string.he_dan_cheng_gong));
                    } else {
                        AppInfoUtils.toast(httpStatus.msg);
                        smartRefreshLayout.autoRefresh();
                        ActivityManager.getInstance().handleHttpError(httpStatus);
                    }
                    dialog.dismiss();
                }
            });
        });
        dialog.show();
    }

    private void orderCancel(String message) {
        // Refused when part of the order was paid by group payment; refused without a table. A
        // null message is chosen by whether the state is "01".
        if (deskOrderModel != null && !deskOrderModel.getGroupUuidPayMap().isEmpty()) {
            DialogUtils.showAlert(ActivityManager.getInstance().getCurrentActivity(), I18nUtils.getString(R.string.dang_qian_ding_dan_yi_zhi_fu_gyi_he_xiao_quan_dwu_fa_qu_xiao_dke_cao_zuo_tui_kuan_gche_xiao_i), null);
            return;
        }
        if (deskInfoModel == null) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.shu_ju_you_wu_dqing_shua_xin_zhuo_tai_shu_ju_i));
            return;
        }
        if (message == null) {
            if (deskInfoModel.getTableState().equals("01")) {
                message = "【" + deskInfoModel.getTableNm() + I18nUtils.getString(R.string.nzhuo_tai_yi_kai_tai_dnin_que_ding_che_xiao_kai_tai_ma_j);
            } else {
                message = "【" + deskInfoModel.getTableNm() + I18nUtils.getString(R.string.nzhuo_tai_yi_jing_zai_jiu_can_zhong_dnin_que_ding_che_xiao_dang_qian_zhuo_tai_ma_j);
            }
        }
        XLog.e("【撤单操作】" + deskInfoModel.getTermId() + " " + message);
        String finalMessage = message;
        // Reasons of type "08" come from the server, with "other reason" appended when missing. If
        // the fetch fails or returns none, the packaged list is used.
        DataManager.getInstance().getCommonRemarkList("08", httpStatus -> {

            List<String> remarks = new ArrayList<String>();
            if (httpStatus.success) {
                remarks.addAll((ArrayList<String>) httpStatus.obj);
            }
            String[] desk_cancel_ransons;
            if (!remarks.isEmpty()) {// 列表中没有“其他原因”时补上
                if (!remarks.contains(I18nUtils.getString(R.string.other_reason))) {
                    remarks.add(I18nUtils.getString(R.string.other_reason));
                }
                desk_cancel_ransons = new String[remarks.size()];
                for (int i = 0; i < remarks.size(); i++) {
                    desk_cancel_ransons[i] = remarks.get(i);
                }
            } else {
                desk_cancel_ransons = getResources().getStringArray(R.array.desk_cancel_ransons);
            }

            DialogUtils.showCancelReasonDialog(getMainActivity(), finalMessage, desk_cancel_ransons, new OnCancelReasonListener() {
                @Override
                public void onDialogClick(String code, DialogInterface dialogInterface) {
                    // The table is re-checked after choosing; states "00" and "04" return home.
                    // The reason dialog is dismissed only after the response.
                    if (deskInfoModel == null || deskInfoModel.getTableState().equals("00") || deskInfoModel.getTableState().equals("04")) {
                        AppInfoUtils.toast(I18nUtils.getString(R.string.toast_desk_status_change));
                        goHomeFragment();
                        return;
                    }

                    DataManager.getInstance().deskCancel(deskInfoModel, code, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus httpStatus) {
                            try {
                                dialogInterface.dismiss();
                            } catch (Exception e) {
                            }
                            if (!httpStatus.success) {
                                toast(httpStatus.msg);
                            } else {
                                goHomeFragment();
                            }
                        }
                    });
                }
            });
        });
    }

    private void deskErrorUpdate() {
        // After confirmation the table is cancelled without a reason; success returns home.
        String message = I18nUtils.getString(R.string.que_ren_hai_yuan_m) + deskInfoModel.getTableNm() + I18nUtils.getString(R.string.nzhuo_tai_dao_mkong_xian_nzhuang_tai_jcai_pin_shu_ju_jiang_bei_mo_diao);
        getResources().getStringArray(R.array.desk_cancel_ransons);
        DialogUtils.showWarnDialog(getMainActivity(), message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    dialogInterface.dismiss();
                } catch (Exception e) {
                }

                DataManager.getInstance().deskCancel(deskInfoModel, null, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus httpStatus) {
                        if (httpStatus.success) {
                            goHomeFragment();
                        } else {
                            toast(httpStatus.msg);
                            ActivityManager.getInstance().handleHttpError(httpStatus);
                        }
                    }
                });
            }
        });
    }

    private void goHomeFragment() {
        // Clears the table, detaches DeskStateManager, posts UPDATE_DESK and removes cart and
        // cashier screens. The host closes only while alive.
        Log.d(TAG, "重餐回到主界面");
        deskInfoModel = null;
        DeskStateManager.getInstance().setListenerDeskInfo(null);
        EventBus.getDefault().post(new BooleanMessage(MessageType.UPDATE_DESK, true));
        ActivityManager.getInstance().removeActivity(OrderCartActivity.class);
        ActivityManager.getInstance().removeActivity(NewCasiherActivity.class);
        if (isAlive()) {
            getMainActivity().finish();
        }
    }

    @Override
    public boolean onBackAction() {
        return super.onBackAction();
    }

    /**
     * 加菜
     */
    private void showProductList() {
        // Clears the cart and opens the product list. The host closes when the order has no rows;
        // otherwise it stays below.
        if (!isAdded()) {
            return;
        }
        ShopCartManager.getInstance().clearProducts();
        startActivity(ProductListActivity.class, deskInfoModel);
        if (cartProductList == null || cartProductList.size() <= 0) {
            getMainActivity().finish();
        }
    }

    /**
     * 生成预结单
     */
    private void createPayOrder(boolean isPrintTicket, boolean isBackOrderModel) {
        // Needs a network connection, a table, a local order and the manager's permission to pay.
        // The server copy is fetched, then the service price is updated if needed, then the ticket
        // request is built.
        if (!CustomApplicaiton.applicaiton.isNetworkConnect()) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.wang_luo_yi_chang_dzan_shi_wu_fa_da_yin_yu_jie_dan));
            return;
        }

        if (deskInfoModel == null) {
            return;
        }
        final OrderModel orderModel = SqliteProductManager.getInstance().findOrder(deskInfoModel.getActionId());

        if (orderModel == null) {
            return;
        }
        if (!DeskActionWorkManager.getInstance().isCanPay(orderModel, deskInfoModel)) {
            return;
        }
        ActivityManager.getInstance().showDialog();
        DataManager.getInstance().getOrderInfoSaveNoCheck(orderModel.getActionId(), new OnDataListener<OrderModel>() {
            @Override
            public void callBack(HttpStatus<OrderModel> httpStatus) {
                if (httpStatus.success) {
                    OrderModel model = httpStatus.obj;
                    // A non-null result means an async service price update whose callback
                    // continues. Null continues at once with the fetched order.
                    boolean isCal = DeskActionWorkManager.getInstance().servicePriceAddOrUpdate(model, deskInfoModel, new OnDataListener<OrderModel>() {
                        @Override
                        public void callBack(HttpStatus<OrderModel> httpStatus) {
                            ActivityManager.getInstance().dismissDialog();
                            if (httpStatus.success) {
                                deskOrderModel = httpStatus.obj;
                                handlePayOrder(httpStatus.obj, isPrintTicket);
                            } else {
                                toast(httpStatus.msg);
                            }
                        }
                    }) != null;
                    if (!isCal) {
                        ActivityManager.getInstance().dismissDialog();
                        handlePayOrder(httpStatus.obj, isPrintTicket);
                    }
                } else {
                    ActivityManager.getInstance().dismissDialog();
                    AppInfoUtils.toast(httpStatus.msg);
                }
            }
        });
    }

    private void handlePayOrder(OrderModel orderModel, boolean isPrintTicket) {
        // Builds fresh parameters from the order, with type "01" when multi-pay is open. For a
        // multi-person parent order only unpaid rows go in, with the new amount plus service fee
        // at rate 100. Non-heavy orders send all rows.
        OrderParams orderParams = new OrderParams();
        orderParams.setPrintConfirmTicket(isPrintTicket);
        orderParams.setOrderModel(orderModel.getOrderModel());
        orderParams.setIsPrintSettleList("2");
        orderParams.setHeavy(true);
        orderParams.setTableTermName(orderModel.getTableTermName());
        orderParams.setTableTalvatiaId(orderModel.getTableTalvatiaId());
        orderParams.setPreOrder(false);
        orderParams.setOrderNo(orderModel.getOrderNo());
        orderParams.setGuestsCount(orderModel.getGuestsCount());
        orderParams.setNotInDiscountAmt(0);
        orderParams.setUserMemo(orderModel.getUserMemo());
        if (orderModel.isOpenMultiPay()) {
            orderParams.setVerType("01");
        }
        orderParams.setCashierDisAmt(orderModel.getCashierDisAmt());
        orderParams.setCashierDiscount(orderModel.getCashierDiscount());
        orderParams.detailList.clear();
        boolean isMulti = LoginCtrl.getInstance().getUserModel().isMultiPay();
        if (orderModel.isHeavyOrder()) {
            //如果是多人订单应该判断传入的菜品
            if (orderModel.isParentOrder() && isMulti) {
                List<CartProductModel> waitPayList = CartHelps.getWaitPayProductList(ShopCartManager.getInstance().getProductNoExtList());
                if (waitPayList == null || waitPayList.size() < 1) {
                    AppInfoUtils.toast(I18nUtils.getString(R.string.mei_you_wei_zhi_fu_de_shang_pin_i));
                    return;
                }
                orderParams.setThirdOrderNo("");
                orderParams.setParentOrderNo(orderModel.getParentOrderNo());
                CartHelps.orderProductToParams(false, true, deskInfoModel, orderModel, waitPayList, orderParams);
                orderParams.setCashierDisAmt(ShopCartManager.getInstance().getNewAmt() + orderModel.serviceFree);
                orderParams.setCashierDiscount(100);
            }
        } else {
            CartHelps.orderProductToParams(ShopCartManager.getInstance().getProductNoExtList(), orderParams);
        }
        orderParams.getCashierDisList().clear();
        orderParams.setCashReceivedAmt(orderModel.getCashierDisAmt());
        orderParams.setPayTypeExtra("");
        orderParams.setPayAmtExtra(0);
        CartHelps.confirmOrderProductToParams(orderModel, orderParams);
        XLog.d("重餐-打印预结单：" + orderModel.getOrderNoStr());

        DataManager.getInstance().saasCreateOrder(orderParams, new OnDataListener<OrderModel>() {
            @Override
            public void callBack(HttpStatus<OrderModel> httpStatus) {
                if (httpStatus.success) {
                    OrderModel model = httpStatus.obj;
                    if (isPrintTicket) {
                        // Phone POS, POS devices or a connected POS service print locally and mark
                        // the order printable. The desk build sends print type "07". Codes "-1"
                        // and "-3" show the network message.
                        if (LMAppConfig.isPhonePosProject() || CustomApplicaiton.isPosDevice || LMAppConfig.IS_CONNECT_POS_SERVICE) {
                            // 本机打印
                            model.needPrint = true;
                            PrintManager.getInstance().printOrder(model, false);
                            // 设定为可打印
                            DataManager.getInstance().advanceOrderCouldPrint(model, null);
                        } else if (LMAppConfig.isDeskProject()) {
                            DataManager.getInstance().sendPrintMsg(
                                    model, "07", !CustomApplicaiton.isPosDevice, new OnDataListener() {
                                        @Override
                                        public void callBack(HttpStatus printStatus) {
                                            toast(httpStatus.msg);
                                        }
                                    });
                        }
                    }
                    refreshLocalOrderProducts();
                    EventBus.getDefault().post(new BooleanMessage(MessageType.UPDATE_DESK, true));
                } else {
                    if ("-1".equals(httpStatus.code) || "-3".equals(httpStatus.code)) {
                        AppInfoUtils.toast(I18nUtils.getString(R.string.wang_luo_yi_chang_dzan_shi_wu_fa_da_yin_yu_jie_dan_1));
                        return;
                    }
                    toast(httpStatus.msg);
                    ActivityManager.getInstance().handleHttpError(httpStatus);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes first. Open transfer dialogs are dismissed; only the batch-transfer
        // reference is cleared.
        EventBusHelp.unregister(this);
        try {
            if (tranferDishMoreSelectFragment != null && !tranferDishMoreSelectFragment.isHidden()) {
                tranferDishMoreSelectFragment.dismiss();
            }

            if (tranferSingleDishFragment != null && !tranferSingleDishFragment.isHidden()) {
                tranferSingleDishFragment.dismiss();
            }

            tranferDishMoreSelectFragment = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }


    private void backMainActivity() {
        // Shows the table-state hint, then after 500 ms opens the main screen and clears the cart.
        toast(FyRes.INSTANCE.getString(R.string.toast_desk_stats_hint));
        mRootView.postDelayed(() -> {
            startActivity(AppGlobals.INSTANCE.getMainAct());
            ShopCartManager.getInstance().clearProducts(false);
        }, 500);
    }
}
