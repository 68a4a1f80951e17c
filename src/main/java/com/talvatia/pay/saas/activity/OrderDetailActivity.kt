/*
 * Shows one order's details on a screen that can also act on the order. onCreate validates the
 * order number, plus a shop id when a JSON "params" extra is present, which also makes the screen
 * view-only; initViews then builds an OrderHandleDelegate whose after-action callback reloads the
 * order. Each load shows a pulsing skeleton and asks the delegate for the order; on success it
 * stores the result in model, rebinds every section through updateData and fetches receipt JSON
 * for an optional preview. The amount, extra, payment and refund cards all come from scanning
 * om.priceList from index om.detailList.size onward, and several of those builders treat title
 * rows as section markers. Button visibility is settled in a fixed order: order state, then
 * project and device type, then permission checks, and the bottom bar is hidden last if none of
 * its buttons is still visible.
 */
package com.talvatia.pay.saas.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talvatia.pay.baselibrary.util.DisplayUtil
import com.talvatia.pay.baselibrary.util.FyRes
import com.talvatia.pay.baselibrary.util.HiStatusBar
import com.talvatia.pay.device.utils.NewPrintUtils
import com.talvatia.pay.device.utils.TicketJsonParser
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.CustomApplicaiton
import com.talvatia.pay.saas.LMAppConfig
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.adapter.OrderProductAdapter
import com.talvatia.pay.saas.data.ConstHelps
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.databinding.ActivityOrderDetailBinding
import com.talvatia.pay.saas.delegate.OrderHandleDelegate
import com.talvatia.pay.saas.dialog.DiscountDetailBottomDialog
import com.talvatia.pay.saas.dialog.DiscountDetailItem
import com.talvatia.pay.saas.dialog.MorePrintDialog
import com.talvatia.pay.saas.dialog.OrderTicketPreviewDialog
import com.talvatia.pay.saas.fragment.order.OrderListFragment
import com.talvatia.pay.saas.jarmodel.OrderModel
import com.talvatia.pay.saas.jarmodel.OrderProductModel
import com.talvatia.pay.saas.manager.DeskActionWorkManager
import com.talvatia.pay.saas.manager.ScanCodeManager
import com.talvatia.pay.saas.model.OfferPriceModel
import com.talvatia.pay.saas.model.PriceModel
import com.talvatia.pay.saas.model.PricePayTypeModel
import com.talvatia.pay.saas.model.PriceTitleModel
import com.talvatia.pay.saas.model.UserModel
import com.talvatia.pay.saas.model.oldModels.ExtendOrderModelObject
import com.talvatia.pay.saas.params.OrderDetailParams
import com.talvatia.pay.saas.permission.AppPermissionHelps
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.saas.utils.RoundedBackgroundSpan
import com.talvatia.pay.saas.utils.StringHelp
import com.talvatia.pay.translate.I18nUtils
import org.json.JSONObject

class OrderDetailActivity : BaseActivity() {

