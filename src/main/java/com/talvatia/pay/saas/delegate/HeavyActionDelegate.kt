/*
 * Runs the dine-in table flow for the POS: picking a table, checking its state on the server,
 * opening it through rule or standard dialogs where needed, creating the first order and moving to
 * the cart or dish-confirm screen. A pick goes from selectTableDialog or hasChildTableList into
 * selectDesk. For a table in state "00" or a join request, that leads to openDesk,
 * showOpenTableSelectStandard or the rule fragment, then executeOpenDesk. Already open tables go
 * to selectDeskInfo, and a successful executeOpenDesk also ends in selectDeskInfo or
 * openSubDeskSuccess. The activity is held weakly and re-read at each use, so steps after it is
 * gone mostly do nothing. Shared state is the 2-second refresh stamp, the pick callback and the
 * visible-table filters.
 */
package com.talvatia.pay.saas.delegate

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.elvishew.xlog.XLog
import com.talvatia.pay.baselibrary.Messaage.BaseMessage
import com.talvatia.pay.baselibrary.Messaage.MessageType
import com.talvatia.pay.baselibrary.util.AppGlobals
import com.talvatia.pay.baselibrary.util.EventBusHelp
import com.talvatia.pay.baselibrary.util.FyRes
import com.talvatia.pay.dialog.customkeyboard.MyNumberDialog
import com.talvatia.pay.http.HttpStatus
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.LMAppConfig
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.activity.BaseActivity
import com.talvatia.pay.saas.activity.ConfirmDishsActivity
import com.talvatia.pay.saas.activity.OrderCartActivity
import com.talvatia.pay.saas.activity.product.ProductListActivity
import com.talvatia.pay.saas.calc.AppCalcManager
import com.talvatia.pay.saas.cart.CartHelps
import com.talvatia.pay.saas.cart.ShopCartManager
import com.talvatia.pay.saas.config.SSAppConfig
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.data.OnDataListener
import com.talvatia.pay.saas.dialog.DialogUtils
import com.talvatia.pay.saas.dialog.PickTableDialog
import com.talvatia.pay.saas.fragment.heavyMeal.OpenTableConfigFragment
import com.talvatia.pay.saas.fragment.heavyMeal.OpenTableSelectRuleFragment
import com.talvatia.pay.saas.jarmodel.DetailStandardModel
import com.talvatia.pay.saas.jarmodel.OrderModel
import com.talvatia.pay.saas.listener.CustomCallBack
import com.talvatia.pay.saas.login.LoginCtrl
import com.talvatia.pay.saas.manager.DeskActionWorkManager
import com.talvatia.pay.saas.manager.DeskStateManager
import com.talvatia.pay.saas.manager.OrderCacheManager
import com.talvatia.pay.saas.manager.SqliteProductManager
import com.talvatia.pay.saas.manager.TableCacheManager
import com.talvatia.pay.saas.message.BooleanMessage
import com.talvatia.pay.saas.message.ModelMessage
import com.talvatia.pay.saas.model.CashierInfoModel
import com.talvatia.pay.saas.model.DeskFeeRuleModel
import com.talvatia.pay.saas.model.DeskInfoModel
import com.talvatia.pay.saas.model.LevelProductModel
import com.talvatia.pay.saas.model.ProductModel
import com.talvatia.pay.saas.model.UserModel
import com.talvatia.pay.saas.params.InitDiglogParams
import com.talvatia.pay.saas.params.OrderParams
import com.talvatia.pay.saas.permission.AppPermissionHelps
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.DateFormatCacher
import com.talvatia.pay.saas.utils.MmkvUtil
import com.talvatia.pay.saas.utils.StringHelp
import com.talvatia.pay.saas.views.datepicker.DateFormatUtils
import com.talvatia.pay.translate.I18nUtils
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashSet
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus

/**
 * 重餐
 */
class HeavyActionDelegate(var activityWrf: WeakReference<BaseActivity?>,private var preSelectDish:Boolean) {

    /**
     * Time in ms of the last successful server desk-state reply in selectDeskInfo. Starting at 0
     * means the first call always goes to the network, because now minus 0 is far above 2000.
     */
    protected var loadDeskTime: Long = 0
    val TAG = "HeavyActionDelegate"

    /**
     * Receives the termId when a desk-state request starts and null when it ends, fails or times
     * out, so a UI can show and hide a loading state per table.
     */
    private var deskEnterLoadingListener: OnDeskEnterLoadingListener? = null
    /**
     * Bound to the main looper, so the timeout clear runs on the UI thread whichever thread
     * scheduled it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Fallback that hides the loading state if no reply arrives. It is posted
     * DESK_ENTER_LOADING_TIMEOUT ms after a start notification.
     */
    private val clearDeskEnterLoading = Runnable {
        deskEnterLoadingListener?.onDeskEnterLoading(null)
    }

    /**
     * Built on first access from whatever activity the weak reference holds at that moment, not
     * when the delegate is constructed.
     */
    private val keyBoardDialog by lazy { MyNumberDialog(activityWrf.get()) }

