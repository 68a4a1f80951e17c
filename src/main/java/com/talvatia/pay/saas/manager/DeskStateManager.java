/*
 * Keeps a singleton, in-memory picture of every desk: cached desk info by term id, a derived
 * display state per table, recent orders by action id, reservations, area types and service
 * notifications. A Handler on the main looper runs three jobs. It refreshes all desks from the
 * data layer every 60 s. It works through a debounced queue of per-desk discount calculations, one
 * table per message. It also sends a delayed statistics reset after bursts of updates. Desk
 * updates go through updateStateModel, and order updates go through copyOrderState, which can
 * queue a calculation that handleDeskCalc later applies to the desk's pay amounts. calcLock guards
 * only the calculation queue and the manual wait-pay map. The minimum-spend helpers read the
 * desk's rule or its area's rule, whichever has the larger amount.
 */
package com.talvatia.pay.saas.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.talvatia.pay.baselibrary.Messaage.BaseMessage;
import com.talvatia.pay.baselibrary.Messaage.MessageType;
import com.talvatia.pay.baselibrary.util.EventBusHelp;
import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.calc.AppCalcManager;
import com.talvatia.pay.saas.cart.CartHelps;
import com.talvatia.pay.saas.data.ConstHelps;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.data.OnDataListener;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.jarmodel.OrderProductModel;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.message.ModelMessage;
import com.talvatia.pay.saas.model.DeskAreaModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.DeskReserveModel;
import com.talvatia.pay.saas.model.DeskStateModel;
import com.talvatia.pay.saas.model.DeskStatisData;
import com.talvatia.pay.saas.model.NotifyDeskModel;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.translate.I18nUtils;
import com.talvatia.saas.order.client.data.resp.OrderDisCalcRspData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements Handler.Callback so the main-looper handler created in the instance initializer
 * dispatches the MSG_ codes back into handleMessage.
 */
public class DeskStateManager implements Handler.Callback {

    private Logger Log = XLog.tag(TAG).build();

    public static final int MSG_UPDATE_ALL_DESK = 1;
    public static final int MSG_UPDATE_CALC_DESK = 2;
    public static final int MSG_REFRESH_UI = 3;
    /**
     * 60000 ms is both the timer delay between automatic refreshes and the minimum gap
     * refreshAllDesk requires between non-cached requests.
     */
    private static final long AUTO_REFRESH_ALL_DESK = 60000L;
    /**
     * Held in seconds, not milliseconds: isCanRefresh multiplies it by 1000, giving a 5 s window.
     */
    private static final long REFRES_DESK_TIME = 5L;
    private static final long RESUME_REFRES_DESK_TIME = 30L;
    private static final long OFFLINE_DESK_TIME = 20L;
    /**
     * Delay in milliseconds before the first queued desk calculation runs, so orders arriving
     * close together share one calculation pass.
     */
    private static final long CALC_DESK_DEBOUNCE = 150L;
    private static final String TAG = "DeskStateManager";

    private static DeskStateManager instance;
    private DeskInfoModel listenerDeskInfo;

    private DeskStateManager() {

    }

    /**
     * Lazily creates the singleton; exit() clears it, so the next call builds a new instance with
     * empty caches and a fresh handler.
     */
    public static synchronized DeskStateManager getInstance() {
        if (instance == null) {
            instance = new DeskStateManager();
        }
        return instance;
    }

    public void setListener(DeskStateListener listener) {
        this.listener = listener;
    }

    /**
     * Keyed by table id, so a newer notification for the same table replaces the older one.
     */
    private Map<String, NotifyDeskModel> notifyMap = new LinkedHashMap<>();
    private DeskStateListener listener;
    private boolean isStop = false;//true 停止 false运行
    /**
     * Starts at 0, so the first non-cached refresh always passes the 60 s gate; it is set when a
     * refresh response arrives, whether or not it succeeded.
     */
    private long lastDeskRefreshTime = 0;
    private long syncOfflineTime = 0;
    /**
     * count, amt and noConfirmCount are zeroed and recomputed together by calcDeskList.
     */
    private long count = 0;
    private long amt = 0;
    private long noConfirmCount = 0;
    private int syncErrorCount = 0;
    private Map<String, List<DeskReserveModel>> reserveTableMap = new LinkedHashMap<>();//预定桌台列表
    private boolean reserveChange = false;
    /**
     * Rebuilt from reserveTableMap by soonReserveMap, keyed by each reservation's own table id.
     */
    private Map<String, DeskReserveModel> soonReserveTableMap = new LinkedHashMap<>();//每个桌台的第一条预定
    private Map<Long, DeskAreaModel> areaTypeMap = new LinkedHashMap<>();//所有区域 类型
    private DeskStatisData deskStatisData = new DeskStatisData();//全部桌台数据
    private Map<String, DeskInfoModel> deskListMap = new LinkedHashMap<>();