    companion object {
        /**
         * Intent key for the order number; onCreate reads it as a Long with default 0, and any
         * value under 100 ends the screen.
         */
        val INTENT_ORDER_ID = "intent_order_id"

        /**
         * 跳转到订单详情
         *
         * @param isCanBackPrint 是否可以手动打小票
         */
        fun toThere(activity: Activity, orderNo: Long, isCanBackPrint: Boolean = false) {
            val intent = Intent()
            intent.putExtra(INTENT_ORDER_ID, orderNo)
            // The "_index" extra carries isCanBackPrint; onCreate copies it into printBack, which
            // decides whether printBackTv is shown for non-refund orders.
            intent.putExtra("_index", isCanBackPrint)
            intent.setClass(activity, OrderDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Inflated at the end of onCreate, after the order number is validated; initViews and every
     * callback read it, so none of them may run before that point.
     */
    lateinit var binding: ActivityOrderDetailBinding

    /**
     * Whatever this starts as, onCreate sets it from the "_index" extra (default false) and then
     * forces it to false on desk projects.
     */
    private var printBack = true
    /**
     * Created in initViews; it holds the current model and the bottom-button binding, and its
     * callback reloads the order after an action.
     */
    lateinit var delegate: OrderHandleDelegate
    /**
     * Taken from the "params" JSON or from INTENT_ORDER_ID; onCreate finishes the screen while it
     * is still below 100.
     */
    var orderNo: Long = 0
    /** 只查看订单，不操作： */
    var hideAllBtn: Boolean = false

    /**
     * Filled only from the "params" JSON; otherwise the empty string goes into the request params.
     */
    var shopId: String = ""
    private var productListAdapter: OrderProductAdapter? = null
    /**
     * Non-null only after the server returned a non-empty ticket for the current load;
     * loadOrderTicket clears it at the start of every load.
     */
    private var orderTicketJson: String? = null
    /**
     * detailNo values of package products whose child rows are shown. Nothing clears it, so
     * expansions survive the reloads the delegate triggers.
     */
    private val expandedPackageIds = HashSet<Long>()

    /**
     * Built lazily the first time loadOrderDetail touches it, so it captures the orderNo and
     * shopId that onCreate already settled. The same instance is updated in place and reused on
     * every reload.
     */
    private val orderDetailparams: OrderDetailParams by lazy {
        OrderDetailParams().apply {
            orderNo = this@OrderDetailActivity.orderNo.toString()
            fromType = 2
            this.shopId = this@OrderDetailActivity.shopId
            if (LMAppConfig.isRetailApp()) {
                returnGoodsLogo = "1"
            }
        }
    }

    /**
     * Null until the first successful load, then replaced by each successful reload; the print,
     * invoice and points handlers read it.
     */
    var model: OrderModel? = null

    /**
     * Built once by createUserModel on first use; its flags gate the gas-station tag, invoice and
     * points buttons.
     */
    val mUserModel: UserModel by lazy { createUserModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HiStatusBar.setStatusBar(
            this,
            true,
            FyRes.getColor(R.color.home_pager_top_color_1),
            false
        )

        // View-only entry. If the JSON lacks an order number of at least 100 or a shop id, the
        // screen finishes without a toast and before any layout is inflated.
        if (intent.hasExtra("params")) {
            val jsonObject = JSONObject(intent.getStringExtra("params"))
            orderNo = jsonObject.optLong("orderNo")
            shopId = jsonObject.optString("shopId")
            if (orderNo < 100 || TextUtils.isEmpty(shopId)) {
                finish()
                return
            }
            hideAllBtn=true
            printBack = false
        }
        // Falls back to the normal intent extra only when the "params" path did not already supply
        // a usable number.
        if (orderNo < 100) {
            orderNo = intent.getLongExtra(INTENT_ORDER_ID, 0)
        }
        if (orderNo < 100) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.shu_ju_you_wu_iii))
            finish()
            return
        }
        // This runs on both entry paths, so the value read here replaces anything set above.
        printBack = intent.getBooleanExtra("_index", false)
        //桌台小票，不在支持后台打印
        if (LMAppConfig.isDeskProject()) {
            printBack = false
        }

        // Inflating only after validation means the early finish() calls above never build the
        // view tree.
        binding = ActivityOrderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initViews() {
        // The delegate drives the bottom buttons in binding.btnView; its lambda runs after an
        // order action so the screen shows fresh data.
        delegate = OrderHandleDelegate(this, mUserModel, binding.btnView) {
            //回调，一般是操作后需要刷新
            loadOrderDetail()
        }.apply {
            // The view-only flag is handed over before any data arrives, so the delegate knows it
            // from the first bind.
            setMHideAllBtn(hideAllBtn)
        }
        val orderProductAdapter = OrderProductAdapter(this)
        orderProductAdapter.setInDetailView(true)
        productListAdapter = orderProductAdapter
        // A second click removes the id again. remove() returns false when the id was absent, and
        // only then is it added, so each click toggles the package. The list is then rebuilt
        // locally without a server reload.
        orderProductAdapter.setOnPackageClickListener(object : OrderProductAdapter.OnPackageClickListener {
            override fun onPackageClick(product: OrderProductModel) {
                if (!expandedPackageIds.remove(product.detailNo)) {
                    expandedPackageIds.add(product.detailNo)
                }
                refreshGoodsDisplayList()
            }
        })
        binding.productListView.adapter = productListAdapter
        initListener()
        // The first load. Later loads come from the delegate's callback.
        loadOrderDetail()
    }

    /**
     * Rebinds every section from the order. It runs on each successful reload, so each view's
     * visibility is reset here rather than assumed from its previous state.
     */
    private fun updateData(model: OrderModel?) {
        if (model == null) {
            return
        }
        delegate.model = model
        // The count includes every package child whether or not it is expanded. For example, 3
        // top-level products where one package holds 2 children gives 3 + 2 = 5.
        val count = model.tmList?.size ?: 0
        val packageChildCount = model.tmList?.sumOf { it.packageDetailList?.size ?: 0 } ?: 0
        binding.productTotalCountTv.text = I18nUtils.getString(R.string.gong_yis_jian, count + packageChildCount)
        val goodsList = buildGoodsDisplayList(model)
        // The adapter gets the expanded set as well as the flattened list, so it can tell which
        // package rows are currently open.
        productListAdapter?.setExpandedPackageIds(expandedPackageIds)
        productListAdapter?.setList(goodsList, model)
        productListAdapter?.setShowAllSize(goodsList.size)
        bindAdditionalItemsCard(model)
        bindOrderAmountCard(model)
        bindPaymentInfoCard(model)
        binding.completeTimeTv.text = model.finshTm
        binding.updateTimeTv.text = model.recUpdTm
        binding.createTimeTv.text = model.crtTmStr
        // Refund time rows start hidden and are shown again only in the refund branch below.
        binding.refundTimeTitleTv.visibility = View.GONE
        binding.refundTimeTv.visibility = View.GONE
        if (model.isMarketGroupOrder) {
            binding.marketGroupStatusTv.visibility = View.VISIBLE
            // The label is a span with a red rounded background built by getMarketGroupTxt.
            binding.marketGroupStatusTv.text = getMarketGroupTxt(model)
        }
        //挂帐支付
        if (model.isCellOrder) {
            binding.orderAmountCard.totalRealAmtTitleTv.text = I18nUtils.getString(R.string.day_order_in_tag)
        } else {
            binding.orderAmountCard.totalRealAmtTitleTv.text = I18nUtils.getString(R.string.zong_shi_shou)
        }
        //退款订单
        if (model.isRefundOrder) {
            binding.completeTimeTv.visibility = View.VISIBLE
            binding.completeTimeTitleTv.visibility = View.VISIBLE
            binding.refundTimeTitleTv.visibility = View.VISIBLE
            binding.refundTimeTv.visibility = View.VISIBLE
            binding.refundTimeTv.text = model.refundTm

            binding.printBackTv.visibility = View.GONE
            binding.printOrderTv.text = I18nUtils.getString(R.string.da_yin_tui_kuan_dan)
        } else {
            // The print button is made visible first and then hidden in two cases. The permission
            // and pad checks further down run later, so they can still hide it.
            binding.printOrderTv.text = I18nUtils.getString(R.string.da_yin_jie_zhang_dan)
            binding.printOrderTv.visibility = View.VISIBLE
            //如果是桌台并且不是pos机器，不能打结账单
            if (LMAppConfig.isDeskProject() && !CustomApplicaiton.isPosDevice) {
                binding.printOrderTv.visibility = View.GONE
            }
            //餐饮系统订单可以支付的状态不能打印结账单
            if (model.isHeavyOrder && model.isCanPay) {
                binding.printOrderTv.visibility = View.GONE
            }
            binding.printBackTv.visibility = if (printBack) View.VISIBLE else View.GONE
        }
        //订单编号
        binding.orderNoTv.text = model.orderNoStr
        // Shown up front and hidden only when there is neither a refund reason nor a cancel
        // reason. A refund reason takes precedence over a cancel reason.
        binding.orderErrorTv.visibility = View.VISIBLE
        //订单备注信息
        if (!TextUtils.isEmpty(model.userMemo)) {
            binding.orderMenoTv.text = I18nUtils.getString(R.string.zheng_dan_bei_zhu_byis, model.userMemo)
            binding.orderMenoTv.visibility = View.VISIBLE
        } else {
            binding.orderMenoTv.visibility = View.GONE
        }
        //退款理由
        if (model.orderRefundApply != null && !TextUtils.isEmpty(model.orderRefundApply.refundReason)) {
            binding.orderErrorTv.text = I18nUtils.getString(R.string.tui_kuan_yuan_yin_byis, model.orderRefundApply.refundReason)
        } else {
            if (model.orderCancelReason.isNotEmpty()) {
                binding.orderErrorTv.visibility = View.VISIBLE
                if (model.isRefundOrder) {
                    binding.orderErrorTv.text = I18nUtils.getString(R.string.qu_xiao_yuan_yin_byis, model.orderCancelReason)
                } else {
                    binding.orderErrorTv.text = I18nUtils.getString(R.string.qu_xiao_yuan_yin_byis, model.orderCancelReason)
                }
            } else {
                binding.orderErrorTv.visibility = View.GONE
                binding.orderErrorTv.text = ""
            }
        }
        // The opener row appears only for heavy orders that carry an openCashierId. Names for all
        // cashier ids are resolved through DeskActionWorkManager.
        val showOpenCashier = model.isHeavyOrder && !TextUtils.isEmpty(model.openCashierId)
        binding.openCashierTitleTv.visibility = if (showOpenCashier) View.VISIBLE else View.GONE
        binding.openCashierTv.visibility = if (showOpenCashier) View.VISIBLE else View.GONE
        binding.openCashierTv.text = if (showOpenCashier) {
            DeskActionWorkManager.getInstance().getDishCashierName(model.openCashierId)
        } else ""
        //收银员id
        binding.createrTv.visibility = View.VISIBLE
        binding.createrTitleTv.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(model.cashierId)) {
            binding.createrTv.text = DeskActionWorkManager.getInstance().getDishCashierName(model.cashierId)
        } else {
            binding.createrTv.visibility = View.GONE
            binding.createrTitleTv.visibility = View.GONE
        }
        // Refunder rows are reset to hidden on every bind and shown only for refund orders that
        // carry a refundCashierId.
        binding.refunderTv.visibility = View.GONE
        binding.refundTitleTv.visibility = View.GONE
        if (model.isRefundOrder && !TextUtils.isEmpty(model.refundCashierId)) {
            binding.refunderTv.visibility = View.VISIBLE
            binding.refundTitleTv.visibility = View.VISIBLE
            binding.refunderTv.text = DeskActionWorkManager.getInstance().getDishCashierName(model.refundCashierId)
        }
        //取餐码或者汽车加油泵号
        if (mUserModel.isBusiGas) {
            binding.orderMealCodeTv.visibility = View.VISIBLE
            binding.orderMealCodeTv.text = model.tableTermName
            binding.orderMealCodeTv.setTextColor(ContextCompat.getColor(activity, R.color.orange_hign))
        } else {
            binding.orderMealCodeTv.visibility = View.VISIBLE
            binding.orderMealCodeTv.text = ExtendOrderModelObject.getOrderTagForUi(model, false)
            binding.orderMealCodeTv.setTextColor(ContextCompat.getColor(activity, R.color.color_c12))
        }
        //订单得渠道是否是银联支付 ，更新bar栏按钮
        delegate.updateUi(model, binding.channelTv)
        //银联二维码
        delegate.btnBinding.facePayTv.visibility = if (model.isDmfOrder && model.isCanPay) View.VISIBLE else View.GONE
        //门店得状态
        binding.orderStatues.text = ConstHelps.getOrderStatusTx(model)
        //开发票和加积分按钮
        invoiceOrVipPointBtn()
        binding.simpleOrderInfoView.setOrderInfo(model)
        // View-only mode returns here, before the permission checks and before
        // updateBottomBarVisibility, so btnLl stays hidden.
        if (hideAllBtn) {
            this.binding.btnLl.visibility = View.GONE
            this.binding.printOrderTv.visibility = View.GONE
            this.binding.printBackTv.visibility = View.GONE
            this.binding.ticketPreviewTv.visibility = View.GONE
            return
        }
        // Desk projects check a different permission id than other projects for the two print
        // buttons.
        val price = if (LMAppConfig.isDeskProject()) {
            "501173"
        } else {
            700403010500
        }
        //检测打印结账单权限
        if (!AppPermissionHelps.actionCheckPermission(price)) {
            binding.printBackTv.visibility = View.GONE
            binding.printOrderTv.visibility = View.GONE
        }
        //加积分权限
        if (!AppPermissionHelps.actionCheckPermission(700403010700)) {
            delegate.btnBinding.addVipPointBtn.visibility = View.GONE
        }
        //开发票
        if (!AppPermissionHelps.actionCheckPermission(700403010600)) {
            delegate.btnBinding.orderInvoiceBtn.visibility = View.GONE
        }
        // Pad projects hide the delegate's order-action buttons, back-printing, invoice and
        // points, whatever the checks above decided.
        if (LMAppConfig.isPadProject()) {
            delegate.btnBinding.actionOrderTv.visibility = View.GONE
            delegate.btnBinding.finishOrderTv.visibility = View.GONE
            delegate.btnBinding.cancelOrderTv.visibility = View.GONE
            delegate.btnBinding.cancelAgreeTv.visibility = View.GONE
            delegate.btnBinding.cancelRejectTv.visibility = View.GONE
            delegate.btnBinding.confirmOrderTv.visibility = View.GONE
            delegate.btnBinding.antiCheckoutTv.visibility = View.GONE
            delegate.btnBinding.cancelExpressTv.visibility = View.GONE
            delegate.btnBinding.prepareOrder.visibility = View.GONE
            //平版不支持 后台打印
            binding.printBackTv.visibility = View.GONE
            delegate.btnBinding.orderInvoiceBtn.visibility = View.GONE
            delegate.btnBinding.addVipPointBtn.visibility = View.GONE
        }
        // Runs after every hide above, so the bar disappears once none of its buttons is still
        // visible.
        updateBottomBarVisibility()
    }