    /**
     * Contract for the loading indicator: a non-null termId means loading for that table; null
     * means stop.
     */
    interface OnDeskEnterLoadingListener {
        fun onDeskEnterLoading(termId: String?)
    }

    /**
     * Detaching with null also removes any pending timeout runnable, so nothing stays queued on
     * the main handler for this delegate.
     */
    fun setDeskEnterLoadingListener(listener: OnDeskEnterLoadingListener?) {
        deskEnterLoadingListener = listener
        if (listener == null) mainHandler.removeCallbacks(clearDeskEnterLoading)
    }

    /**
     * Removes any pending timeout first, so only one timer exists at a time. Example: notify("T1")
     * at 0 s posts a clear for 10 s; notify(null) at 3 s cancels that timer and reports null at
     * once.
     */
    private fun notifyDeskEnterLoading(termId: String?) {
        mainHandler.removeCallbacks(clearDeskEnterLoading)
        deskEnterLoadingListener?.onDeskEnterLoading(termId)
        if (termId != null) mainHandler.postDelayed(clearDeskEnterLoading, DESK_ENTER_LOADING_TIMEOUT)
    }

    /**
     * The calendar and the formatter below are instance fields reused by every updateTime call, so
     * updateTime must not run on two threads at once.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Pattern used to parse each desk's openTm in updateTime; a string in any other shape throws
     * there and that desk is skipped.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Shows the table picker limited to deskStatus (by default "00", "02", "04" and "01"). The
     * optional callback is kept so that selectDeskInfo hands the refreshed desk back instead of
     * navigating.
     */
    @JvmOverloads
    fun selectTableDialog(
        makeOrder: Boolean,
        deskStatus: Array<String> = arrayOf("00", "02", "04", "01"),
        curDeskModel: DeskInfoModel? = null,
        callback: ((DeskInfoModel) -> Unit)? = null
    ) {
        // Returns before the callback is stored, so a missing activity leaves any earlier callback
        // in place.
        if (activityWrf.get() == null) return
        // Stored even when null. That clears an earlier callback and lets selectDeskInfo take its
        // normal navigation path.
        mSelectTableCallBack = callback;
        val params = InitDiglogParams(0, deskStatus)
        params.currentModel = curDeskModel
        val dialog = PickTableDialog(activityWrf.get(), params)
        // loadCacheTableInfo calls its callback synchronously at its end, so the visibility
        // filters are set on the dialog before show() runs.
        if (makeOrder) {
            loadCacheTableInfo {
                dialog.mCanVisibleList = canVisibleList
                dialog.mCanVisibleAreaSet = canVisibleAreaSet
            }
        }
        // Only the first picked desk is used; any further entries in the list are ignored.
        dialog.setOnConfrimListener { deskInfoList, _, _, _, _ ->
            if (deskInfoList.isNotEmpty()) {
                val selectDeskModel = deskInfoList[0] as DeskInfoModel
                // The guest count resets to 0 unless curDeskModel was given; moving from a table
                // with curSeatNum 4 keeps 4 on the new one.
                selectDeskModel.curSeatNum = 0
                if (curDeskModel != null) {
                    selectDeskModel.curSeatNum = curDeskModel.curSeatNum
                }
                // The table's state is checked again on the server before entering. Code "600002"
                // sends the user back to the main activity. Any other result, including a failure,
                // continues into selectDesk without the reservation check.
                DataManager.getInstance()
                    .saasDeskState(selectDeskModel.termId) { deskInfoModelHttpStatus ->
                        if (deskInfoModelHttpStatus.code == "600002") {
                            backMainActivity()
                        } else {
                            selectDesk(false, null, selectDeskModel)
                        }
                    }
            }
            // Dismissed at once for every confirm; the state reply and selectDesk run later from
            // the network callback.
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * TermIds this device may show, or null when nothing is saved or nothing matched. Written only
     * by loadCacheTableInfo.
     */
    var canVisibleList: MutableList<String>? = null
        private set
    /**
     * Area ids of the tables in canVisibleList, in insertion order, with the same null rule.
     */
    var canVisibleAreaSet: MutableSet<Long>? = null
        private set
    /**
     * Set by selectTableDialog. While non-null, selectDeskInfo keeps the cart and passes the
     * refreshed desk here instead of starting a screen.
     */
    private var mSelectTableCallBack: ((DeskInfoModel) -> Unit)? = null

    //选择桌
    fun selectDesk(checkReserve: Boolean, userModel: UserModel?, model: DeskInfoModel) {
        activityWrf.get()?.apply {
            lifecycleScope.launch {
                XLog.d(
                    this@HeavyActionDelegate.TAG + "selectDesk " + "选择桌台 " +
                            model.tableNm + " "
                )
                var curModel = model
                if (curModel.tableState == "00" || curModel.isFromJoinTable) {
                    // The permission id differs by project: a numeric id on phone POS and a string
                    // id otherwise. If the check fails, a toast is shown and the flow stops.
                    if (!AppPermissionHelps.actionCheckPermission(
                            if(LMAppConfig.isPhonePosProject()) 700403061500L else "501131")
                    ) {
                        activityWrf.get()?.showToast(
                            I18nUtils.getString(R.string.dang_qian_zhang_hao_wu_kai_tai_quan_xian)
                        )
                        return@launch
                    }
                    // Only when checkReserve is set and the table has reservations is the list
                    // shown first. Its callback re-enters with checkReserve false, so the dialog
                    // cannot come up twice.
                    if (checkReserve && DeskStateManager.getInstance()
                            .getReserveTableCount(curModel.termId) > 0
                    ) {
                        DialogUtils.showDeskReserveListDialog(activityWrf.get(), curModel) {
                            selectDesk(false, userModel, curModel)
                        }
                        return@launch
                    }
                    // Tables with level standards use the standard dialog, except in the ZZTQ
                    // project, which always goes through the rule path below.
                    if (SqliteProductManager.getInstance()
                            .hasTableLevel() && !LMAppConfig.isZZTQProject()
                    ) {
                        //开台标准
                        showOpenTableSelectStandard(curModel)
                    } else {
                        //普通模式
                        if (LoginCtrl.getInstance().userModel?.isCanOpenTableRule != true && !LMAppConfig.isZZTQProject()) {
                            openDesk(curModel)
                            return@launch
                        }

                        //选桌规则，查对开台有什么配置
                        try {
                            // A temp product must exist, found locally or created on the server,
                            // before rules can be applied; null stops the flow with a toast.
                            val product = getTempProduct()
                            if (product == null) {
                                AppInfoUtils.toast(I18nUtils.getString(R.string.wei_huo_qu_dao_lin_shi_shang_pin_dqing_que_ren_i));
                                return@launch;
                            }
                            // An empty rule list falls back to the plain open dialog, the same as
                            // for users without rule rights.
                            val rules = loadDeskFeeRule(model.termId)
                            if (rules.isNotEmpty()) {
                                val activity = activityWrf.get()

                                val mFragmentMgr = activity?.supportFragmentManager
                                if (activity != null && mFragmentMgr != null) {
                                    
                                    // The cart is emptied before the rule fragment is shown, using
                                    // the false variant of clearProducts.
                                    ShopCartManager.getInstance().clearProducts(false)
                                    val fragment = OpenTableSelectRuleFragment.newInstance()
                                    fragment.initData(curModel, rules)
                                    // showNow commits the fragment synchronously; the callback is
                                    // attached right after, once the fragment is already showing.
                                    fragment.showNow(mFragmentMgr, "select_relu")
                                    fragment.callBack = selectRuleCallBack(curModel,this@HeavyActionDelegate)
                                }
                            } else {
                                openDesk(curModel)
                            }
                        } catch (e: Throwable) {
                            XLog.i("excp: " + e.message)
                            AppInfoUtils.toast(I18nUtils.getString(R.string.huo_qu_zhuo_tai_gui_ze_shi_bai_dqing_dao_shou_yin_ji_duan_kai_tai));
                        }
                    }
                } else {
                    // Entering an already open table, so downstream screens do not treat it as a
                    // first open.
                    curModel.isFirstOpenDesk = false
                    selectDeskInfo(curModel)
                }
            }
        }
    }

    //选择开台桌台
    internal fun selectDeskInfo(selectDeskModel: DeskInfoModel) {
        val termId = selectDeskModel.termId
        // The current member is captured before any cart clearing, so the dish-confirm path can
        // restore it.
        var memberModel = AppCalcManager.getInstance().memberInfoModel ?: null;//锁定当前选中的会员
        // With no pre-selected dishes and no pick callback, this is a fresh entry: the member is
        // dropped and the cart emptied.
        if (!preSelectDish&&mSelectTableCallBack == null) {
            memberModel = null;
            ShopCartManager.getInstance().clearProducts()
        }
        //查找对应的购物车信息
        OrderCacheManager.loadCacheBefour()
        OrderCacheManager.loadHeavyCache(selectDeskModel)
        // ---- 处理刷新后的桌台信息 ----
        fun dispatchSelectedModel(fresh: DeskInfoModel?) {
            notifyDeskEnterLoading(null) // 收到任何答复都清除 loading
            if (fresh == null) return
            if (fresh.tableState == "00") {
                ActivityManager.getInstance().dismissDialog()
                return
            }
            if (mSelectTableCallBack != null) {
                mSelectTableCallBack?.invoke(fresh)
            } else if (preSelectDish) {
                // Puts the captured member back and refreshes the table cache with the order found
                // by actionId, before moving to dish confirmation.
                if (memberModel != null) {
                    AppCalcManager.getInstance().memberInfoModel = memberModel
                    TableCacheManager.getInstance().refreshCacheModel(
                        selectDeskModel,
                        SqliteProductManager.getInstance().findOrder(selectDeskModel.actionId),
                        memberModel,
                        null
                    )
                }
                val intent = Intent(activityWrf.get(), ConfirmDishsActivity::class.java)
                intent.putExtra("_index", 1)
                // The server copy is a different object, so the first-open flag from the local
                // model is copied onto it.
                fresh.isFirstOpenDesk = selectDeskModel.isFirstOpenDesk;// 传递首次开台标记
                intent.putExtra("_model", fresh)
                activityWrf.get()?.startActivity(intent)
                activityWrf.get()?.finish()
            } else {
                // 传递首次开台标记
                fresh.isFirstOpenDesk = selectDeskModel.isFirstOpenDesk
                val localConfig = SSAppConfig.getLocalConfig()
                // When cashier commission mode and per-order person selection are both on, the
                // person is chosen first and the callback continues to the cart.
                if (localConfig.isCashierCommissionMode && localConfig.isOrderSelectCommissionPerson) {
                    selectOpenPersonByMode(selectDeskInfoPersonCallBack(this, fresh))
                } else {
                    activityWrf.get()?.startActivity(OrderCartActivity::class.java, fresh)
                }
            }
        }

        // 节流：距上次刷新桌台不足 2s，跳过网络请求直接用本地数据跳转
        if (System.currentTimeMillis() - loadDeskTime < 2000) {
            XLog.i(TAG, "距离上次刷新桌台时间太近，跳过网络请求，直接用本地桌台信息跳转")
            val localDesk = SqliteProductManager.getInstance().findDeskInfo(termId)
            dispatchSelectedModel(localDesk ?: selectDeskModel)
            return
        }

        // The loading state is started only on the network path; every branch of the reply below
        // clears it.
        notifyDeskEnterLoading(termId)

        DataManager.getInstance()
            .saasDeskState(termId, object : OnDataListener<DeskInfoModel> {
                override fun callBack(status: HttpStatus<DeskInfoModel>) {
                    // Stops only when the activity is still referenced but reports it no longer
                    // exists. A cleared reference goes on, and its later ?. calls do nothing.
                    if (activityWrf.get() != null && activityWrf.get()?.isActivityExist() == false) {
                        notifyDeskEnterLoading(null) // 页面销毁也清除 loading
                        ActivityManager.getInstance().dismissDialog()
                        return
                    }

                    val deskModel = status.obj
                    if (status.success && deskModel is DeskInfoModel) {
                        // The throttle stamp is set only on success, so a failed request never
                        // blocks the next attempt.
                        loadDeskTime = System.currentTimeMillis()
                        // When the server returns empty remarks and the local model has some, the
                        // local remarks are kept and the merged row is saved.
                        if (TextUtils.isEmpty(deskModel.tableRemarks) && !TextUtils.isEmpty(
                                selectDeskModel.tableRemarks)) {
                            deskModel.tableRemarks = selectDeskModel.tableRemarks
                            SqliteProductManager.getInstance().saveOrUpdateDeskInfo(deskModel)
                        }
                        dispatchSelectedModel(deskModel)
                    } else {
                        notifyDeskEnterLoading(null) // 查台失败也清除 loading
                        activityWrf.get()?.toast(status.msg)
                        ActivityManager.getInstance().dismissDialog()
                    }
                }
            })
    }

    companion object {
        private const val DESK_ENTER_LOADING_TIMEOUT = 10_000L
    }
    //加载桌台规则详情
    private suspend fun loadDeskFeeRule(termId:String): List<DeskFeeRuleModel> = suspendCancellableCoroutine {
        DataManager.getInstance().loadTableFeeRule(termId,loadDeskFeeRuleListener(it))
    }

    //获取临时商品，没有就去创建
    private suspend fun getTempProduct(): ProductModel? = suspendCancellableCoroutine {
        val product = SqliteProductManager.getInstance().findTempProduct()
        if(product == null){
            DataManager.getInstance().addTempGoods(getTempProductListener(it))
        }else{
            it.resume(product)
        }
    }

    /**
     * 显示选择开台标准对话框
     */
    private fun showOpenTableSelectStandard(model:DeskInfoModel){
        val fragment = OpenTableConfigFragment()
        fragment.setDesk(model, true)
        // The fragment calls this when it needs a person; the chosen values go to the callback
        // built from the fragment's key.
        fragment.selectLegacyPerson = { key ->
            selectOpenPersonByMode(selectOpenPersonCallBack(key))
        }
        fragment.callBack = openTableStandardCallBack(model,this)
        ActivityManager.getInstance().currentActivity?.supportFragmentManager?.let {
            fragment.showNow(it, "select_relu")
        }
    }

    /**
     * 修改订单开台标准
     */
    fun onChangeStandardAction(desk:DeskInfoModel,order:OrderModel){
        val activity = activityWrf.get() ?: return
        val mChangeStandarddialog = OpenTableConfigFragment()
        mChangeStandarddialog.setChangeStandardOrder(order)
        // A mutable holder for the order is shared with the callback, so the callback can change
        // which order is current while the original is also passed in.
        val mChangeOrder = Ref.ObjectRef<OrderModel>()
        mChangeOrder.element = order
        mChangeStandarddialog.callBack = changeStandardCallBack(activity,desk,mChangeOrder,order)
        mChangeStandarddialog.showNow(activity.supportFragmentManager, "change_order_standard")
    }

    //开台
    private fun openDesk(model: DeskInfoModel) {
        //开台时清除当前桌台相关购物车
        DeskActionWorkManager.getInstance().clearCartProductList(model)
        val openTableDialog = OpenTableConfigFragment()
        openTableDialog.setDesk(model)
        openTableDialog.selectLegacyPerson = { key ->
            selectOpenPersonByMode(selectOpenPersonCallBack(key))
        }
        openTableDialog.callBack = openDeskCallBack(model,this)
        ActivityManager.getInstance().currentActivity?.supportFragmentManager?.let {
            openTableDialog.showNow(it, "open_table_config")
        }
    }

    /** 获取开台默认收银员对象 */
    private fun getDefaultOpenCashier(model: DeskInfoModel): CashierInfoModel? {
        return DataManager.getInstance().getCashierInfoById(resolveOpenCashierId(model))
    }

    /** 解析当前开台收银员 id，为空时取当前登录收银员 */
    private fun resolveOpenCashierId(model: DeskInfoModel): String {
        return model.openCashierId.takeIf { !it.isNullOrBlank() }
            ?: LoginCtrl.getInstance().userModel?.cashierId
            ?: ""
    }

    /** 解析当前开台收银员名称 */
    private fun resolveOpenCashierName(model: DeskInfoModel): String {
        return getDefaultOpenCashier(model)?.cashierName
            ?: LoginCtrl.getInstance().userModel?.loginName
            ?: ""
    }

    /**
     * 根据分账模式弹出不同选择框：
     * - 导购分账：选择员工
     * - 收银员分账：选择收银员
     * 回调三个参数：(提成员工idkey, 提成员工名称, 是否是提成)
     */
    fun selectOpenPersonByMode(callback: (String, String, Boolean) -> Unit) {
        val activity = activityWrf.get() ?: return;
        val localConfig = SSAppConfig.getLocalConfig()
        val cashierId = LoginCtrl.getInstance().userModel?.cashierId ?: ""
        if (localConfig.isShoppingGuideCommissionMode) {//导购
            //导购分账模式 -> 选择员工
            DialogUtils.selectMechanicDialog(activity,null) { userModel ->
                callback(userModel.mechanicId, userModel.userName, true)
            }
        } else {
            //收银员分账模式 -> 选择收银员
            DialogUtils.selectCashierDialog(activity,null, cashierId, false) { cashierModel ->
                callback(cashierModel.cashierId, cashierModel.cashierName, true)
            }
        }
    }

    //加入桌
    fun onJoinDeskAction(model: DeskInfoModel?) {
        // Setting isFromJoinTable makes selectDesk take the open path even for a table that is
        // already open.
        if (model == null) return
        model.isFromJoinTable = true
        selectDesk(false, LoginCtrl.getInstance().userModel, model)
    }

    /**
     * Short forms that default force to false and the success callback to null; all of them
     * resolve the cashier id from the model.
     */
    fun openDesk(model: DeskInfoModel, count: Long) {
        openDesk(model, count, false, null)
    }

    fun openDesk(model: DeskInfoModel, count: Long, force: Boolean) {
        openDesk(model, count, force, null)
    }

    fun openDesk(model: DeskInfoModel, count: Long, force: Boolean,selectRuleOpenTablesuccessCallBack: ((DeskInfoModel)->Unit)?) {
        executeOpenDesk(model, count, force,resolveOpenCashierId(model), selectRuleOpenTablesuccessCallBack)
    }

    /**
     * 加入桌：先获取子桌号，再开台，可传 openCashierId
     */
    internal fun openSubDesk(model: DeskInfoModel, count: Long, force: Boolean,openCashierId: String,selectRuleOpenTablesuccessCallBack: ((DeskInfoModel)->Unit)?=null) {
        model.isFromJoinTable = false
        DataManager.getInstance()
            .getSubTableListOrAdd(model) { deskInfoModelHttpStatus ->
                ActivityManager.getInstance().dismissDialog()
                if (deskInfoModelHttpStatus.success) {
                    val subModel = deskInfoModelHttpStatus.obj
                    subModel.openCashierId = openCashierId
                    subModel.hasNormalStandard =
                        model.hasNormalStandard
                    subModel.tableRemarks = model.tableRemarks
                    subModel.eatEndTime =
                        model.eatEndTime
                    subModel.isFromJoinTable = true;//加入桌标志，开台成功后走加入桌成功流程
                    subModel.commissionCalcList =
                        model.commissionCalcList//加入桌的计费规则参数
                    executeOpenDesk(subModel, count, force, openCashierId,selectRuleOpenTablesuccessCallBack)
                } else {
                    AppInfoUtils.toast(deskInfoModelHttpStatus.msg);
                }
            }
    }

    //加入桌成功
    private fun openSubDeskSuccess(model: DeskInfoModel){
        model.isFromJoinTable = false
        DeskActionWorkManager.getInstance().deskInfoModel = model
        if(ActivityManager.getInstance().currentActivity is ProductListActivity){
            EventBusHelp.post(ModelMessage(59,model));
        }else{
            ActivityManager.getInstance().removeActivity(
                OrderCartActivity::class.java
            )
            ActivityManager.getInstance().removeActivity(
                ConfirmDishsActivity::class.java
            )
            ShopCartManager.getInstance().clearProducts()
            //开台成功
            ActivityManager.getInstance().currentActivity.startActivity(
                ProductListActivity::class.java, model
            )
        }
    }


    /**
     * 是否选择选择子桌。否则直接开台，各种场景判断是否能直接开台
     *  [userModel] 选择桌控制的用户权限
     *  [deskInfoModel] 要开的桌对象
     */
    fun hasChildTableList(userModel: UserModel?, deskInfoModel: DeskInfoModel):Boolean{
        val childList = SqliteProductManager.getInstance().findDeskChildList(deskInfoModel.termId,"01","02","04")
        if (childList != null && childList.size >= 1) {
            //存在子桌，需要选桌
            val rootDeskInfo = SqliteProductManager.getInstance().findDeskInfo(deskInfoModel.termId);
            if (rootDeskInfo != null) {
                //把主桌排在第一个
                childList.add(0, rootDeskInfo)
            }
            // For a desk coming from a reservation, each listed table shows the guest count
            // entered for this opening.
            updateTime(childList){
                m->
                if(deskInfoModel.isFromReserve){//// 更新就餐人数（预定转开台时，优先取当前开台的人数）
                    m.curSeatNum = deskInfoModel.curSeatNum
                }
            }
            // The picked table inherits the source desk's reserve flag, cashier and seats.
            // Reservation details and fee parameters are copied only when a reservation model is
            // attached.
            DialogUtils.showDeskChildDialog(activityWrf.get(), childList) { model ->
                model.isFromReserve = deskInfoModel.isFromReserve
                model.openCashierId = deskInfoModel.openCashierId;//预定选中的使用当时选中的
                model.seatNum = deskInfoModel.seatNum
                if (deskInfoModel.deskReserveModel != null) {
                    model.reserveNo = deskInfoModel.reserveNo
                    model.deskReserveModel = deskInfoModel.deskReserveModel
                    model.curSeatNum = deskInfoModel.curSeatNum
                    model.commissionCalcList = deskInfoModel.commissionCalcList
                }
                selectDesk(!deskInfoModel.isFromReserve, userModel, model)
            }
            return true
        } else {
            selectDesk(!deskInfoModel.isFromReserve, userModel, deskInfoModel)
            return false
        }
    }

    //执行开台
    internal fun executeOpenDesk(
        subModel: DeskInfoModel,
        count: Long,
        force: Boolean,
        openCashierId: String,
        selectRuleOpenTablesuccessCallBack: ((DeskInfoModel)->Unit)? = null){
        if (subModel.tableState != "00") {
            AppInfoUtils.toast(I18nUtils.getString(R.string.dang_qian_zhuo_tai_bu_shi_kong_xian_de_i))
            return;
        }
        subModel.curSeatNum = count
        subModel.openTm = DateFormatCacher.getYYYY_MM_dd_HHmmss().format(Date())
        subModel.openCashierId = openCashierId
        TableCacheManager.getInstance().clearHeavyCache(subModel.termId)
        DataManager.getInstance()
            .saasOpenDesk(force, subModel) { deskInfoModelHttpStatus ->
                if (deskInfoModelHttpStatus.success) {
                    subModel.isFirstOpenDesk = true // 开台时，设置首次开台标记
                    // 应用桌台预定
                    DeskActionWorkManager.getInstance().applyDeskReserve(subModel)
                    EventBus.getDefault().post(
                        BooleanMessage(
                            MessageType.UPDATE_DESK, true
                        )
                    )
                    if (selectRuleOpenTablesuccessCallBack != null){
                        //开台成功
                        selectRuleOpenTablesuccessCallBack(subModel)
                    }else{
                        if (subModel.isFromJoinTable) {
                            openSubDeskSuccess(subModel)
                        } else {
                            selectDeskInfo(subModel)
                        }
                    }
                } else {
                    // For code "600002" the table state is fetched again and a desk-update event
                    // is posted before asking the user to retry; other failures show the message
                    // and go to the shared HTTP error handler.
                    if ("600002" == deskInfoModelHttpStatus.code) {
                        DataManager.getInstance().saasDeskState(subModel.termId) {
                            EventBus.getDefault().post(
                                BooleanMessage(
                                    MessageType.UPDATE_DESK, true
                                )
                            )
                            activityWrf.get()
                                ?.showToast(
                                    I18nUtils.getString(R.string.zhuo_tai_zhuang_tai_zhong_xin_shua_xin_dqing_zhong_shi)
                                )
                        }
                    } else {
                        activityWrf.get()?.showToast(deskInfoModelHttpStatus.msg)
                        ActivityManager.getInstance()
                            .handleHttpError(deskInfoModelHttpStatus)
                    }
                }
            }
    }

    /**
     * Generates a Java overload without the callback.
     */
    @JvmOverloads
    //更新桌台时间
    fun updateTime(deskList: List<DeskInfoModel>?, callback: ((DeskInfoModel) -> Unit)? = null) {
        if (deskList != null && deskList.isNotEmpty()) {
            for (tableInfo in deskList) {
                try {
                    callback?.invoke(tableInfo)
                    calendar.time = dateFormat.parse(tableInfo.openTm)
                    tableInfo.openTimeStr = StringHelp.formatDate(calendar.timeInMillis)
                } catch (e: Exception) {
                }
            }
        }
    }

    //加载本设备可见桌台
    fun loadCacheTableInfo(callback: CustomCallBack){
        if(LMAppConfig.isDeskProject()){
            val canVisibleTableKeys = MmkvUtil.get(LMAppConfig.saveTableKey, "")?:"";
            XLog.i("  loadCacheTableInfo $canVisibleTableKeys   findDeskInfoList : ${SqliteProductManager.getInstance().findDeskInfoList().size}")
            if(!TextUtils.isEmpty(canVisibleTableKeys)){
                // Empty pieces are dropped, so "A,,B" gives [A, B].
                val keys = canVisibleTableKeys.split(",").filter { it.isNotEmpty() }
                XLog.i("  loadCacheTableInfo $canVisibleTableKeys  list :$keys ")
                canVisibleAreaSet = LinkedHashSet();
                canVisibleList= ArrayList()
                keys.forEach {
                    val deskModel = SqliteProductManager.getInstance().findDeskInfo(it)
                    //验证桌台在本设备是否存在
                    if(deskModel!=null){
                        canVisibleList?.add(it);
                        canVisibleAreaSet?.add(deskModel.areaId)
                    }else{
                        XLog.i("  本设备没有这桌台 ："+it+" ${deskModel}")
                    }
                }
                //这里再处理一次，因为又可能分配的桌台有被删除的情况
                if(canVisibleList!!.size<keys.size){
                    val builder = StringBuilder()
                    canVisibleList?.forEach {
                        if(!TextUtils.isEmpty(it)){
                            builder.append(",")
                        }
                        builder.append(it)
                    }
                    XLog.i(" save ：” loadCacheTableInfo canVisibleList  $canVisibleList  canVisibleAreaSet ${canVisibleAreaSet}")
                    MmkvUtil.put(LMAppConfig.saveTableKey,builder.toString())
                }

                // Empty results become null, so callers see the same value for "nothing saved" and
                // "nothing matched".
                if(canVisibleList!!.isEmpty()){
                    canVisibleList = null;
                }
                if(canVisibleAreaSet!!.isEmpty()){
                    canVisibleAreaSet = null
                }
            }else{
                canVisibleList = null
                canVisibleAreaSet = null
            }
        }
        callback.callback()
    }

    /**
     * Builds a pre-order for the table from an emptied cart plus the table's default products, and
     * adds the table charge fee line when there is one. The cashier discount is 100.0. On success
     * the cart screen is removed and the table is updated 500 ms later; the dialog is dismissed on
     * both outcomes.
     */
    internal fun createOrder(deskInfoModel: DeskInfoModel) {
        XLog.i("休闲模式开台选规则-创建订单 " + deskInfoModel.getEatingModel())
        val orderParams = OrderParams()
        orderParams.setHeavy(true)
        orderParams.setTableTalvatiaId(deskInfoModel.getTermId())
        orderParams.setTableTermName(deskInfoModel.getTableNm())
        orderParams.setTableRemarks(deskInfoModel.getTableRemarks())
        orderParams.setGuestsCount(deskInfoModel.getCurSeatNum())
        orderParams.setPreOrder(true)
        orderParams.detailList.clear()
        orderParams.setMealCode("")
        orderParams.setOrderModel(
            DeskStateManager.getInstance().getEatingModelByAreaId(deskInfoModel.getAreaId()))
        ShopCartManager.getInstance().clearProducts()
        CartHelps.addDefaultProducts(deskInfoModel)
        CartHelps.orderProductToParams(
            ShopCartManager.getInstance().getNewProductList(),
            deskInfoModel,
            null,
            orderParams)
        val chargeFeeParam =
            DeskActionWorkManager.getInstance().getTableChargeFeeParam(deskInfoModel, null)
        if (chargeFeeParam != null) {
            orderParams.detailList.add(chargeFeeParam)
        }
        orderParams.setCashierDisAmt(ShopCartManager.getInstance().getNewDisAmt())
        orderParams.setOrderDisAmt(ShopCartManager.getInstance().getNewDisAmt())
        orderParams.setCashierDiscount(100.0)
        orderParams.setIsPrintSettleList("1")
        DataManager.getInstance()
            .saasCreateOrder(orderParams) { orderModelHttpStatus ->
                if (orderModelHttpStatus.success) {
                    val orderModel = orderModelHttpStatus.obj as OrderModel
                    XLog.i("休闲模式 -- 创建订单 单号：" + orderModel.orderModel)
                    ActivityManager.getInstance().removeActivity(OrderCartActivity::class.java)
                    // Runs on the activity's root view after 500 ms. It sets the table to state
                    // "02" with the new order number and saves it, then either posts a ZZTQ update
                    // event or opens the cart.
                    activityWrf.get()?.mRootView?.postDelayed({
                        deskInfoModel.tableState = "02"
                        deskInfoModel.orderNo = orderModel.orderNo
                        SqliteProductManager.getInstance().saveOrUpdateDeskInfo(deskInfoModel)
                        if (LMAppConfig.isZZTQProject()) {
                            EventBusHelp.post(BaseMessage(MessageType.TQ_TABLE_INFO_UPDATE))
                        } else {
                            activityWrf.get()?.startActivity(
                                OrderCartActivity::class.java, deskInfoModel)
                        }
                    }, 500)
                } else {
                    AppInfoUtils.toast(orderModelHttpStatus.msg)
                }
                ActivityManager.getInstance().dismissDialog()
            }
    }

    //处理套餐
    internal fun createStandardOrder(dialog:OpenTableConfigFragment,deskInfoModel: DeskInfoModel, selectLevelProducts: List<LevelProductModel>) {
        XLog.i("自助餐-创建订单 " + deskInfoModel.getEatingModel())
        val orderParams = OrderParams()
        orderParams.setHeavy(true)
        orderParams.setTableTalvatiaId(deskInfoModel.getTermId())
        orderParams.setTableTermName(deskInfoModel.getTableNm())
        orderParams.setTableRemarks(deskInfoModel.getTableRemarks())
        orderParams.setGuestsCount(deskInfoModel.getCurSeatNum())
        if (deskInfoModel.getEatEndTime() > 0) {
            orderParams.setBuffetStartTimeLimit(DateFormatUtils.long2Str(System.currentTimeMillis(), true, true))
            orderParams.setBuffetEndTimeLimit(DateFormatUtils.long2Str(deskInfoModel.getEatEndTime(), true, true))
        }
        orderParams.setPreOrder(true)
        orderParams.detailList.clear()
        orderParams.setMealCode("")
        orderParams.setOrderModel(
            DeskStateManager.getInstance().getEatingModelByAreaId(deskInfoModel.getAreaId()))
        ShopCartManager.getInstance().clearProducts()
        CartHelps.addDefaultProducts(deskInfoModel)
        CartHelps.orderProductToParams(
            ShopCartManager.getInstance().getNewProductList(),
            deskInfoModel,
            null,
            orderParams)
        orderParams.setCashierDisAmt( ShopCartManager.getInstance().newDisAmt)
        orderParams.setOrderDisAmt(ShopCartManager.getInstance().newDisAmt)
        orderParams.setCashierDiscount(100.0)
        orderParams.setIsPrintSettleList("1")

        //是否存在普通标准
        val hasNormal = selectLevelProducts.any { it.isNormal }
        orderParams.setHasNormalStandard(if (hasNormal) "1" else "0")
        // Specs of non-normal levels with selectCount above 0 become lines that use
        // standardGoodsPrice for every price field. Example: price 30 with selectCount 2 gives one
        // line with goodsNumber 2.0 at 30.
        selectLevelProducts.filter { !it.isNormal }.forEach { level ->
            level.userList.forEach { spec ->
                if (spec.selectCount > 0) {
                    orderParams.detailList.add(OrderParams.ProductParam().apply {
                        this.setDetailType("STANDARD_GOODS")
                        this.goodsCashierDiscount = 100.0// 默认收银折扣100
                        this.cashierDisPrice = spec.standardGoodsPrice
                        this.goodsMemberPrice = spec.standardGoodsPrice
                        this.goodsPrice = spec.standardGoodsPrice
                        this.goodsNumber = spec.selectCount.toDouble()
                        this.detailStandardData = DetailStandardModel(level,spec)
                        this.goodsId = level.goodsId
                        this.goodsName = spec.mealStdName
                        this.setIsFixedPriceGoods("1")
                        this.dishPrintState = "1"
                    })
                }
            }
        }

        DataManager.getInstance().saasCreateOrder(orderParams) { orderModelHttpStatus ->
            if (orderModelHttpStatus.success) {
                dialog.dismiss()
                val orderModel = orderModelHttpStatus.obj as OrderModel
                // The created order is cached before the screen change, so the cart opened 500 ms
                // later can read it.
                OrderCacheManager.setOrderModel(orderModel)
                ActivityManager.getInstance().removeActivity(OrderCartActivity::class.java)
                activityWrf.get()?.mRootView?.postDelayed({
                    deskInfoModel.tableState = "02"
                    deskInfoModel.orderNo = orderModel.orderNo
                    SqliteProductManager.getInstance().saveOrUpdateDeskInfo(deskInfoModel)
                    if (LMAppConfig.isZZTQProject()) {
                        EventBusHelp.post(BaseMessage(MessageType.TQ_TABLE_INFO_UPDATE))
                    } else {
                        activityWrf.get()?.startActivity(OrderCartActivity::class.java, deskInfoModel)
                    }
                }, 500)
            } else {
                AppInfoUtils.toast(orderModelHttpStatus.msg)
            }
            ActivityManager.getInstance().dismissDialog()
        }
    }

    /**
     * Shows the desk-state toast, then 500 ms later starts the main activity from the current one
     * and empties the cart using the false variant.
     */
    private fun backMainActivity() {
        AppInfoUtils.toast(FyRes.getString(R.string.toast_desk_stats_hint));
        ActivityManager.getInstance().currentActivity.window.decorView.postDelayed({
            ActivityManager.getInstance().currentActivity.startActivity(AppGlobals.getMainAct());
            ShopCartManager.getInstance().clearProducts(false);
        }, 500);
    }
}