    /**
     * Filled lazily by getDeskStateModel, so any table id asked about gets an entry.
     */
    private HashMap<String, DeskStateModel> deskStateMap = new HashMap<>();
    /**
     * Keyed by order action id; the latest saved order for an action id replaces the earlier one.
     */
    private HashMap<String, OrderModel> tempOrderMap = new HashMap<>();
    /**
     * Queue of desks awaiting calculation, keyed by table id; enqueueDeskCalc removes before
     * putting, so a table holds only its newest order and moves to the back of the iteration
     * order.
     */
    private final LinkedHashMap<String, OrderModel> pendingCalcOrders = new LinkedHashMap<>();
    /**
     * Wait-pay amounts set through updateDeskModelUseAmt; calcDeskOrder uses one, if present,
     * instead of the calculated amount and removes it. Queuing a new calculation for the table
     * discards it.
     */
    private final HashMap<String, Long> manualWaitPayAmtMap = new HashMap<>();
    private final Object calcLock = new Object();


    private OnDeskCalcListener onDeskCalcListener;

    private Handler handler;

    {
        // Because the handler is bound to the main looper, every message handler, calculation and
        // refresh tick runs on the main thread, whichever thread posted it.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler also call its own handleMessage, which does nothing for
        // a plain Handler.
        if (msg.what == MSG_UPDATE_ALL_DESK) {
            // Passes isCache false, so the tick obeys the 60 s gate; both branches of
            // refreshAllDesk reschedule this message except the not-logged-in branch, which stops
            // the timer.
            refreshAllDesk(false, "auto timer");
            // The nearest reservation of each table is recomputed on every timer tick.
            soonReserveMap();
        } else if (msg.what == MSG_UPDATE_CALC_DESK) {
            handleDeskCalc();
        } else if (msg.what == MSG_REFRESH_UI) {
            workStatisData();
        }
        return false;
    }

    private void workStatisData() {//收到刷新桌台消息

        deskStatisData.reset();
    }

    public long getCount() {
        return count;
    }

    public long getAmt() {
        return amt;
    }


    public long getNoConfirmCount() {
        return noConfirmCount;
    }

    /**
     * Removing before sending keeps at most one pending timer message, so each call pushes the
     * next automatic refresh a full 60 s out.
     */
    public void waitRefreshAllDesk() {
        Log.i(" waitRefreshAllDesk ");

        if (handler == null) return;
        handler.removeMessages(MSG_UPDATE_ALL_DESK);
        handler.sendEmptyMessageDelayed(MSG_UPDATE_ALL_DESK, AUTO_REFRESH_ALL_DESK);
    }

    /**
     * 更新单独桌台缓存 - 可以根据TermId 来区分桌台状态
     */
    public void updateDeskModel(DeskInfoModel deskInfo) {
        updateDeskModel(deskInfo, true, false);
    }

    /**
     * 更新单独桌台缓存 - 可以根据TermId 来区分桌台状态
     */
    public void updateDeskModelUseAmt(DeskInfoModel deskInfo) {
        // Same as updateDeskModel, but also records the desk's order amount as its wait-pay
        // amount.
        updateDeskModel(deskInfo, true, true);
    }

    /**
     * 更新单独桌台缓存 - 可以根据TermId 来区分桌台状态
     */
    public void updateDeskModel(DeskInfoModel deskInfo, boolean isSaveState) {
        updateDeskModel(deskInfo, isSaveState, false);
    }

    /**
     * 刷新全部桌台
     */
    public void updateDeskList(List<DeskInfoModel> datas) {

        // datas must not be null; an empty list still sends a statistics refresh.
        if (datas.size() > 0) {

            for (DeskInfoModel deskInfo : datas) {

                updateStateModel(deskInfo);

                // Stores the given object itself, replacing any cached desk, whereas
                // updateDeskModel copies fields into an existing cached desk.
                deskListMap.put(deskInfo.getTermId(), deskInfo);//同步桌台数据
            }
        }

        notifyStatisData();
    }

