/*
 * Shows a full-width popup that lists order actions for a desk and runs a few of them itself when
 * they are tapped. Construction sets up the popup, fills mActionList and then binds that list to a
 * QuickAdapter, so the list is complete before the adapter reads it. A caller-supplied
 * fixActionList is shown as given. Otherwise a fixed sequence of candidates goes through
 * addOrderAction, which filters them by permission, desk state and order state. A tap first goes
 * to mOnActionListener, then a few ids are handled here, and the popup is dismissed unless the
 * meal-standard branch returns early.
 */
package com.talvatia.pay.saas.views

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import com.talvatia.pay.http.HttpStatus
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.CustomApplicaiton
import com.talvatia.pay.saas.LMAppConfig
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.activity.BaseActivity
import com.talvatia.pay.saas.adapter.QuickAdapter
import com.talvatia.pay.saas.cart.ShopCartManager
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.databinding.PopOrderActionBinding
import com.talvatia.pay.saas.delegate.HeavyActionDelegate
import com.talvatia.pay.saas.dialog.DialogUtils
import com.talvatia.pay.saas.jarmodel.OrderModel
import com.talvatia.pay.saas.login.LoginCtrl
import com.talvatia.pay.saas.manager.SqliteProductManager
import com.talvatia.pay.saas.model.CartAction
import com.talvatia.pay.saas.model.CartActionModel
import com.talvatia.pay.saas.model.DeskInfoModel
import com.talvatia.pay.saas.permission.AppPermissionHelps
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.translate.I18nUtils
import java.lang.ref.WeakReference

/**
 * 订单操作
 */
