/*
 * Shows the desks held in the local product store as a three-column grid, one top tab per visible
 * area plus an "all" tab at index 0, narrowed further by the status filter view. loadData reads
 * cached table visibility, then getDeskTypes builds the tabs, and each tab, filter or resume
 * change runs getDataList, which rebuilds deskList through handleTableList so that child desks are
 * folded into their parent desk. Pull-to-refresh and EventBus messages go through DeskStateManager
 * and lead back to a reload of the current area, while a Handler reruns updateUI every ten seconds
 * to refresh dining times. Subclasses decide what a desk tap does through onClickModel.
 */
package com.talvatia.pay.saas.fragment.heavyMeal;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.baselibrary.Messaage.BaseMessage;
import com.talvatia.pay.baselibrary.Messaage.MessageType;
import com.talvatia.pay.baselibrary.util.EventBusHelp;
import com.talvatia.pay.baselibrary.util.FyRes;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.adapter.DeskInfoAdapter;
import com.talvatia.pay.saas.adapter.DeskTypeAdapter;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.databinding.FragmentDeskListBinding;
import com.talvatia.pay.saas.delegate.HeavyActionDelegate;
import com.talvatia.pay.saas.dialog.DialogUtils;
import com.talvatia.pay.saas.fragment.BaseFragment;
import com.talvatia.pay.saas.listener.Callback;
import com.talvatia.pay.saas.listener.OnItemClickListener;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.DeskStateManager;
import com.talvatia.pay.saas.manager.InputScannerManager;
import com.talvatia.pay.saas.manager.OrderDisManager;
import com.talvatia.pay.saas.manager.ProductSyncManager;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.message.ModelMessage;
import com.talvatia.pay.saas.model.DeskAreaModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.saas.utils.ClickUtils;
import com.talvatia.pay.saas.views.recyclerview.GridItemDecoration;
import com.talvatia.pay.translate.I18nUtils;
import com.talvatia.pay.ui.tab.common.IFyTabLayout;
import com.talvatia.pay.ui.tab.top.FyTabTopInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDeskListFragment extends BaseFragment implements OnItemClickListener, DeskTypeAdapter.OnPositionClickListener {
    /**
     * Inflated in contentViewId and used by every step after it, so nothing here may touch views
     * before the layout is created.
     */
    protected FragmentDeskListBinding binding;
    /**
     * 桌台类型集合
     */
    List<DeskAreaModel> deskTypelList = new ArrayList<>();
    /**
     * 桌台信息
     */
    List<DeskInfoModel> deskList = new ArrayList<>();
    /**
     * 台面列表适配器
     */
    DeskInfoAdapter deskInfoAdapter;
    /**
     * Re-entry guard for getDataList: set before the list is rebuilt and cleared after, so a call
     * arriving mid-rebuild returns without doing anything.
     */
    private boolean refresh;

    /**
     * Main-thread handler whose only message, what 0, runs updateUI, and updateUI posts it again;
     * this gives a ten-second tick that onDestroyView stops by removing the message and nulling
     * the field.
     */
    private Handler handler;
    DeskAreaModel allTypeModel;
    /**
     * One tab per deskTypelList entry in the same order, so a tab index doubles as an index into
     * deskTypelList.
     */
    List<FyTabTopInfo<?>> mTopTabList = new ArrayList<>();
    /**
     * While true, each getDeskTypes call clears ActivityManager's updateMainProduct flag.
     */
    private boolean hasRefreshTypes = true;

    /**
     * Read only in initView, so it has to be set before the view is created to take effect.
     */
    public boolean needTopView = true;
    protected HeavyActionDelegate heavyActionDelegate;
    /**
     * Index of the selected tab in deskTypelList; 0 is the synthetic "all" area, and getDeskTypes
     * resets it to 0 when it falls outside the new tab count.
     */
    public int areaPostion = 0;
    /**
     * True until the first onResume, which then opens tab 0 instead of the remembered area.
     */
    public boolean firstLoad = true;

    @Override
    protected Object contentViewId() {
        binding = FragmentDeskListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // The delegate gets only a weak reference to the activity; its loading listener marks the
        // desk being entered on the adapter, and onResume clears that mark again.
        heavyActionDelegate = new HeavyActionDelegate(new WeakReference<>(getMainActivity()), false);
        heavyActionDelegate.setDeskEnterLoadingListener(deskId -> {
            if (deskInfoAdapter != null) {
                deskInfoAdapter.setEnteringTermId(deskId);
            }
        });
        // Returning false only reports the message as unhandled; updateUI has already run and
        // queued the next tick.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                updateUI();
                return false;
            }
        });
        if (needTopView) {
            binding.view.setVisibility(View.VISIBLE);
        } else {
            binding.view.setVisibility(View.GONE);
        }
        binding.customerCareIv.setOnClickListener(this);
        binding.deskGridView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.deskGridView.addItemDecoration(new GridItemDecoration(getContext(),
                ContextCompat.getDrawable(getContext(), R.drawable.desk_grid_spacing))
        );
        deskInfoAdapter = new DeskInfoAdapter(getContext());
        binding.deskGridView.setAdapter(deskInfoAdapter);
        deskInfoAdapter.setOnItemClickListener(this);
        // Adapter positions are treated as indexes into deskList by onItemClick and the
        // notifyItemChanged calls, so deskList is refilled in place rather than reassigned.
        deskInfoAdapter.setDataList(deskList);

        // Paired with unregister in onDestroyView, so events arrive only while the view exists.
        EventBusHelp.register(this);

        // When isCanRefresh returns true, the pull only shows a toast, and only if the fragment is
        // in front, then ends at once; otherwise refreshAllDesk runs, and a false result ends the
        // spinner here, while a true result leaves it spinning until stateCallBack calls
        // finishRefresh.
        binding.srf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (DeskStateManager.getInstance().isCanRefresh()) {
                    if (isFront) {
                        toast(I18nUtils.getString(R.string.toast_please_five_s_refresh));
                    }
                    binding.srf.finishRefresh(true);
                } else {
                    boolean b = DeskStateManager.getInstance().refreshAllDesk(isFront, "pull refresh");
                    if (!b) {
                        binding.srf.finishRefresh(true);
                    }
                }
            }
        });
        binding.srf.setEnableRefresh(true);
        binding.srf.setEnableLoadMore(false);
        if (LMAppConfig.isDeskProject() && LoginCtrl.getInstance().getUserModel() != null) {
            LoginCtrl.getInstance().getUserModel().isShowRechargeBarcode();
        }
        binding.customerCareIv.setVisibility(View.GONE);
        // Retry from the empty view: shop info is synced under a blocking dialog; on success
        // products sync, every stored desk in state "02" with a non-empty action id in area 0 gets
        // an OrderDisManager work entry keyed by its order number, and the tabs are rebuilt. The
        // dialog is dismissed on both outcomes.
        binding.noDataView.setListener(() -> {
            ActivityManager.getInstance().showDialog();
            DataManager.getInstance()
                    .syncShopInfo(false, false, status -> {
                        if (status.success) {
                            syncProduct();
                            //检查后台是否还有工单
                            List<DeskInfoModel> list = SqliteProductManager.getInstance().findDeskInfoList(0L, new String[]{"02"});
                            for (DeskInfoModel deskModel : list) {
                                if (!TextUtils.isEmpty(deskModel.getActionId())) {
                                    OrderDisManager.getInstance().addWork(Long.valueOf(deskModel.getOrderNo()), deskModel.getTermId());
                                }
                            }
                            getDeskTypes();
                            ActivityManager.getInstance().dismissDialog();
                        } else {
                            ActivityManager.getInstance().dismissDialog();
                            AppInfoUtils.toast(status.msg);
                        }
                    });
        });
        loadData();
        // A status filter change reloads the current area with the new filter.
        binding.selectDeskStatusView.setMListener(this::getDataList);
        binding.areaTabLy.addTabSelectedChangeListener(new IFyTabLayout.OnTabSelectedListener<FyTabTopInfo<?>>() {
            @Override
            public void onTabSelectedChange(int index, FyTabTopInfo<?> prevInfo, FyTabTopInfo<?> nextInfo) {
                areaPostion = index;
                onPositionClick(areaPostion);
            }
        });

        // Only bill updates reload the current area, but the pull-to-refresh spinner is ended on
        // every callback.
        DeskStateManager.getInstance().setListener(new DeskStateManager.DeskStateListener() {
            @Override
            public void stateCallBack(boolean isBillBunUpdate, List<DeskInfoModel> changeDeskList) {
                if (isBillBunUpdate) {
                    //刷新当前区域的内容
                    onPositionClick(areaPostion);
                }
                binding.srf.finishRefresh();
            }
        });
    }

    /**
     * 查询桌台信息
     */
    private void loadData() {
        // The callback order matters: getDeskTypes and handleTableList read the delegate's visible
        // lists, so these are filled from the cache first, and updateUI here also starts the
        // ten-second tick.
        heavyActionDelegate.loadCacheTableInfo(() -> {
            binding.selectDeskStatusView.setMCanVisibleList(heavyActionDelegate.getCanVisibleList());
            binding.selectDeskStatusView.setMCanVisibleAreaSet(heavyActionDelegate.getCanVisibleAreaSet());
            updateUI();
            getDeskTypes();
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.customerCareIv) {
            // Debounced so a quick double tap opens the customer care dialog only once.
            if (ClickUtils.isFastDoubleClick()) return;
            DialogUtils.showCustomerCareDialog(requireActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The scanner listener is released and DeskStateManager paused while the list is not
        // shown; onResume reverses the pause with setStop(false).
        InputScannerManager.getInstance().setOnScannerListener(null);
        DeskStateManager.getInstance().setStop(true);
    }

    @Override
    public void onDestroyView() {
        if (heavyActionDelegate != null) {
            heavyActionDelegate.setDeskEnterLoadingListener(null);
        }
        // Removing the pending tick and nulling the handler together stop the updateUI loop,
        // because updateUI reschedules only while handler is non-null.
        handler.removeMessages(0);
        handler = null;
        EventBusHelp.unregister(this);
        super.onDestroyView();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseMessage message) {
        // Only events for the fragment in front reload the list; UPDATE_DESK_TYPE_LIST rereads the
        // cache and tabs through loadData, and message 56 hands its desk to the delegate's
        // selectDesk for the logged-in user.
        switch (message.what) {
            case MessageType.UPDATE_DESK:
                if (isFront) onPositionClick(areaPostion);
                break;
            case MessageType.UPDATE_DESK_CALC:
                if (message instanceof ModelMessage) {
                    updateDeskCalc(((DeskInfoModel) ((ModelMessage) message).model));
                }
                break;
            case MessageType.UPDATE_DESK_INFO:
                if (message instanceof ModelMessage) {
                    updateDeskInfo(((DeskInfoModel) ((ModelMessage) message).model));
                } else {
                    if (isFront) onPositionClick(areaPostion);
                }
                break;
            case 56:
                DeskInfoModel model = (DeskInfoModel) ((ModelMessage) message).model;
                heavyActionDelegate.selectDesk(false, LoginCtrl.getInstance().getUserModel(), model);
                break;
            case MessageType.UPDATE_DESK_TYPE_LIST:
                loadData();
                break;
        }
    }

    /**
     * A single-item redraw is used only on the "all" tab with no status filter for a non-child
     * desk that already has a plain cell; a merged desk, whether child or with sub tables, a
     * missing desk or any other case needs a full reload, because merged seat counts and amounts
     * come from handleTableList.
     */
    private void updateDeskInfo(DeskInfoModel model) {
        if (isFront && deskInfoAdapter != null) {
            if (model != null && areaPostion <= 0 && binding.selectDeskStatusView.getSelectStatusList().isEmpty() && !model.isChildDeskModel()) {
                for (int i = 0; i < deskList.size(); i++) {
                    DeskInfoModel tempModel = deskList.get(i);
                    if (TextUtils.equals(tempModel.getTermId(), model.getTermId())) {
                        if (tempModel.isChildDeskModel() || !tempModel.subTableList.isEmpty()) {
                            onPositionClick(areaPostion);
                        } else {
                            deskInfoAdapter.notifyItemChanged(i);
                        }
                        return;
                    }
                }
                //找不到台号
                onPositionClick(areaPostion);
            } else {
                onPositionClick(areaPostion);
            }
        }
    }

    /**
     * With a paid or eating filter active, a change in calculation can move a desk in or out of
     * the filter, since isFilterTable checks isPayDone, so the whole area is reloaded. Otherwise
     * only the first cell whose termId equals the model's termId or its parentTermId is redrawn,
     * so a child desk update redraws its merged parent.
     */
    private void updateDeskCalc(DeskInfoModel model) {
        if (isFront && model != null && deskInfoAdapter != null) {
            if (binding.selectDeskStatusView.hasPayDoneState() || binding.selectDeskStatusView.hasEatState()) {
                onPositionClick(areaPostion);
            } else {
                for (int i = 0; i < deskList.size(); i++) {
                    DeskInfoModel desk = deskList.get(i);
                    if (!TextUtils.equals(desk.getTermId(), model.getTermId()) && !TextUtils.equals(desk.getTermId(), model.getParentTermId())) {
                        continue;
                    }
                    deskInfoAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Built once and reused; area id 0 and desk count -1 set the "all" entry apart from real
     * areas, and getDataList sends area id 0 for tab 0 in any case.
     */
    public DeskAreaModel getAllTypeModel() {
        if (allTypeModel == null) {
            allTypeModel = new DeskAreaModel();
            allTypeModel.setAreaName(I18nUtils.getString(R.string.reserve_desk_total));
            allTypeModel.setDeskCount(-1L);
            allTypeModel.setAreaId(0L);
        }
        return allTypeModel;
    }

    private void getDeskTypes() {
        // Guards the asynchronous callbacks from loadData and the shop sync, which can arrive
        // after the fragment is detached.
        if (!isAdded()) {
            return;
        }
        deskTypelList = SqliteProductManager.getInstance().findDeskAreas(false, heavyActionDelegate.getCanVisibleAreaSet(), heavyActionDelegate.getCanVisibleList());
        // DeskStateManager is given the area list before the "all" entry is inserted, so it sees
        // only real areas.
        DeskStateManager.getInstance().refreshDeskTypeList(deskTypelList);
        // With three visible areas this yields four entries: "all" at index 0 and the areas at 1
        // to 3.
        deskTypelList.add(0, getAllTypeModel());
        if (hasRefreshTypes) {
            ActivityManager.getInstance().updateMainProduct = false;
        }
        mTopTabList.clear();
        for (DeskAreaModel deskAreaModel : deskTypelList) {
            FyTabTopInfo<DeskAreaModel> areaModelFyTabTopInfo = new FyTabTopInfo<>(deskAreaModel.getAreaName(),
                    FyRes.INSTANCE.getColor(R.color.white),
                    FyRes.INSTANCE.getColor(R.color.white),
                    FyRes.INSTANCE.getColor(R.color.white),
                    14,
                    18);
            mTopTabList.add(areaModelFyTabTopInfo);
        }
        binding.areaTabLy.inflateInfo(mTopTabList);
        if (!mTopTabList.isEmpty()) {
            // areaPostion is kept across reloads while it is still below the tab count.
            if (areaPostion >= mTopTabList.size()) {
                areaPostion = 0;
            }
            binding.areaTabLy.defaultSelected(mTopTabList.get(areaPostion));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, getClass().getSimpleName() + "===onResume");
        // Clears any desk still marked as being entered when the list comes back.
        if (deskInfoAdapter != null) {
            deskInfoAdapter.setEnteringTermId(null);
        }
        DeskStateManager.getInstance().setStop(false);
        // On the first resume tab 0 is requested, and pull refresh starts automatically except in
        // desk projects; later resumes refresh only when DeskStateManager allows it.
        if (firstLoad) {
            onPositionClick(0);
            firstLoad = false;
            if (!LMAppConfig.isDeskProject()) {
                binding.srf.autoRefresh();
            }
        } else {
            // The stored desks of the current tab, as changed while the list was away.
            onPositionClick(areaPostion);
            if (DeskStateManager.getInstance().isCanResumeRefresh()) {
                binding.srf.autoRefresh();
            } else {
                XLog.i("DeskStateManager.getInstance().isCanResumeRefresh() false, 不刷新桌台状态");
            }
        }
    }

    @Override
    public void onPositionClick(int position) {
        areaPostion = position;
        getDataList();
    }

    private void getDataList() {
        // Returns while tabs are not loaded yet, for example when the first onResume requests tab
        // 0 before getDeskTypes has run: the list is empty, so 0 >= 0 and nothing happens.
        if (areaPostion >= deskTypelList.size()) {
            return;
        }
        if (refresh) {
            return;
        }
        ActivityManager.getInstance().showDialog();
        refresh = true;
        // The area id must be set on the status view before handleTableList, which reads it back
        // from there for its query.
        if (areaPostion > 0) {
            binding.selectDeskStatusView.setAreaId(deskTypelList.get(areaPostion).getId());
        } else {
            binding.selectDeskStatusView.setAreaId(0L);
        }
        List<DeskInfoModel> list = handleTableList();
        deskList.clear();
        deskList.addAll(list);

        // The empty view depends on the unfiltered findDeskInfoList() call and not on the filtered
        // list, so a filter that matches nothing shows an empty grid, not the no-data view.
        if (SqliteProductManager.getInstance().findDeskInfoList().isEmpty()) {
            binding.deskGridView.setVisibility(View.GONE);
            binding.noDataView.setVisibility(View.VISIBLE);
        } else {
            binding.deskGridView.setVisibility(View.VISIBLE);
            binding.noDataView.setVisibility(View.GONE);
        }
        heavyActionDelegate.updateTime(deskList);
        refresh = false;
        deskInfoAdapter.notifyDataSetChanged();
        binding.srf.finishRefresh();
        ActivityManager.getInstance().dismissDialog();
    }

    /**
     * 关联主桌台和子桌台
     */
    private List<DeskInfoModel> handleTableList() {
        // The query is narrowed by the status view's area id and selected statuses.
        List<DeskInfoModel> list = SqliteProductManager.getInstance().findDeskInfoList(
                true,
                binding.selectDeskStatusView.getAreaId(),
                null,
                null,
                binding.selectDeskStatusView.getSelectStatusList().toArray(new String[0])
        );
        // First pass: drop desks that fail the status filter, and, when a visible list exists,
        // desks whose own and parent termId are both absent from it; the remaining non-child desks
        // are indexed by termId.
        ListIterator<DeskInfoModel> iterator = list.listIterator();
        Map<String, DeskInfoModel> map = new HashMap<>(list.size());
        while (iterator.hasNext()) {
            DeskInfoModel model = iterator.next();
            if (!isFilterTable(model)) {
                iterator.remove();
                continue;
            }
            if (heavyActionDelegate.getCanVisibleList() != null && !heavyActionDelegate.getCanVisibleList().contains(model.getParentTermId()) && !heavyActionDelegate.getCanVisibleList().contains(model.getTermId())) {
                iterator.remove();
                continue;
            }
            if (!model.isChildDeskModel()) {
                map.put(model.getTermId(), model);
            }
        }

        // Second pass: free child desks are dropped, and a child whose parent survived is moved
        // into the parent's subTableList, adding its seat count and order amount to the parent; a
        // child with no parent in the result stays as its own cell.
        iterator = list.listIterator();
        while (iterator.hasNext()) {
            DeskInfoModel model = iterator.next();
            if (!model.isChildDeskModel()) {
                continue;
            }

            if (model.isFreeStatus()) {
                iterator.remove();
                continue;
            }

            DeskInfoModel deskInfoModel = map.get(model.getParentTermId());
            if (deskInfoModel == null) {
                //有子桌台但是没有主桌台
                continue;
            }

            deskInfoModel.subTableList.add(model);
            iterator.remove();

            deskInfoModel.setCurSeatNum(deskInfoModel.getCurSeatNum() + model.getCurSeatNum());
            deskInfoModel.setOrderAmt(deskInfoModel.getOrderAmt() + model.getOrderAmt());
            // A parent in state "02" keeps it; otherwise a child's "02" or "01" overrides, e.g.
            // parent "01" with child "02" becomes "02", while parent "02" with child "01" stays
            // "02".
            if (!"02".equals(deskInfoModel.getTableState())) {
                if ("02".equals(model.getTableState())) {
                    deskInfoModel.setTableState(model.getTableState());
                } else if ("01".equals(model.getTableState())) {
                    deskInfoModel.setTableState(model.getTableState());
                }
            }
        }

        // DeskStateManager receives the merged list, with child desks already nested.
        DeskStateManager.getInstance().updateDeskList(list);
        return list;
    }

    /**
     * 根据条件过滤桌台
     */
    private boolean isFilterTable(DeskInfoModel model) {

        // Returns true to keep the desk; with no status selected, every desk is kept.
        if (binding.selectDeskStatusView.getSelectStatusList().isEmpty()) return true;

        // For ordered desks: both paid and eating selected keeps all, paid alone keeps paid desks,
        // eating alone keeps unpaid ones, and neither of the two drops the desk. Desks without an
        // order are kept.
        if (model.isOrderStatus()) {
            boolean payDone = DeskStateManager.getInstance().isPayDone(model);
            if (binding.selectDeskStatusView.hasPayDoneState() && binding.selectDeskStatusView.hasEatState()) {
                return true;
            } else if (binding.selectDeskStatusView.hasPayDoneState()) {
                return payDone;
            } else if (binding.selectDeskStatusView.hasEatState()) {
                return !payDone;
            } else return false;
        }

        return true;
    }

    /**
     * Pending ticks are removed before the next one is queued, so calls from loadData and from the
     * handler never stack up more than one ten-second timer.
     */
    private synchronized void updateUI() {
        Log.d(TAG, "更新桌台就餐时间信息 ");
        if (deskInfoAdapter != null) {
            heavyActionDelegate.updateTime(deskList);
            deskInfoAdapter.notifyDataSetChanged();
        }
        if (handler != null) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 10 * 1000);
        }
    }

    @Override
    public void onItemClick(int postion, RecyclerView.Adapter adapter) {
        // Ignores positions past the current list, which can happen if a tap lands while the list
        // is shorter.
        if (postion >= deskList.size()) return;
        onClickModel(deskList.get(postion));
    }

    protected abstract void onClickModel(DeskInfoModel model);

    void syncProduct() {
        // While a product sync runs, only a toast is shown; otherwise a failure with an empty
        // message ends silently.
        if (ProductSyncManager.getInstance().isSync()) {
            toast(I18nUtils.getString(R.string.toast_product_is_sync));
            return;
        }
        DialogUtils.updateProduct(getMainActivity(), true, new Callback() {
            @Override
            public void onCallback(boolean success, String msg, Object obj) {
                if (success) {
                    toast(I18nUtils.getString(R.string.tong_bu_wan_cheng));
                } else if (!TextUtils.isEmpty(msg)) {
                    toast(msg);
                }
            }
        });
    }
}