    /**
     * Desks with an order take their display fields from the locally stored order. Other desks
     * only react when their state string changes: a free desk clears its per-desk caches and
     * state, and an open desk resets its state and takes its area's eating model.
     */
    private void updateStateModel(DeskInfoModel deskInfo) {
        DeskStateModel deskState = getDeskStateModel(deskInfo.getTermId());
        // Cleared on every update so a desk that lost its order does not keep the old level label;
        // copyOrderState fills them again from an order.
        deskState.tableLevelName = "";
        deskState.isTableLevelTimeLimit = false;
        if (deskInfo.isOrderStatus()) {//有订单的桌台，等待订单同步更新
            deskState.tableState = deskInfo.getTableState();
            OrderModel orderInfo = SqliteProductManager.getInstance().findOrder(deskInfo.getActionId());
            if (orderInfo == null) {
                // When the order is missing locally, its number is handed to OrderManager so it
                // can be fetched, and the display state stays as it was until then.
                OrderManager.getInstance().insertOrderNo(deskInfo.getActionId());//同步错误 就手动添加
            } else {
                // firstLoad is passed as needCalc, so loading from the desk list queues a
                // calculation only until handleDeskCalc clears firstLoad for that table.
                copyOrderState(orderInfo, deskState, deskState.firstLoad);
            }
        } else {
            deskState.firstLoad = false;

            // An unchanged state returns early, so the eating model and the automatic cache
            // clearing below run only on a state change.
            if (deskState.tableState.equals(deskInfo.getTableState())) {//桌台状态无变化
                return;
            }
            deskState.tableState = deskInfo.getTableState();

            if (deskInfo.isFreeStatus()) {

                CartHelps.resetTableDepositOrderNo(deskInfo.getTermId());
                TableCacheManager.getInstance().clearHeavyCache(deskInfo.getTermId());
                CartHelps.clearPeedingHeavyProducts(deskInfo);


                deskState.resetState();
                deskState.changeTable = false;


                deskInfo.setEatingModel(getEatingModelByAreaId(deskInfo.getAreaId()));

            } else if (deskInfo.isOpenStatus()) {// 开台

                deskState.resetState();
                deskInfo.setEatingModel(getEatingModelByAreaId(deskInfo.getAreaId()));

            }
            // For states other than free and open, the eating model already on the desk info is
            // copied unchanged.
            deskState.eatingModel = deskInfo.getEatingModel();

            CartHelps.autoClearPeedingHeavyProducts(deskInfo);
        }
    }

    /**
     * isSaveState false skips both the delayed statistics refresh and the UPDATE_DESK_INFO event;
     * updateWaitPay sets the wait-pay amount immediately and also parks it for a queued
     * calculation.
     */
    public void updateDeskModel(DeskInfoModel deskInfo, boolean isSaveState, boolean updateWaitPay) {
        Log.d("DeskStateManager updateDeskModel isStatis=" + isSaveState + " 桌台信息=" + deskInfo);

        if (deskInfo == null) return;

        // The display state is updated before the cached desk is overwritten below, using the
        // incoming desk's values.
        updateStateModel(deskInfo);

        if (updateWaitPay) {
            synchronized (calcLock) {
                manualWaitPayAmtMap.put(deskInfo.getTermId(), deskInfo.getOrderAmt());
            }
            getDeskStateModel(deskInfo.getTermId()).waitPayAmt = deskInfo.getOrderAmt();
        }

        // Only desks already cached are updated; an unknown term id is logged and not added to
        // deskListMap.
        DeskInfoModel temp = this.deskListMap.get(deskInfo.getTermId());

        if (temp != null) {
            temp.copyDeskInfoModel(deskInfo);//复制过来
        } else {
            Log.d("updateDeskModel 原桌台 deskInfoModel=" + temp);
        }

        if (isSaveState) {
            notifyStatisData();
            EventBusHelp.post(new ModelMessage(MessageType.UPDATE_DESK_INFO, deskInfo));
        }
    }

    /**
     * Returns an existing state or creates and stores a new one, so it never returns null and each
     * new id adds an entry.
     */
    public DeskStateModel getDeskStateModel(String tableTalvatiaId) {
        DeskStateModel deskState = deskStateMap.get(tableTalvatiaId);

        if (deskState == null) {
            deskState = new DeskStateModel(tableTalvatiaId);
            deskStateMap.put(deskState.tableId, deskState);
        }
        return deskState;
    }

    /**
     * A desk counts as paid when its wait-pay amount is zero or less.
     */
    public boolean isPayDone(DeskInfoModel deskInfoModel) {
        DeskStateModel deskState = getDeskStateModel(deskInfoModel.getTermId());
        return deskState.waitPayAmt <= 0;
    }


    public void updateOrderModel(OrderModel readOrderModel) {
        updateOrderModel(readOrderModel, true);
    }