class OrderActionPopWindow @JvmOverloads constructor(
    private val mDeskInfoModel: DeskInfoModel?,
    private val mDeskOrderModel: OrderModel? = null,
    private val mOnActionListener: ((CartActionModel) -> Unit)? = null,
    private val fixActionList: MutableList<CartActionModel>? = null) : PopupWindow() {

    /**
     * Inflated with whichever activity is current when the popup is built.
     */
    private val mBinding: PopOrderActionBinding = PopOrderActionBinding.inflate(LayoutInflater.from(ActivityManager.getInstance().currentActivity))
    /**
     * With fixActionList this is the caller's own list object; otherwise it is a new empty list
     * that initActions fills.
     */
    private val mActionList: MutableList<CartActionModel> = fixActionList ?: mutableListOf()

    init {
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.contentView = mBinding.root
        this.isTouchable = true
        // Outside touchability together with the non-null transparent background set below lets a
        // tap outside the popup close it.
        this.isOutsideTouchable = true
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Must run before initActionAdapter, so that the adapter is built over the filled list.
        initActions()
        initActionAdapter()

    }

    private fun initActions() {

        // A supplied list skips every candidate below and all of the filtering in addOrderAction.
        if (fixActionList != null) {
            return
        }
        // Every candidate below still passes through addOrderAction, so appearing here does not
        // mean it is shown. Insertion order is display order.
        addOrderAction(
            CartActionModel(
                R.mipmap.ic_order_action_cancel,
                I18nUtils.getString(R.string.che_dan), CartAction.ORDER_CANCEL
            )
        )
        //合并订单
        addOrderAction(
            CartActionModel(
                R.mipmap.ic_order_action_merge,
                I18nUtils.getString(R.string.action_merge_order), "ca_7"
            )
        )
        //更换桌台
        addOrderAction(
            CartActionModel(
                R.mipmap.ic_order_action_change,
                I18nUtils.getString(R.string.action_change_desk), "ca_6"
            )
        )
        //拼桌
        addOrderAction(
            CartActionModel(
                R.mipmap.ic_order_action_splicing,
                I18nUtils.getString(R.string.pin_zhuo), "ca_25"
            )
        )
        //加锁/解锁
        addOrderAction(
            CartActionModel(
                R.mipmap.ic_order_action_lock,
                I18nUtils.getString(R.string.action_lock_desk),
                "ca_30"
            )
        )

        // 批量催菜
        addOrderAction(
            CartActionModel(
                R.mipmap.ic_order_action_rush,
                I18nUtils.getString(R.string.pi_liang_cui_cai), CartAction.PRODUCT_BATCH_EXPEDTED
            )
        )
        //批量叫起
        addOrderAction(
            CartActionModel(
                R.mipmap.ic_order_action_callout,
                I18nUtils.getString(R.string.pi_liang_jiao_qi), "ca_22"
            )
        )


        // 批量上菜
        addOrderAction(
            CartActionModel(
                R.mipmap.ic_product_action_complete,
                I18nUtils.getString(R.string.pi_liang_yi_shang_cai),

                "ca_13_permission"
            )
        )

        //批量转菜
        addOrderAction(
            CartActionModel(
                R.mipmap.ic_order_action_transfer,
                I18nUtils.getString(R.string.pi_liang_zhuan_cai), CartAction.BATCH_TRANGER_DISH
            )
        )

        //补打客单
        addOrderAction(
            CartActionModel(
                R.mipmap.ic_order_action_customer,
                I18nUtils.getString(R.string.bu_da_ke_dan), "ca_3"
            )
        )

        //补打后厨单据
        if (LMAppConfig.isPosProjectForMoblie() ||
            LMAppConfig.isDeskProject() && LoginCtrl.getInstance().userModel.isSupportFunc(
                "6.0.0", "7.1.6", "ORDER_PRINT_REPLENISH")) {
            // Reached on a mobile POS project, or on a desk project whose user supports
            // ORDER_PRINT_REPLENISH for the given version range; && binds before || in this
            // condition.
            addOrderAction(
                CartActionModel(
                    R.mipmap.ic_order_action_settlement,
                    I18nUtils.getString(R.string.bu_da_hou_chu), "ca_4"
                )
            )
        }
        //补打标签
        if (LMAppConfig.isDeskProject()
            && LoginCtrl.getInstance().userModel.isSupportFunc(
                "6.0.0", "7.1.6", "ORDER_PRINT_LABEL")) {

            addOrderAction(
                CartActionModel(
                    R.mipmap.order_action_print,
                    I18nUtils.getString(R.string.bu_da_biao_qian), "ca_32"
                )
            )
        }

        //后厨通知
        if (LMAppConfig.isDeskProject()) {
            addOrderAction(
                CartActionModel(
                    R.mipmap.ic_order_action_rush,
                    I18nUtils.getString(R.string.hou_chu_tong_zhi), "ca_28"
                )
            )
        }

        // The order QR code print is offered only when CustomApplicaiton.isPosDevice is true.
        if (CustomApplicaiton.isPosDevice) {
            addOrderAction(
                CartActionModel(
                    R.mipmap.pre_make_code,
                    I18nUtils.getString(R.string.da_yin_xia_dan_er_wei_ma), "ca_29"
                )
            )
        }

        //切换餐标
        if (SqliteProductManager.getInstance().hasTableLevel()) {
            // Offered only when the local product store reports table levels; a tap on it is
            // handled by the ca_31 branch of onActionClick.
            addOrderAction(
                CartActionModel(
                    R.mipmap.ic_order_action_splicing,
                    I18nUtils.getString(R.string.qie_huan_can_biao), "ca_31"
                )
            )
        }
    }

    private fun initActionAdapter() {

        mBinding.actionList.adapter = object : QuickAdapter<CartActionModel>(mActionList) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_order_action
            }

            // A null holder or model leaves the row unbound instead of failing.
            override fun convert(holder: VH?, data: CartActionModel?, position: Int) {
                if (holder == null) return
                if (data == null) return

                //操作点击
                holder.itemView.setOnClickListener { onActionClick(data) }

                (holder.getView(R.id.actionImage) as ImageView).setImageResource(data.icon)
                holder.setText(R.id.actionName, data.text)
            }
        }

    }

    private fun onActionClick(actionModel: CartActionModel) {
        // The listener receives every tapped action, including those handled below, before any
        // handling happens here.
        mOnActionListener?.invoke(actionModel)

        // initActions never adds ca_24 or 501161, so those branches are reached only through a
        // fixActionList that contains them.
        when (actionModel.actionId) {
            "ca_24" -> {
                //优惠券
                DialogUtils.showVerityCouponProduct(ActivityManager.getInstance().currentActivity, mDeskInfoModel, true)
            }
            "ca_25" -> {
                //拼桌
                (ActivityManager.getInstance().currentActivity as? BaseActivity)?.also {
                    HeavyActionDelegate(WeakReference(it), false)
                        .onJoinDeskAction(mDeskInfoModel)
                }
            }
            //501161 桌台提醒
            "501161" -> {
                // A loading dialog is shown before the request and dismissed in the callback on
                // both success and failure; a failure shows the server message as a toast.
                ActivityManager.getInstance().showDialog()
                DataManager.getInstance().sendRecreationTempTurnLightMsg(mDeskInfoModel, 3) { status: HttpStatus<*> ->
                    ActivityManager.getInstance().dismissDialog()
                    if (!status.success) {
                        AppInfoUtils.toast(status.msg)
                        return@sendRecreationTempTurnLightMsg
                    }

                    AppInfoUtils.toast(I18nUtils.getString(R.string.cao_zuo_cheng_gong_4))
                }
            }

            "ca_31" -> {
                //切换标准餐
                mDeskInfoModel ?: return

                // Holds the desk after the null return above, for the calls that follow.
                val deskInfoModel = mDeskInfoModel

                // Uses the order passed in if there is one; otherwise it looks the order up
                // locally by the desk's order number as a string. If neither gives an order, the
                // method returns before dismiss and the popup stays open.
                val deskOrderModel = mDeskOrderModel ?: SqliteProductManager.getInstance()
                    .findOrder(deskInfoModel.orderNo.toString())
                deskOrderModel ?: return

                //切换餐标
                (ActivityManager.getInstance().currentActivity
                        as? BaseActivity)?.also {
                    // Nothing happens when the current activity is not a BaseActivity; the
                    // delegate holds the activity only through a weak reference.
                    HeavyActionDelegate(WeakReference(it), false).onChangeStandardAction(
                        deskInfoModel, deskOrderModel
                    )
                }
            }
        }

        // Reached for every action except the early returns in the ca_31 branch.
        dismiss()

    }

    /**
     * 添加操作
     */
    private fun addOrderAction(cartAction: CartActionModel) {

        // The checks run in order: permission and a known id first, then wait-clear state, then
        // the rules for each id. Later rules can overwrite earlier results.
        val actionId = cartAction.actionId
        //判断是否支持操作码
        if (!isSupportCartAction(actionId)) {
            return
        }

        // A desk that is waiting to be cleared shows only ids in CartAction.clearDeskAction and
        // skips every later rule.
        if (isWaitClear()) {
            //待清台的单子仅支持清台相关操作
            if (CartAction.clearDeskAction.contains(cartAction.actionId) == true) {
                mActionList.add(cartAction)
            }
            return
        }
        var isSupport = true

        //加锁的订单不能转台、并台
        if (isSupport && CartAction.lockAction.contains(cartAction.actionId) == true) {
            // Ids in CartAction.lockAction are hidden while the desk is locked.
            isSupport = !isLockDesk()
        }

        //分单的子单不能合并子单
        if (isSupport && "ca_7" == cartAction.actionId) {
            // Merge is hidden for a parent order and whenever the user has multi-pay enabled.
            isSupport = if (mDeskOrderModel?.isParentOrder == true) false else isSupport

            //多次付款不能进行合单操作
            isSupport = if (LoginCtrl.getInstance().userModel.isMultiPay == true) {
                false
            } else {
                isSupport
            }
        }

        //批量叫起
        if ("ca_22" == cartAction.actionId   //批量叫起
            || CartAction.PRODUCT_BATCH_EXPEDTED == cartAction.actionId//批量催菜
            || "ca_13_permission" == cartAction.actionId//批量上菜
        ) {
            // This assignment replaces any earlier result: batch call-up, rush and served need a
            // non-empty productNoExtList and an unlocked desk. For example, two products on an
            // unlocked desk show these actions, while an empty list hides them.
            isSupport =
                if (ShopCartManager.getInstance().productNoExtList.isEmpty()) false else !isLockDesk()
        }

        //锁定订单桌台才可以解锁
        if ("ca_30" == cartAction.actionId) {
            if (isLockDesk()) {
                // The model's label is changed to the unlock text, so this action appears only on
                // locked desks and reads as unlock there.
                cartAction.text = I18nUtils.getString(R.string.action_un_lock)
                isSupport = true
            } else {
                isSupport = false
            }
        }


        if (isSupport) {
            mActionList.add(cartAction)
        }
    }

    private fun isWaitClear(): Boolean {
        // A desk whose tableState is "04" counts as waiting to be cleared; a null desk does not.
        return "04" == mDeskInfoModel?.tableState
    }

    /**
     * 是否锁定桌台
     */
    private fun isLockDesk(): Boolean {
        // The order counts as locked only when isOrderLocked is exactly "1"; a null desk counts as
        // unlocked.
        return "1" == mDeskInfoModel?.isOrderLocked
    }

    /**
     * 是否支持购物车操作，如果不在cartAction过滤的相关操作码是不展示
     * AC_id开头的菜品必须要匹配CartAction才能展示
     */
    private fun isSupportCartAction(action: String): Boolean {
        // The id must pass the permission check and also be known to
        // CartActionModel.getCartActionModel.
        return isHasCartActionPermission(action)
                && CartActionModel.getCartActionModel(action) != null
    }

    /**
     * 是否具有该操作码权限, 判断下模拟的{@link #CartAction}
     */
    private fun isHasCartActionPermission(action: String): Boolean {
        // 有些权限码配置多个是否有该操作检测
        val removePermissionKey = action.replace("_permission", "")

        // 模拟的操作码不需要鉴权
        return if (action.contains("ca_")) {
            // Any id containing ca_, such as ca_13_permission, is accepted without a permission
            // lookup.
            true
        } else {
            // Other ids drop the _permission suffix first, so 501161_permission becomes 501161. On
            // the phone POS project the key is passed as a Long, and elsewhere as the string.
            AppPermissionHelps.actionCheckPermission(
                if (LMAppConfig.isPhonePosProject())
                    removePermissionKey.toLong()
                else
                    removePermissionKey
            )
        }
    }


}