    private fun updateBottomBarVisibility() {
        val btnRoot = binding.btnView.root
        // Checks the button binding's root view, not btnLl itself, so this method can also bring
        // back a bar hidden by an earlier failed load.
        binding.btnLl.visibility = if (hasVisibleButton(btnRoot)) View.VISIBLE else View.GONE
    }

    /**
     * Depth-first search for a visible leaf view. A view counts only if it and every ancestor down
     * from the starting view are VISIBLE, and INVISIBLE counts as hidden. For example, a visible
     * row whose buttons are all GONE returns false.
     */
    private fun hasVisibleButton(view: View): Boolean {
        if (view.visibility != View.VISIBLE) {
            return false
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                if (hasVisibleButton(view.getChildAt(i))) {
                    return true
                }
            }
            // An empty or fully hidden ViewGroup is not a button, so it reports false rather than
            // counting as visible itself.
            return false
        }
        return true
    }

    /**
     * Does nothing while model is null. Buttons shown here can still be hidden later by the
     * permission and pad checks in updateData.
     */
    private fun invoiceOrVipPointBtn() {
        model?.let { model->
            //待收款的订单不显示
            if (model.isCanPay) {
                delegate.btnBinding.orderInvoiceBtn.visibility = View.GONE
                delegate.btnBinding.addVipPointBtn.visibility = View.GONE
            } else {
                // The invoice button needs invoicing support on the user side and invoice
                // eligibility on the order; the points button depends only on the user.
                delegate.btnBinding.orderInvoiceBtn.visibility = if (mUserModel.isSupportInvoice && model.isCanDrawInvoice) {
                    View.VISIBLE
                } else View.GONE
                delegate.btnBinding.addVipPointBtn.visibility = if (mUserModel.isCanUsePoint) {
                    View.VISIBLE
                } else View.GONE
            }
        }
    }

    /**
     * Product image placeholders appear only in the retail app. The content view and the empty
     * view are hidden so the skeleton is the only thing on screen during a load.
     */
    private fun showOrderDetailSkeleton() {
        val skeletonBinding = binding.orderDetailSkeleton
        val imageVisibility = if (LMAppConfig.isRetailApp()) View.VISIBLE else View.GONE
        skeletonBinding.skeletonProductOne.skeletonGoodsIv.visibility = imageVisibility
        skeletonBinding.skeletonProductTwo.skeletonGoodsIv.visibility = imageVisibility
        binding.orderDetailRl.visibility = View.GONE
        binding.emptyDataView.visibility = View.GONE
        skeletonBinding.root.visibility = View.VISIBLE
        // The pulse fades between 0.55 and full opacity every 700 ms, reversing forever, so both
        // load outcomes must call hideOrderDetailSkeleton to stop it.
        skeletonBinding.root.startAnimation(AlphaAnimation(0.55f, 1f).apply {
            duration = 700
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        })
    }

    private fun hideOrderDetailSkeleton() {
        // The animation is cleared before hiding so the infinite pulse does not keep running on a
        // view that is gone.
        binding.orderDetailSkeleton.root.clearAnimation()
        binding.orderDetailSkeleton.root.visibility = View.GONE
    }

    /**
     * Flattens the products for the adapter. Each package's children follow it only when the
     * package has children and its detailNo is in expandedPackageIds. For example, [A, P(c1, c2)
     * expanded, B] gives A, P, c1, c2, B, and with P collapsed gives A, P, B.
     */
    private fun buildGoodsDisplayList(om: OrderModel): List<PriceModel> {
        val result = arrayListOf<PriceModel>()
        om.tmList?.forEach { product ->
            result.add(product)
            val packageDetailList = product.packageDetailList
            if (product.isPackage && !packageDetailList.isNullOrEmpty() && expandedPackageIds.contains(product.detailNo)) {
                result.addAll(packageDetailList)
            }
        }
        return result
    }

    /**
     * Repeats the product-list part of updateData without rebinding the other sections. It does
     * nothing before the first successful load.
     */
    private fun refreshGoodsDisplayList() {
        val om = model ?: return
        val goodsList = buildGoodsDisplayList(om)
        productListAdapter?.setExpandedPackageIds(expandedPackageIds)
        productListAdapter?.setList(goodsList, om)
        productListAdapter?.setShowAllSize(goodsList.size)
    }

    private fun loadOrderDetail() {
        showOrderDetailSkeleton()
        // Before the first load, the query falls back to the order model OrderListFragment keeps
        // in orderListOrderModel; onDestroy clears that value.
        val om = model ?: OrderListFragment.orderListOrderModel
        delegate.model = om
        // The lazy params object is updated in place, so each reload sends the latest model as
        // queryOrderModel.
        delegate.loadOrderDetail(orderDetailparams.apply {
            queryOrderModel = om
            save = false
            saveNoCheck = true
        }) { orderModel, errorMsg ->
            if (orderModel != null) {
                // The field is assigned before updateData because invoiceOrVipPointBtn reads the
                // field rather than the argument.
                model = orderModel
                updateData(model)
                hideOrderDetailSkeleton()
                binding.orderDetailRl.visibility = View.VISIBLE
                binding.emptyDataView.visibility = View.GONE
                // The ticket is fetched only after a successful bind, because loadOrderTicket
                // returns early while model is null.
                loadOrderTicket()
            } else {
                hideOrderDetailSkeleton()
                binding.orderDetailRl.visibility = View.GONE
                binding.emptyDataView.visibility = View.VISIBLE
                // The bottom bar is hidden outright because no order is shown; the message
                // combines the error with the order number taken from the params.
                binding.btnLl.visibility = View.GONE
                binding.emptyDataView.setNoDataTv(
                    I18nUtils.getString(R.string.yisndan_hao_bers, errorMsg, orderDetailparams.orderNo)
                )
            }
        }
    }

    /**
     * Drops any ticket from a previous load so a stale preview is not offered, then loads the
     * order's ticket from the server for the preview button (none on the view-only screen).
     */
    private fun loadOrderTicket() {
        orderTicketJson = null
        binding.ticketPreviewTv.visibility = View.GONE
        val om = model ?: return
        if (hideAllBtn) return
        // A failed request leaves the preview button hidden, with no message.
        DataManager.getInstance().getOrderTicket(om.orderNo) { status ->
            if (status.success) showTicketPreviewBtn(status.obj)
        }
    }

    private fun showTicketPreviewBtn(ticketJson: String?) {
        // An empty ticket leaves orderTicketJson null and the preview button hidden.
        if (TextUtils.isEmpty(ticketJson)) {
            return
        }
        orderTicketJson = ticketJson
        binding.ticketPreviewTv.text = "小票预览"
        binding.ticketPreviewTv.visibility = View.VISIBLE
    }

    /**
     * Turns the stored ticket JSON into a bitmap on a background thread and shows it in
     * OrderTicketPreviewDialog. A missing ticket, a parse result of null or any exception during
     * rendering all end in the same failure toast.
     */
    private fun showTicketPreview() {
        val ticketJson = orderTicketJson
        if (TextUtils.isEmpty(ticketJson)) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.tu_pian_sheng_cheng_shi_bai_i))
            return
        }
        // The progress dialog and NewPrintUtils.init run on the main thread before the worker
        // starts.
        ActivityManager.getInstance().showDialog()
        NewPrintUtils.init(this)
        Thread {
            val bitmap = try {
                val ticketPrintBean = TicketJsonParser.parse(ticketJson)
                if (ticketPrintBean == null) null else NewPrintUtils.createCustomReceiptBitmap(ticketPrintBean, false, 2f, true)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // The result is posted back to the UI thread. The progress dialog is dismissed first
            // in every case, and nothing is shown if the activity is already finishing.
            runOnUiThread {
                ActivityManager.getInstance().dismissDialog()
                if (isFinishing) {
                    return@runOnUiThread
                }
                if (bitmap == null) {
                    AppInfoUtils.toast(I18nUtils.getString(R.string.tu_pian_sheng_cheng_shi_bai_i))
                } else {
                    OrderTicketPreviewDialog(this, bitmap).show()
                }
            }
        }.start()
    }

    /**
     * Only sets the text and centers it.
     */
    private fun updateBtnPadding(btn: TextView, content: String) {
        btn.gravity = Gravity.CENTER
        btn.text = content
    }

    /**
     * Shows the product-amount tip in a base_dialog-styled dialog that closes on an outside tap or
     * the confirm button.
     */
    private fun showProductAmountTip() {
        val dialog = Dialog(this, R.style.base_dialog)
        dialog.setContentView(R.layout.layout_od_product_amount_tip)
        dialog.setCanceledOnTouchOutside(true)
        dialog.findViewById<View>(R.id.tipConfirmTv).setOnClickListener { dialog.dismiss() }
        dialog.show()
        // The width is applied after show(). On a 1080 px wide screen it becomes (1080 ×
        // 0.85).toInt() = 918 px, with the height wrapping the content.
        dialog.window?.setLayout((resources.displayMetrics.widthPixels * 0.85f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Copies what the order-number view displays rather than reading the model, so before the
     * first bind the text is empty and nothing happens.
     */
    private fun copyOrderNo() {
        val orderNo = binding.orderNoTv.text.toString()
        if (TextUtils.isEmpty(orderNo)) {
            return
        }
        AppInfoUtils.toast(I18nUtils.getString(R.string.fu_zhi_cheng_gong_i))
        StringHelp.copyString(orderNo)
    }

    private fun initListener() {
        binding.orderNoTv.setOnClickListener {
            copyOrderNo()
        }
        // Setting the flags to 0 clears every Paint flag on this text, including underline and
        // anti-alias.
        binding.orderNoTv.paint.flags = 0
        // The copy icon is guarded against fast double taps; tapping the number view itself copies
        // on every tap.
        binding.copyOrderNoTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            copyOrderNo()
        }
        binding.productAmountTipIv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            showProductAmountTip()
        }
        // Each print-style button goes through delegate.doPrint with its own action. Back-printing
        // reads the delegate's model and does nothing while it is null.
        binding.printOrderTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            delegate.doPrint(model!!, MorePrintDialog.ORDER_PRINT_ACTION.PRINT_ORDER)
        }
        binding.printBackTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            delegate.model?.let {
                delegate.doPrint(it, MorePrintDialog.ORDER_PRINT_ACTION.PRINT_BACK)
            }
        }
        binding.ticketPreviewTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            showTicketPreview()
        }
        //发票
        delegate.btnBinding.orderInvoiceBtn.setOnClickListener {
            delegate.doPrint(model!!, MorePrintDialog.ORDER_PRINT_ACTION.PRINT_DRAW_INVOICE)
        }
        //加积分
        delegate.btnBinding.addVipPointBtn.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            delegate.doPrint(model!!, MorePrintDialog.ORDER_PRINT_ACTION.PRINT_VIP_POINT)
        }
        //底部按钮事件
        delegate.initBottomBtnEvent()
        //二维码
        delegate.btnBinding.facePayTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            model?.let {
                // Starts the QR payment flow for the order's display number.
                ScanCodeManager.payDmfOrder(this, it.orderNoStr, false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the list screen's cached model so a later detail screen does not use it as its
        // first query model.
        OrderListFragment.orderListOrderModel = null
    }

    /**
     * Builds the market-group label: the R.string.pin_tuan_b text followed by the group status
     * text, with the status drawn as white text on a red rounded background whose sizes are
     * converted from dp.
     */
    private fun getMarketGroupTxt(om: OrderModel): SpannableStringBuilder {
        val span = SpannableStringBuilder()
        if (om.isMarketGroupOrder) {
            span.append(I18nUtils.getString(R.string.pin_tuan_b))

            val groupStatusStr = ExtendOrderModelObject.getMarkGroupStatus(om)
            span.append(groupStatusStr)

            val textSize = DisplayUtil.dp2px(14f)
            val paddingVertical = DisplayUtil.dp2px(2f)
            val paddingHoriz = DisplayUtil.dp2px(5f)
            val radius = DisplayUtil.dp2px(2f)
            val internalSpace = DisplayUtil.dp2px(3f)
            // The span starts at index 3, so it covers exactly the status only when the pin_tuan_b
            // text is three characters long. For example, a 4-character status gets the span over
            // indices 3 to 7.
            span.setSpan(
                RoundedBackgroundSpan(
                    Color.RED,
                    strokeWidth = 0f,
                    gapWidth = internalSpace,
                    paddingHoriz = paddingHoriz,
                    paddingVertical = paddingVertical,
                    radius = radius,
                    textColor = Color.WHITE,
                    textSize = textSize
                ),
                3, 3 + groupStatusStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return span
    }

    /**
     * Collects the rows for the additional-items card. A title row with key "taxFee", or whose
     * title equals R.string.other, opens a section, and any other title closes it. Offer rows are
     * kept inside that section, and rows named like the red-packet label are kept anywhere. For
     * example, [taxFee title, a, other-section title, red packet b, c] gives [a, b].
     */
    private fun buildAdditionalItemRows(om: OrderModel): List<OfferPriceModel> = buildList {
        val otherTitle = FyRes.getString(R.string.other)
        val redPacketName = I18nUtils.getString(R.string.hong_bao_jin_e)
        var inTaxFeeSection = false
        // Entries before index detailList.size are skipped; the same offset is used by every
        // price-list scan in this class.
        val startIndex = om.detailList.size
        var i = startIndex
        while (i < om.priceList.size) {
            when (val item = om.priceList[i]) {
                is PriceTitleModel -> {
                    inTaxFeeSection = item.key == "taxFee" || item.title == otherTitle
                }
                is OfferPriceModel -> {
                    if (inTaxFeeSection || item.name == redPacketName) {
                        add(item)
                    }
                }
            }
            i++
        }
    }

    private fun bindAdditionalItemsCard(om: OrderModel) {
        val additionalItems = buildAdditionalItemRows(om)
        // The card is hidden when nothing qualifies. Rows are removed before re-adding, so reloads
        // do not duplicate them.
        binding.additionalItemsCardLl.visibility = if (additionalItems.isEmpty()) View.GONE else View.VISIBLE
        val cardBinding = binding.additionalItemsCard
        cardBinding.additionalCountTv.text = I18nUtils.getString(R.string.gong_yis_xiang, additionalItems.size)
        cardBinding.additionalDetailLl.removeAllViews()
        additionalItems.forEach { item ->
            val row = layoutInflater.inflate(
                R.layout.od_item_payment_detail_row,
                cardBinding.additionalDetailLl,
                false
            )
            bindPaymentInfoRow(row, item)
            cardBinding.additionalDetailLl.addView(row)
        }
    }

    /**
     * Collects whatever the other cards do not show. It drops rows inside tax-fee, package-promo
     * and refund sections, and offer rows that are red packets, have keys goodsTotalAmt, orderAmt
     * or payType, have a nonzero discountCategory, or are orderRealAmt on an order that is not
     * payable. Title rows keyed goodsTotalAmt or payType are dropped too. Other PriceModel types
     * outside those sections are kept.
     */
    private fun buildExtraPriceRows(om: OrderModel): List<PriceModel> {
        val result = mutableListOf<PriceModel>()
        val packagePromoName = I18nUtils.getString(R.string.const_product_promotion_info_buy_n_discount_m)
        val refundTitle = I18nUtils.getString(R.string.tui_kuan_qing_dan)
        val otherTitle = FyRes.getString(R.string.other)
        val redPacketName = I18nUtils.getString(R.string.hong_bao_jin_e)
        var inTaxFeeSection = false
        var inPackagePromoSection = false
        var inRefundSection = false
        val startIndex = om.detailList.size
        var index = startIndex
        while (index < om.priceList.size) {
            when (val item = om.priceList[index]) {
                is PriceTitleModel -> {
                    // Every title row resets all three section flags, so a section ends at the
                    // next title of any kind.
                    inTaxFeeSection = (item.key == "taxFee" || item.title == otherTitle)
                    inPackagePromoSection = item.title == packagePromoName
                    inRefundSection = item.title == refundTitle
                    if (!inTaxFeeSection && !inPackagePromoSection && !inRefundSection) {
                        val skipByKey = item.key == "goodsTotalAmt" || item.key == "payType"
                        if (!skipByKey) result.add(item)
                    }
                }
                is OfferPriceModel -> {
                    if (!inTaxFeeSection && !inPackagePromoSection && !inRefundSection) {
                        val skipByName = item.name == redPacketName
                        val skipByKey = item.key == "goodsTotalAmt" || item.key == "orderAmt" || item.key == "payType"
                        val skipByRealAmt = item.key == "orderRealAmt" && !om.isCanPay
                        if (!skipByName && !skipByKey && !skipByRealAmt && item.discountCategory == 0) {
                            result.add(item)
                        }
                    }
                }
                else -> {
                    if (!inTaxFeeSection && !inPackagePromoSection && !inRefundSection) {
                        result.add(item)
                    }
                }
            }
            index++
        }
        // 去掉后面没有内容的标题行
        var i = 0
        while (i < result.size) {
            // Removing without advancing i re-checks the element that shifted into place, so a run
            // of titles shrinks to the last one before content. For example, [T1, T2, a, T3]
            // becomes [T2, a]: T1 goes because T2 follows it, and T3 goes because it is last.
            if (result[i] is PriceTitleModel && (i == result.lastIndex || result[i + 1] is PriceTitleModel)) {
                result.removeAt(i)
            } else {
                i++
            }
        }
        return result
    }

    /**
     * Picks every offer row keyed payType past the detail offset, whatever section it sits in.
     */
    private fun buildPaymentRows(om: OrderModel): List<OfferPriceModel> = buildList {
        val startIndex = om.detailList.size
        var index = startIndex
        while (index < om.priceList.size) {
            val item = om.priceList[index]
            if (item is OfferPriceModel && item.key == "payType") {
                add(item)
            }
            index++
        }
    }

    /**
     * Picks the offer rows that follow a title equal to the R.string.tui_kuan_qing_dan text, up to
     * the next title.
     */
    private fun buildRefundRows(om: OrderModel): List<OfferPriceModel> = buildList {
        val refundTitle = I18nUtils.getString(R.string.tui_kuan_qing_dan)
        var inRefundSection = false
        val startIndex = om.detailList.size
        var index = startIndex
        while (index < om.priceList.size) {
            when (val item = om.priceList[index]) {
                is PriceTitleModel -> {
                    inRefundSection = false
                    if (item.title == refundTitle) inRefundSection = true
                }
                is OfferPriceModel -> if (inRefundSection) add(item)
            }
            index++
        }
    }

    /**
     * The whole card is hidden only when there are no payment rows and no refund rows. The divider
     * between the two lists appears only when both lists have rows.
     */
    private fun bindPaymentInfoCard(om: OrderModel) {
        val paymentRows = buildPaymentRows(om)
        val refundRows = buildRefundRows(om)
        binding.paymentCardLl.visibility = if (paymentRows.isEmpty() && refundRows.isEmpty()) View.GONE else View.VISIBLE
        val cardBinding = binding.paymentInfoCard
        cardBinding.paymentDetailLl.visibility = if (paymentRows.isEmpty()) View.GONE else View.VISIBLE
        cardBinding.paymentDetailLl.removeAllViews()
        paymentRows.forEach { item ->
            val row = layoutInflater.inflate(
                R.layout.od_item_payment_detail_row,
                cardBinding.paymentDetailLl,
                false
            )
            bindPaymentInfoRow(row, item)
            cardBinding.paymentDetailLl.addView(row)
        }
        cardBinding.refundDetailLl.removeAllViews()
        refundRows.forEach { item ->
            val row = layoutInflater.inflate(
                R.layout.od_item_payment_detail_row,
                cardBinding.refundDetailLl,
                false
            )
            bindPaymentInfoRow(row, item)
            cardBinding.refundDetailLl.addView(row)
        }
        val hasRefundSection = refundRows.isNotEmpty()
        cardBinding.refundDividerView.visibility = if (hasRefundSection && paymentRows.isNotEmpty()) View.VISIBLE else View.GONE
        cardBinding.refundHeaderTv.visibility = if (hasRefundSection) View.VISIBLE else View.GONE
        cardBinding.refundDetailLl.visibility = if (hasRefundSection) View.VISIBLE else View.GONE
    }

    /**
     * Fills one name/amount row. Colors come from the model's color resource ids. Rows that are
     * not PricePayTypeModel, or that have no orderPayModel, just show item.value.
     */
    private fun bindPaymentInfoRow(row: View, item: OfferPriceModel) {
        val nameTv = row.findViewById<TextView>(R.id.paymentNameTv)
        val amtTv = row.findViewById<TextView>(R.id.paymentAmtTv)
        nameTv.text = item.name
        nameTv.setTextColor(ContextCompat.getColor(this, item.titleColor))
        nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        amtTv.setTextColor(ContextCompat.getColor(this, item.contentColor))
        if (item !is PricePayTypeModel) {
            amtTv.text = item.value
            return
        }
        val payModel = item.orderPayModel
        if (payModel == null) {
            amtTv.text = item.value
            return
        }
        // A refund payment gets the refund icon. If realPayAmt is positive, the row shows payAmt,
        // then the yi_tui_b label, then the refund amount in red through StringHelp.hignStr, then
        // a closing parenthesis. Otherwise the whole amount reads "-refundAmt" in red.
        if (payModel.isRefund) {
            nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_refund, 0, 0, 0)
            if (payModel.realPayAmt > 0) {
                val span = SpannableStringBuilder()
                span.append(StringHelp.formatSymbolMoneyFen(payModel.payAmt))
                    .append(I18nUtils.getString(R.string.yi_tui_b))
                StringHelp.hignStr(
                    span,
                    "-${StringHelp.formatSymbolMoneyFen(payModel.refundAmt)}",
                    ContextCompat.getColor(this, R.color.casiher_amt_red)
                )
                span.append(")")
                amtTv.text = span
            } else {
                amtTv.text = "-" + StringHelp.formatSymbolMoneyFen(payModel.refundAmt)
                amtTv.setTextColor(ContextCompat.getColor(this, R.color.casiher_amt_red))
            }
        } else {
            // A non-refund payment shows realPayAmt rather than payAmt.
            amtTv.text = StringHelp.formatSymbolMoneyFen(payModel.realPayAmt)
        }
    }

    /**
     * Splits the merged category-1 discount per product. Deleted products are skipped, and each
     * remaining product's discount is totalAmt − totalDisAmt, ignoring zero or less. The name
     * comes from promotionId, then goodsDisType 1 or 2, then the merged row's name.
     */
    private fun buildSingleDiscountDetails(om: OrderModel, fallbackAggregate: OfferPriceModel): List<DiscountDetailItem> {
        val details = om.detailList
            .filter { !it.isDelete }
            .mapNotNull { product ->
                val discountAmt = product.totalAmt - product.totalDisAmt
                if (discountAmt <= 0L) return@mapNotNull null
                val name = when {
                    product.promotionId > 0L -> I18nUtils.getString(R.string.shang_pin_cu_xiao_huo_dong)
                    product.goodsDisType == 1 -> I18nUtils.getString(R.string.dan_pin_shou_dong_da_zhe)
                    product.goodsDisType == 2 -> I18nUtils.getString(R.string.hui_yuan_jia_you_hui)
                    else -> fallbackAggregate.name
                }
                DiscountDetailItem(
                    name,
                    product.goodsName.orEmpty(),
                    discountAmt
                )
            }
        // The split is used only if it adds up to the merged total. For example, discounts of 300
        // and 200 against a merged price of −500 match. A sum of 400 would instead yield one item
        // of 500 under the merged name, so the result is never empty.
        if (details.isNotEmpty() && details.sumOf { it.amount } == -fallbackAggregate.price) {
            return details
        }
        return listOf(
            DiscountDetailItem(
                fallbackAggregate.name,
                "",
                -fallbackAggregate.price
            )
        )
    }

    /**
     * Splits the merged category-2 discount using the order's cashier discount list. Only positive
     * amounts are kept, and a blank name falls back to the merged row's name. The same sum check
     * and single-item fallback as buildSingleDiscountDetails apply, so the result is never empty.
     */
    private fun buildWholeDiscountDetails(om: OrderModel, fallbackAggregate: OfferPriceModel): List<DiscountDetailItem> {
        val disDetails = om.orderDisData?.cashierDisList
            .orEmpty()
            .filter { it.cashierDiscountAmt > 0L }
            .map { dis ->
                DiscountDetailItem(
                    if (dis.cashierDiscountName.isNullOrEmpty()) fallbackAggregate.name else dis.cashierDiscountName,
                    "",
                    dis.cashierDiscountAmt
                )
            }
        if (disDetails.isNotEmpty() && disDetails.sumOf { it.amount } == -fallbackAggregate.price) {
            return disDetails
        }
        return listOf(
            DiscountDetailItem(
                fallbackAggregate.name,
                "",
                -fallbackAggregate.price
            )
        )
    }

    /**
     * Binds the amount card. While scanning the price list it records goods and order totals and
     * gathers discount rows, then sets the totals, the discount rows with their detail popups, the
     * discount-rate tag and the extra rows.
     */
    private fun bindOrderAmountCard(om: OrderModel) {
        val cardBinding = binding.orderAmountCard
        var originTotalAmt = 0L
        var realTotalAmt = 0L
        var totalDiscountAmt = 0L
        var singleDiscountRow: DiscountRow? = null
        var wholeDiscountRow: DiscountRow? = null
        val rows = mutableListOf<DiscountRow>()
        val packagePromoName = I18nUtils.getString(R.string.const_product_promotion_info_buy_n_discount_m)
        var inPackagePromoSection = false
        val startIndex = om.detailList.size
        var index = startIndex
        while (index < om.priceList.size) {
            val priceItem = om.priceList[index]
            if (priceItem is PriceTitleModel) {
                inPackagePromoSection = priceItem.title == packagePromoName
            } else if (priceItem is OfferPriceModel) {
                if (priceItem.key == "goodsTotalAmt") {
                    realTotalAmt = priceItem.price
                } else if (priceItem.key == "orderAmt") {
                    originTotalAmt = priceItem.price
                }
                val isGoodsPromotion = priceItem.discountCategory != 0
                // A row is a discount when it sits in the package-promo section or has a nonzero
                // discountCategory. Prices are negative here, so negating them adds a positive
                // amount to totalDiscountAmt.
                if (inPackagePromoSection || isGoodsPromotion) {
                    totalDiscountAmt += -priceItem.price
                    when (priceItem.discountCategory) {
                        1 -> {
                            // The first category-1 item creates one merged row priced 0; every
                            // category-1 item then adds its (negative) price. For example, items
                            // of -300 and -200 give one row of -500, signed like the other
                            // discount rows. Its details are built from the merged row once all
                            // items are in.
                            if (singleDiscountRow == null) {
                                singleDiscountRow = DiscountRow(
                                    model = OfferPriceModel(I18nUtils.getString(R.string.dan_pin_zhe_kou), 0L).apply {
                                        discountCategory = 1
                                    },
                                    details = emptyList()
                                )
                                rows.add(singleDiscountRow)
                            }
                            singleDiscountRow.model.price += priceItem.price
                        }
                        // Category 2 merges the same way into one row placed where its first item
                        // appeared. Its details come from the cashier discount list instead.
                        2 -> {
                            if (wholeDiscountRow == null) {
                                wholeDiscountRow = DiscountRow(
                                    model = OfferPriceModel(I18nUtils.getString(R.string.zheng_dan_zhe_kou), 0L).apply {
                                        discountCategory = 2
                                    },
                                    details = emptyList()
                                )
                                rows.add(wholeDiscountRow)
                            }
                            wholeDiscountRow.model.price += priceItem.price
                        }
                        else -> rows.add(DiscountRow(priceItem, emptyList()))
                    }
                }
            }
            index++
        }
        // Details are built after the scan because their sum check compares against the final
        // merged price.
        singleDiscountRow?.let { it.details = buildSingleDiscountDetails(om, it.model) }
        wholeDiscountRow?.let { it.details = buildWholeDiscountDetails(om, it.model) }
        // Fallbacks when the price list has no positive totals. For example, with orderDisAmt
        // 10000 and 1500 of discounts, the goods total becomes 8500.
        if (originTotalAmt <= 0L) originTotalAmt = om.orderDisAmt
        if (realTotalAmt <= 0L) realTotalAmt = originTotalAmt - totalDiscountAmt
        val goodsPayAmt = calcGoodsPayAmt(om)
        // A positive sum from calcGoodsPayAmt wins over the price-list total.
        val goodsRealAmt = if (goodsPayAmt > 0L) goodsPayAmt else realTotalAmt
        cardBinding.goodsRealAmtTv.text = StringHelp.formatSymbolMoneyFen(goodsRealAmt)
        cardBinding.totalRealAmtTv.text = StringHelp.formatSymbolMoneyFen(om.orderInAmt)
        cardBinding.discountDetailLl.removeAllViews()
        rows.forEach { discountRow ->
            val row = layoutInflater.inflate(
                R.layout.od_item_discount_detail_row,
                cardBinding.discountDetailLl,
                false
            )
            bindDiscountIcon(row.findViewById(R.id.discountIconIv), discountRow.model.discountCategory)
            row.findViewById<TextView>(R.id.discountNameTv).text = discountRow.model.name
            row.findViewById<TextView>(R.id.discountAmtTv).text = discountRow.model.value
            val hasDetail = discountRow.details.isNotEmpty()
            // Merged category 1 and 2 rows always carry at least one detail, so they always show
            // the arrow and open the bottom dialog; other rows carry none and are not clickable.
            row.findViewById<TextView>(R.id.discountArrowTv).visibility = if (hasDetail) View.VISIBLE else View.GONE
            if (hasDetail) {
                row.setOnClickListener {
                    if (ClickUtils.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    DiscountDetailBottomDialog(this, discountRow.model.name, discountRow.details).show()
                }
            }
            cardBinding.discountDetailLl.addView(row)
        }
        // The header, list, divider and original-total row all follow whether any discount row
        // exists; the two amount texts are set either way.
        val hasDiscount = rows.isNotEmpty()
        cardBinding.discountDetailHeaderLl.visibility = if (hasDiscount) View.VISIBLE else View.GONE
        cardBinding.discountDetailLl.visibility = if (hasDiscount) View.VISIBLE else View.GONE
        cardBinding.amountDividerView.visibility = if (hasDiscount) View.VISIBLE else View.GONE
        cardBinding.originRowLl.visibility = if (hasDiscount) View.VISIBLE else View.GONE
        cardBinding.discountTotalAmtTv.text = "-" + StringHelp.formatSymbolMoneyFen(totalDiscountAmt)
        cardBinding.originTotalAmtTv.text = StringHelp.formatSymbolMoneyFen(originTotalAmt)
        // The rate is based on the amount actually collected, not on the summed discounts. For
        // example, an original 10000 with orderInAmt 8500 gives Math.round(1500 × 100 / 10000) =
        // 15, shown as "(-15%)".
        if (hasDiscount && originTotalAmt > 0L && om.orderInAmt < originTotalAmt) {
            val rate = Math.round(((originTotalAmt - om.orderInAmt) * 100f) / originTotalAmt)
            cardBinding.discountRateTagTv.visibility = View.VISIBLE
            cardBinding.discountRateTagTv.text = "(-$rate%)"
        } else {
            cardBinding.discountRateTagTv.visibility = View.GONE
        }
        // Titles with empty text, and entries that are neither titles nor offer rows, add no view
        // but still count toward hasExtraRows.
        val extraRows = buildExtraPriceRows(om)
        cardBinding.extraDetailLl.removeAllViews()
        extraRows.forEach { item ->
            when (item) {
                is PriceTitleModel -> {
                    if (!item.title.isNullOrEmpty()) {
                        val row = layoutInflater.inflate(
                            R.layout.od_item_order_amount_section_title,
                            cardBinding.extraDetailLl,
                            false
                        )
                        row.findViewById<TextView>(R.id.extraSectionTitleTv).text = item.title
                        cardBinding.extraDetailLl.addView(row)
                    }
                }
                is OfferPriceModel -> {
                    val row = layoutInflater.inflate(
                        R.layout.od_item_payment_detail_row,
                        cardBinding.extraDetailLl,
                        false
                    )
                    bindPaymentInfoRow(row, item)
                    cardBinding.extraDetailLl.addView(row)
                }
            }
        }
        val hasExtraRows = extraRows.isNotEmpty()
        cardBinding.extraDividerView.visibility = if (hasExtraRows) View.VISIBLE else View.GONE
        cardBinding.extraDetailLl.visibility = if (hasExtraRows) View.VISIBLE else View.GONE
    }

    /**
     * Sums what was paid for the goods, skipping deleted products. A package is replaced by its
     * non-deleted children when it has children and om.packagePriceDisAmt is positive. A null or
     * empty list gives 0, which makes bindOrderAmountCard fall back to its own total.
     */
    private fun calcGoodsPayAmt(om: OrderModel): Long {
        val productList = om.tmList ?: return 0L
        if (productList.isEmpty()) return 0L
        // One field is chosen for the whole order so goodsPayAmt and totalDisAmt are never mixed.
        // For example, two products with goodsPayAmt 0 and totalDisAmt 500 and 300 sum to 800.
        val hasGoodsPayAmt = hasGoodsPayAmtValue(productList)
        var totalPayAmt = 0L
        productList.forEach { product ->
            if (product.isDelete) {
                return@forEach
            }
            val packageDetailList = product.packageDetailList
            if (product.isPackage && !packageDetailList.isNullOrEmpty() && om.packagePriceDisAmt > 0L) {
                packageDetailList.forEach { childProduct ->
                    if (!childProduct.isDelete) {
                        totalPayAmt += productPayAmt(childProduct, hasGoodsPayAmt)
                    }
                }
            } else {
                totalPayAmt += productPayAmt(product, hasGoodsPayAmt)
            }
        }
        return totalPayAmt
    }

    /**
     * True as soon as any non-deleted product, or a non-deleted child of one, has a nonzero
     * goodsPayAmt. forEach is inline, so return true leaves this function directly, and the
     * children of deleted products are never checked.
     */
    private fun hasGoodsPayAmtValue(products: List<OrderProductModel>): Boolean {
        products.forEach { product ->
            if (product.isDelete) {
                return@forEach
            }
            if (product.goodsPayAmt != 0L) {
                return true
            }
            val packageDetailList = product.packageDetailList
            packageDetailList?.forEach { childProduct ->
                if (!childProduct.isDelete && childProduct.goodsPayAmt != 0L) {
                    return true
                }
            }
        }
        return false
    }

    private fun productPayAmt(product: OrderProductModel, hasPayAmt: Boolean): Long {
        return if (hasPayAmt) product.goodsPayAmt else product.totalDisAmt
    }

    /**
     * Picks an icon and a colored background for a discount category. Category 9 and unlisted
     * values in the 3/8/9/10 group get the gift icon. Any other value, including 0, gets the
     * generic icon on green.
     */
    private fun bindDiscountIcon(iconIv: ImageView, category: Int) {
        when (category) {
            1 -> {
                iconIv.setImageResource(R.drawable.ic_od_dis_percent)
                iconIv.setBackgroundResource(R.drawable.bg_od_discount_icon_green)
            }
            2 -> {
                iconIv.setImageResource(R.drawable.ic_od_dis_total)
                iconIv.setBackgroundResource(R.drawable.bg_od_discount_icon_orange)
            }
            3, 8, 9, 10 -> {
                iconIv.setImageResource(
                    when (category) {
                        3 -> R.drawable.ic_od_dis_point
                        8 -> R.drawable.ic_od_dis_times_card
                        10 -> R.drawable.ic_od_dis_wallet
                        else -> R.drawable.ic_od_dis_gift
                    }
                )
                iconIv.setBackgroundResource(R.drawable.bg_od_discount_icon_blue)
            }
            4 -> {
                iconIv.setImageResource(R.drawable.ic_od_dis_coupon)
                iconIv.setBackgroundResource(R.drawable.bg_od_discount_icon_green)
            }
            5 -> {
                iconIv.setImageResource(R.drawable.ic_od_dis_member)
                iconIv.setBackgroundResource(R.drawable.bg_od_discount_icon_orange)
            }
            6 -> {
                iconIv.setImageResource(R.drawable.ic_od_dis_reduce)
                iconIv.setBackgroundResource(R.drawable.bg_od_discount_icon_orange)
            }
            7 -> {
                iconIv.setImageResource(R.drawable.ic_od_dis_package)
                iconIv.setBackgroundResource(R.drawable.bg_od_discount_icon_orange)
            }
            else -> {
                iconIv.setImageResource(R.drawable.ic_od_dis_other)
                iconIv.setBackgroundResource(R.drawable.bg_od_discount_icon_green)
            }
        }
    }

    /**
     * The model's price grows while merged discounts are summed, and details is filled once the
     * scan is done.
     */
    private class DiscountRow(val model: OfferPriceModel, var details: List<DiscountDetailItem>)

}