    /**
     * Only heavy orders that are neither cancelled nor done, and whose table is in deskListMap,
     * are applied; the others return without any statistics refresh.
     */
    public void updateOrderModel(OrderModel readOrderModel, boolean needCalc) {
        if (readOrderModel == null) {
            return;
        }

        if (!readOrderModel.isHeavyOrder()) {
            return;
        }

        if (readOrderModel.isCancelOrder() || readOrderModel.isDoneOrder()) {
            return;
        }
        DeskStateModel deskState = getDeskStateModel(readOrderModel.getTableTalvatiaId());

        DeskInfoModel deskInfo = deskListMap.get(deskState.tableId);

        if (deskInfo == null) {
            return;
        }


        // Sets the area's eating model first; for payable orders copyOrderState then replaces it
        // with the order's own model.
        deskState.eatingModel = getEatingModelByAreaId(deskInfo.getAreaId());


        if (readOrderModel.isCanPay()) {
            copyOrderState(readOrderModel, deskState, needCalc);

            // The order's number, model and lock; the desk leaves the "00" state, so handleDeskCalc
            // and calcDeskList no longer treat it as free. Its amount is the order's after discounts.
            deskInfo.syncOrderModel(readOrderModel);
            deskInfo.setOrderAmt(readOrderModel.getOrderDisAmt());

            EventBusHelp.post(new ModelMessage(MessageType.UPDATE_DESK_INFO, deskInfo));

            saveTempOrder(readOrderModel);
        }


        notifyStatisData();

    }

    /**
     * Removing before sending collapses bursts: calls 100 ms apart keep pushing the reset back,
     * and it runs once, 500 ms after the last call.
     */
    private void notifyStatisData() {
        handler.removeMessages(MSG_REFRESH_UI);
        handler.sendEmptyMessageDelayed(MSG_REFRESH_UI, 500);
    }

    public DeskInfoModel getDeskInfoModel(String termId) {
        return deskListMap.get(termId);
    }


    /**
     * Copies the order's deposit, eating model, dish counts, member display data and table-level
     * label into the display state, and can queue a discount calculation for the table.
     */
    private void copyOrderState(OrderModel readOrderModel, DeskStateModel deskState, boolean needCalc) {
        if (deskState == null || readOrderModel == null) {
            return;
        }

        deskState.depositAmt = readOrderModel.getOrderDepositAmt();

        deskState.eatingModel = readOrderModel.getOrderModel();
        deskState.hasNotConfirm = readOrderModel.hasNotConfirmDish();//是否有待确认菜品
        deskState.isCompleteDish = readOrderModel.isAllFinshDish();//是否全部收货

        deskState.wxNotPayCount = readOrderModel.getWxAppNotPayDetailList().size();
        deskState.finishedDishCount = readOrderModel.getFinishedDishCount();
        deskState.totalDishCount = readOrderModel.getTotalDishCount();

        // Member name order: the member info's display name, then the order's member nickname if
        // that is empty; the logo comes only from member info.
        deskState.vipName = "";
        deskState.vipLogoUrl = "";
        if (readOrderModel.memberInfo != null) {
            deskState.vipName = readOrderModel.memberInfo.getDisplayName();
            deskState.vipLogoUrl = readOrderModel.memberInfo.getAvatar();
        }
        if (TextUtils.isEmpty(deskState.vipName)) {
            deskState.vipName = readOrderModel.getMemberNickName();
        }

        deskState.tableLevelName = ConstHelps.getOrderStandardStr(readOrderModel);
        deskState.isTableLevelTimeLimit = readOrderModel.isTableLevelTimeLimit();

        if (needCalc) {
            enqueueDeskCalc(deskState.tableId, readOrderModel);
        }

        saveTempOrder(readOrderModel);
    }


    /**
     * The hasMessages check means the first enqueue opens the 150 ms window and later ones join it
     * without delaying it; for example, table A at 0 ms and table B at 100 ms are both handled
     * from the message sent at 150 ms.
     */
    private void enqueueDeskCalc(String tableId, OrderModel orderModel) {
        if (orderModel == null || TextUtils.isEmpty(tableId)) {
            return;
        }

        synchronized (calcLock) {
            manualWaitPayAmtMap.remove(tableId);
            pendingCalcOrders.remove(tableId);
            pendingCalcOrders.put(tableId, orderModel);
        }

        if (!handler.hasMessages(MSG_UPDATE_CALC_DESK)) {
            handler.sendEmptyMessageDelayed(MSG_UPDATE_CALC_DESK, CALC_DESK_DEBOUNCE);
        }
    }

    /**
     * Takes one queued table per message, in insertion order, so the main thread is released
     * between calculations; if more remain, it sends a zero-delay message to continue.
     */
    private void handleDeskCalc() {
        Map.Entry<String, OrderModel> pending;

        synchronized (calcLock) {
            Iterator<Map.Entry<String, OrderModel>> iterator = pendingCalcOrders.entrySet().iterator();
            if (!iterator.hasNext()) {
                return;
            }
            pending = iterator.next();
            iterator.remove();
        }

        String tableId = pending.getKey();
        OrderModel orderModel = pending.getValue();
        DeskInfoModel deskInfo = deskListMap.get(tableId);
        // A desk whose state string is "00" is skipped even with a queued order, as is a cancelled
        // or done order; firstLoad is still cleared.
        boolean isFreeDesk = deskInfo != null && "00".equals(deskInfo.getTableState());

        DeskStateModel deskState = getDeskStateModel(tableId);
        deskState.firstLoad = false;

        if (!isFreeDesk && orderModel != null && !orderModel.isCancelOrder() && !orderModel.isDoneOrder()) {
            calcDeskOrder(orderModel, deskState, tableId);
            if (deskInfo != null) {
                // UPDATE_DESK_CALC is posted only when a calculation ran and the desk is in
                // deskListMap.
                EventBusHelp.post(new ModelMessage(MessageType.UPDATE_DESK_CALC, deskInfo));
            }
        }

        boolean needAnother;
        synchronized (calcLock) {
            needAnother = !pendingCalcOrders.isEmpty();
        }

        if (needAnother) {
            handler.sendEmptyMessageDelayed(MSG_UPDATE_CALC_DESK, 0);
        }
    }

    /**
     * The total comes from the calculator's real-paid amount. For the wait-pay amount, a parked
     * manual amount wins, then a positive calculated pay amount, otherwise 0. On a null result or
     * an exception the display state keeps its previous amounts.
     */
    private void calcDeskOrder(OrderModel orderModel, DeskStateModel deskState, String tableId) {
        if (orderModel == null || deskState == null) {
            return;
        }

        try {
            OrderDisCalcRspData calcData = AppCalcManager.getInstance().tableOrderCalc(orderModel);
            if (calcData != null) {
                deskState.totalPayAmt = calcData.getRealPayedAmt();
                Long manualWait;
                synchronized (calcLock) {
                    // The manual amount is taken out under the lock, so it is used by one
                    // calculation only.
                    manualWait = manualWaitPayAmtMap.remove(tableId);
                }
                if (manualWait != null) {
                    deskState.waitPayAmt = manualWait;
                } else if (calcData.getOrderPayAmt() > 0) {
                    deskState.waitPayAmt = Math.abs(calcData.getOrderPayAmt());
                } else {
                    deskState.waitPayAmt = 0;
                }
            }
        } catch (Exception e) {
            Log.e("桌台计算优惠错误", e);
        }
    }

    public void saveTempOrder(OrderModel readOrderModel) {

        // Orders without an account id are not cached.
        if (readOrderModel == null || TextUtils.isEmpty(readOrderModel.getAccountId())) return;

        Log.i("saveTempOrder ActionId : " + readOrderModel.getActionId());

        tempOrderMap.put(readOrderModel.getActionId(), readOrderModel);

    }


    public OrderModel getTempOrder(String actionId) {

        if (TextUtils.isEmpty(actionId)) return null;

        return tempOrderMap.get(actionId);
    }


    /**
     * 统计非空闲桌台数量、金额及待确认订单数
     */
    public void calcDeskList() {
        amt = 0;
        noConfirmCount = 0;
        count = 0;
        for (DeskInfoModel deskInfoModel : SqliteProductManager.getInstance().findDeskInfoList()) {

            if (!deskInfoModel.getTableState().equals("00")) {
                count += 1;
                amt += deskInfoModel.getOrderAmt();
            }
        }
        //获取未接受订单
        noConfirmCount = SqliteProductManager.getInstance().findOrderCountByDishConfirm().length;
    }

    public boolean refreshAllDesk(boolean isCache, String msg) {
        return refreshAllDesk(isCache, msg, null);
    }


    /**
     * 刷新全部餐桌
     */
    public boolean refreshAllDesk(boolean isCache, String msg, OnDataListener listener) {
        Log.i(" refreshAllDesk  isStop ： " + isStop + "  showToast : " + isCache + "  msg : " + msg);
        if (isStop || (!isCache && (System.currentTimeMillis() - lastDeskRefreshTime < AUTO_REFRESH_ALL_DESK))) {
            if (listener != null) {
                HttpStatus errorStatus=new HttpStatus("00000",true,I18nUtils.getString(R.string.zi_dong_shua_xin_de_shi_jian_jia_ge_tai_jin_le));
                listener.callBack(errorStatus);
            }
            waitRefreshAllDesk();
            return false;
        } else {

            if (!LoginCtrl.getInstance().isLogin()) {
                // Without a login, every pending message is dropped, including the timer, queued
                // calculations and statistics refreshes, and no new timer is set.
                handler.removeCallbacksAndMessages(null);
                return false;
            }

            Log.i("===自动更新全部桌台状态===");

            DataManager.getInstance().saasDeskState(new OnDataListener() {
                @Override
                public void callBack(HttpStatus status) {
                    ActivityManager.getInstance().dismissDialog();
                    // Recorded for failures too, so a failed request also starts the 60 s gate.
                    lastDeskRefreshTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.callBack(status);
                    }
                    if (status.success) {

                        // When a single desk is being watched, only that desk is re-read from the
                        // database and posted; otherwise a list-changed event is posted.
                        if (listenerDeskInfo != null) {
                            DeskInfoModel deskInfo = SqliteProductManager.getInstance().findDeskInfo(listenerDeskInfo.getTermId());
                            EventBus.getDefault().post(new ModelMessage(MessageType.UPDATE_DESK_INFO, deskInfo));
                        } else {
                            EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_DESK_INFO_LIST));
                        }

                        try {
                            // The order comparison runs only when a DeskStateListener is set; the
                            // cast of status.obj is unchecked, and any exception here reports
                            // failure to the listener.
                            if (DeskStateManager.this.listener != null) {
                                List<DeskInfoModel> list = (List<DeskInfoModel>) status.obj;
                                compareAndRefresh(list);
                                DeskStateManager.this.listener.stateCallBack(true, list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (DeskStateManager.this.listener != null) {
                                DeskStateManager.this.listener.stateCallBack(false, null);
                            }
                        }
                    } else {
                        // The server message is shown as a toast only for cached refreshes.
                        if (isCache) {
                            AppInfoUtils.toast(status.msg);
                        }
                        if (DeskStateManager.this.listener != null) {
                            DeskStateManager.this.listener.stateCallBack(false, null);
                        }
                    }
                    waitRefreshAllDesk();
                }
            });
            return true;
        }
    }

    /**
     * 获取离线时间，判断是否需要同步桌台数据
     */
    public boolean isCanRefresh() {
        // True when the last refresh response came less than 5 s ago.
        return System.currentTimeMillis() - lastDeskRefreshTime < REFRES_DESK_TIME * 1000L;
    }

    /**
     * Same test with a 30 s window.
     */
    public boolean isCanResumeRefresh() {
        return System.currentTimeMillis() - lastDeskRefreshTime < RESUME_REFRES_DESK_TIME * 1000L;
    }

    /**
     * 设置预定数据
     */
    public void setReserveTableMap(Map<String, List<DeskReserveModel>> reserveTableMap) {
        // Keeps the caller's map itself and rebuilds the nearest-reservation map from it right
        // away.
        this.reserveTableMap = reserveTableMap;
        this.reserveChange = true;
        soonReserveMap();
    }

    /**
     * 取每个桌台的第一条预定
     */
    private void soonReserveMap() {
        try {
            soonReserveTableMap.clear();
            if (reserveTableMap == null || reserveTableMap.isEmpty()) return;

            for (List<DeskReserveModel> reserveModels : reserveTableMap.values()) {
                if (!reserveModels.isEmpty()) {
                    DeskReserveModel reserveModel = reserveModels.get(0);
                    soonReserveTableMap.put(reserveModel.getTableId(), reserveModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sorts the stored list in place on each call, so later readers see it sorted too; any
     * exception during the lookup or sort returns null.
     */
    public List<DeskReserveModel> getReserveTableList(String termId) {
        if (reserveTableMap == null || reserveTableMap.isEmpty() || TextUtils.isEmpty(termId)) return null;

        try {
            List<DeskReserveModel> list = reserveTableMap.get(termId);
            if (list != null) {
                Collections.sort(list, (deskReserveModel, t1) ->
                        deskReserveModel.getReserveTime().compareTo(t1.getReserveTime()));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getReserveTableCount(String termId) {
        List<DeskReserveModel> list = getReserveTableList(termId);
        // A missing list and an error both count as 0 reservations.
        return list != null ? list.size() : 0;
    }


    public void setListenerDeskInfo(DeskInfoModel listenerDeskInfo) {
        this.listenerDeskInfo = listenerDeskInfo;
    }

    public Map<String, DeskReserveModel> getSoonReserveTableMap() {
        return soonReserveTableMap;
    }


    public DeskInfoModel getListenerDeskInfo() {
        return listenerDeskInfo;
    }


    public void setOnDeskCalcListener(OnDeskCalcListener onDeskCalcListener) {
        this.onDeskCalcListener = onDeskCalcListener;
    }

    /**
     * Clears all pending messages and drops the handler and the singleton; the next getInstance
     * starts from empty caches.
     */
    public void exit() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        instance = null;
    }

    public void applyDeskNotify(NotifyDeskModel notifyDeskModel) {
        if (notifyDeskModel == null) return;

        try {
            // Keyed by table id, then a BaseMessage of type 49 is posted with a log label.
            notifyMap.put(notifyDeskModel.getTableTalvatiaId(), notifyDeskModel);
            EventBusHelp.post("DeskStateManager 发送桌台通知顾客请求服务 ", new BaseMessage(49));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Map<String, NotifyDeskModel> getNotifyMap() {
        return notifyMap;
    }

    /**
     * 刷新区域类型列表
     */
    public void refreshDeskTypeList(List<DeskAreaModel> deskAreaModels) {
        // Merges by area id: existing areas are overwritten or kept, never removed.
        if (deskAreaModels == null || deskAreaModels.isEmpty()) return;

        for (DeskAreaModel deskAreaModel : deskAreaModels) {
            areaTypeMap.put(deskAreaModel.getAreaId(), deskAreaModel);
        }
    }


    /**
     * 根据桌台的区域找到桌台的类型
     */
    public String getEatingModelByAreaId(long areaId) {
        DeskAreaModel deskAreaModel = areaTypeMap.get(areaId);
        String eatingModel = deskAreaModel != null ? deskAreaModel.getEatingModel() : null;
        // An unknown area, or one with an empty eating model, gives "00".
        return TextUtils.isEmpty(eatingModel) ? "00" : eatingModel;
    }

    /**
     * 根据桌台termId 找到区域类型
     */
    public DeskAreaModel getAreaModel(String termId) {
        try {
            DeskInfoModel deskInfo = deskListMap.get(termId);
            if (deskInfo != null) {
                return areaTypeMap.get(deskInfo.getAreaId());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取最低低消
     * 根据优先级获取桌台/区域的最低低消（优先级以高的为准）
     */
    public long getMinPayAmt(String termId) {
        DeskInfoModel deskInfo = getDeskInfoModel(termId);
        DeskAreaModel deskAreaModel = getAreaModel(termId);

        long minCostAmtDesk = (deskInfo != null && deskInfo.isHasMinCost()) ? deskInfo.getMinCostAmt() : 0;
        long minCostAmtArea = deskAreaModel != null ? deskAreaModel.getMinCostAmt() : 0;

        long amt;

        if (minCostAmtDesk > minCostAmtArea) {
            if ("01".equals(deskInfo.getMinCostType())) {
                amt = minCostAmtDesk * deskInfo.getCurSeatNum();
            } else {
                amt = minCostAmtDesk;
            }
        } else {
            if (deskAreaModel != null
                    && "01".equals(deskAreaModel.getMinCostType())
                    && deskInfo != null) {
                amt = minCostAmtArea * deskInfo.getCurSeatNum();
            } else {
                amt = minCostAmtArea;
            }
        }

        return amt;

    }


    /**
     * 判断桌台最低低消是否优先
     */
    private boolean isDeskMinCostPriority(String termId) {
        DeskInfoModel deskInfo = getDeskInfoModel(termId);
        DeskAreaModel deskAreaModel = getAreaModel(termId);

        long minCostAmtDesk = (deskInfo != null && deskInfo.isHasMinCost()) ? deskInfo.getMinCostAmt() : 0;
        long minCostAmtArea = deskAreaModel != null ? deskAreaModel.getMinCostAmt() : 0;

        return minCostAmtDesk > minCostAmtArea;
    }


    /**
     * 获取最低低消类型
     */
    public String getMinCostType(String termId) {
        if (isDeskMinCostPriority(termId)) {
            DeskInfoModel deskInfo = getDeskInfoModel(termId);
            return deskInfo != null ? deskInfo.getMinCostType() : null;
        }
        DeskAreaModel deskAreaModel = getAreaModel(termId);
        return deskAreaModel != null ? deskAreaModel.getMinCostType() : null;
    }

    /**
     * 获取最低低消商品
     */
    public List<Long> getMinCostGoodIds(String termId) {
        List<Long> list = null;

        if (isDeskMinCostPriority(termId)) {
            DeskInfoModel deskInfo = getDeskInfoModel(termId);
            if (deskInfo != null) {
                list = deskInfo.getMinCostGoodIds();
            }
        } else {
            DeskAreaModel deskAreaModel = getAreaModel(termId);
            if (deskAreaModel != null) {
                list = deskAreaModel.getMinCostGoodIds();
            }
        }
        // An empty list is returned instead of null.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * 判断是否不计算时间费用
     */
    public boolean isExcludeTimeFee(String termId) {
        if (isDeskMinCostPriority(termId)) {
            DeskInfoModel deskInfo = getDeskInfoModel(termId);
            if (deskInfo != null && "1".equals(deskInfo.getExcludeTimeFee())) {
                return true;
            }
        } else {
            DeskAreaModel deskAreaModel = getAreaModel(termId);
            if (deskAreaModel != null && "1".equals(deskAreaModel.getExcludeTimeFee())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否参与折扣
     */
    public boolean isMinCostJoinDiscount(String termId) {
        if (isDeskMinCostPriority(termId)) {
            DeskInfoModel deskInfo = getDeskInfoModel(termId);
            if (deskInfo != null && "1".equals(deskInfo.getIsJoinDiscount())) {
                return true;
            }
        } else {
            DeskAreaModel deskAreaModel = getAreaModel(termId);
            if (deskAreaModel != null && "1".equals(deskAreaModel.getIsJoinDiscount())) {
                return true;
            }
        }
        return false;
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    /**
     * Returns the minimum spend still missing: the minimum minus the discounted totals of lines
     * that count toward it. Deleted lines, fee lines, goods in the min-cost list and, when
     * excluded, CUS_TIMEFEE lines are skipped. With a 20000 minimum and counting lines of 8000 and
     * 3000, it returns 9000; the result goes negative once spending passes the minimum.
     */
    public long getMinPayDetailInfo(OrderModel readOrder) {

        if (readOrder == null || readOrder.isMinCostCanceled()) {
            return 0;
        }
        String tableId = readOrder.getTableTalvatiaId();
        long minPayAmt = getMinPayAmt(tableId);
        if (minPayAmt > 0) {
            long canMinPayAmt = 0;
            List<OrderProductModel> detailList = readOrder.getDetailList();
            if (detailList != null && !detailList.isEmpty()) {

                List<Long> minCostGoodsIds = getMinCostGoodIds(tableId);
                boolean isExcludeTimeFee = isExcludeTimeFee(tableId);

                for (OrderProductModel orderDetail : detailList) {
                    if (orderDetail.isDelete() || orderDetail.isFeeProduct()) continue;

                    if (isExcludeTimeFee) {
                        if ("CUS_TIMEFEE".equals(orderDetail.getDetailType())) continue;
                    }

                    if (minCostGoodsIds.contains(orderDetail.getGoodsId())) continue;

                    canMinPayAmt = canMinPayAmt + orderDetail.getTotalDisAmt();
                }
            }

            return minPayAmt - canMinPayAmt;
        }
        return 0;
    }

    /**
     * The count is used only in the log; the work happens inside needRefreshDeskOrder, which
     * queues order refreshes.
     */
    private void compareAndRefresh(List<DeskInfoModel> deskList) {
        if (deskList == null || deskList.isEmpty()) {
            Log.d("DeskStateManager 桌台列表为空，跳过");
            return;
        }

        int refreshCount = 0;

        for (DeskInfoModel deskInfo : deskList) {
            boolean needRefresh = needRefreshDeskOrder(deskInfo);
            if (needRefresh) {
                refreshCount++;
            }
        }

        Log.i("DeskStateManager 同步桌台订单完成，处理 " + deskList.size() + " 个桌台，刷新 " + refreshCount + " 个订单");
    }


    private boolean needRefreshDeskOrder(DeskInfoModel deskInfo) {
        // Order numbers of 100 or less are skipped without a lookup.
        if (deskInfo.getOrderNo() <= 100) {
            return false;
        }

        String orderNo = String.valueOf(deskInfo.getOrderNo());
        OrderModel localOrder = SqliteProductManager.getInstance().findOrder(orderNo);

        boolean needUpdate = false;

        if (localOrder == null) {
            needUpdate = true;
        } else {
            String deskUpdateTime = deskInfo.getRecUpdTm();
            // With no desk update time, nothing is refreshed, even when the local order has no
            // time either.
            if (TextUtils.isEmpty(deskUpdateTime)) {
                return false;
            }

            String localUpdateTime = localOrder.getRecUpdTm();
            if (!TextUtils.isEmpty(localUpdateTime)) {
                // Compares the strings lexicographically, which orders them correctly only when
                // both use one fixed-width time format.
                if (localUpdateTime.compareTo(deskUpdateTime) < 0) {
                    needUpdate = true;
                }
            } else {
                needUpdate = true;
            }
        }

        if (needUpdate) {
            // Queues the order number and term id with OrderDisManager.
            OrderDisManager.getInstance().addWork(deskInfo.getOrderNo(), deskInfo.getTermId());
        }

        return needUpdate;
    }


    public interface DeskStateListener {
        /**
         * Called with true and the server's desk list after a successful refresh, and with false
         * and null after a failure or an exception while processing the list.
         */
        void stateCallBack(boolean isSuccess, List<DeskInfoModel> datas);
    }

    public interface OnDeskCalcListener {

        void onDeskCalcDone();
    }
}
