/*
 * Runs the login flows for a host BaseActivity: exchanging a WeChat code for login info, binding
 * that info to an account, handling an account login result and performing a WeChat login. Each
 * flow ends in an account, role or shop selection screen, or in a product update followed by the
 * main screen. wxLoginInfo is shared state: wxLoginIngo fills it, and wxLoginBindAccount and
 * wxLogin read it to build requests or cache it. The host must forward onResume and onPause,
 * because a WeChat navigation that arrives while the page is paused is held until the next
 * onResume. Successful logins store a CacheLogionInfo under "save_login_info" with the display
 * name and logo.
 */
package com.talvatia.pay.saas.activity.login

import android.content.Intent
import android.text.TextUtils
import com.talvatia.pay.ability.FyAbility
import com.talvatia.pay.baselibrary.Messaage.BaseMessage
import com.talvatia.pay.baselibrary.Messaage.MessageType
import com.talvatia.pay.baselibrary.util.AppGlobals
import com.talvatia.pay.http.HttpStatus
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.CustomApplicaiton
import com.talvatia.pay.saas.LMAppConfig
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.activity.BaseActivity
import com.talvatia.pay.saas.activity.SelectRoleActivity
import com.talvatia.pay.saas.activity.SelectShopActivity
import com.talvatia.pay.saas.cache.FyStorage
import com.talvatia.pay.saas.data.AreaCodeConfigHelper
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.listener.Callback
import com.talvatia.pay.saas.login.LoginCtrl
import com.talvatia.pay.saas.manager.SqliteProductManager
import com.talvatia.pay.saas.manager.UserLoginManager
import com.talvatia.pay.saas.message.UpdateMainMenuMessage
import com.talvatia.pay.saas.model.CacheLogionInfo
import com.talvatia.pay.saas.model.ShopInfoModel
import com.talvatia.pay.saas.model.UserModel
import com.talvatia.pay.saas.model.WxLoginInfo
import com.talvatia.pay.saas.params.SpWxLoginParams
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.MmkvUtil
import com.talvatia.pay.translate.I18nUtils
import org.greenrobot.eventbus.EventBus

open class LoginDelegate (var activity: BaseActivity) {
    /**
     * When set, it receives every result of loginCallBack before any other handling, and a failed
     * login then gets no toast or HTTP error handling here.
     */
    var loginCallback: LoginCallBack? = null
    /** 页面恢复前台后待执行的跳转。 */
    private var pendingWxNavigate: (Function0<Unit>)? = null
    /** 微信登录信息。 */
    var wxLoginInfo: WxLoginInfo? = null

    /** 页面是否处于前台。 */
    private var isActivityResumed = false

    /**
     * On the ZZBLoginActivity host, WeChat info cached by an earlier wxLogin under
     * "cache_login_vx_info" is dropped as soon as the delegate is created.
     */
    init {
        if(activity is ZZBLoginActivity){
            FyStorage.deleteCache("cache_login_vx_info")
        }
    }


    fun onResume(){
        isActivityResumed=true
        // The pending action is cleared before it runs, so each stored navigation fires at most
        // once.
        this.pendingWxNavigate?.let {
            this.pendingWxNavigate = null
            it.invoke()
        }
    }

    fun onPause(){
        // From here until the next onResume, wxLoginIngo stores its navigation instead of starting
        // it.
        isActivityResumed=false

    }

    /**
     * 用 code 换取微信登录信息 wxLoginInfo。
     * 页面在前台时立即跳转，否则等到 [onResume] 再跳转。
     */
    fun wxLoginIngo(code: String) {
        DataManager.getInstance().getZzbAppWxLoginInf(code) { status ->
            ActivityManager.getInstance().dismissDialog()
            // The dialog is dismissed for both outcomes, and a failure only toasts the server
            // message.
            if (status.success) {
                wxLoginInfo = status.obj

                // A success without data shows an error toast and leaves wxLoginInfo null, so no
                // navigation is started or stored.
                if(wxLoginInfo==null){
                    activity?.toast(I18nUtils.getString( R.string.xin_xi_you_wu_i));
                    return@getZzbAppWxLoginInf
                }

                // The action reads the wxLoginInfo field when it runs, not when it is created.
                // Accounts already bound open account selection in bound mode.
                val navigateAction = navigateAction@{
                    if (wxLoginInfo!!.bindAccountFlag) {
                        SelectAccountActivity.toThere(activity, wxLoginInfo, true)
                        return@navigateAction
                    }
                    SelectAccountActivity.toThere(activity, wxLoginInfo, false)
                }

                if (isActivityResumed) {
                    navigateAction()
                } else {
                    // Only the latest action is kept: a second result arriving while paused
                    // replaces the first.
                    pendingWxNavigate = navigateAction
                }
            } else {
                AppInfoUtils.toast(status.msg)
            }
        }
    }

    /**
     *微信登录绑定账号
     *  @param act 登录账号
     *                 loginKey:微信登录key  mchntCd：商户账号  bindType:绑定类型3=无密码,1=登录密码
     *                  loginPwd:登录密码当bindType=1使用
     *
     **/
    fun wxLoginBindAccount(act: String, pwd: String?, mCd: String?, callActingName: String?) {
        activity?.showProgress();
        val it = DataManager.getInstance()
        val spWxLoginParams = SpWxLoginParams()
        spWxLoginParams.setAccount(act)
        spWxLoginParams.setLoginKey(wxLoginInfo?.loginKey)
        // An empty or null password selects bind type "3", which binds without a password; any
        // password selects "1" and is also sent as loginPwd.
        if (TextUtils.isEmpty(pwd)) {
            spWxLoginParams.setBindType("3")
        } else {
            spWxLoginParams.setBindType("1")
        }
        spWxLoginParams.setMchntCd(mCd)
        // All WeChat values come from wxLoginInfo, so a call made before wxLoginIngo has succeeded
        // sends them as null.
        spWxLoginParams.setUnionId(wxLoginInfo?.unionId)
        spWxLoginParams.setKey(wxLoginInfo?.bindAccountkey)
        spWxLoginParams.setLoginPwd(pwd)
        spWxLoginParams.setOpenId(wxLoginInfo?.openId)
        it.bindAccount(spWxLoginParams) { status ->
            activity.dismissProgress()
            if (status.success) {
                // When the caller is SelectAccountActivity itself, success only finishes the host
                // instead of opening another account selection in bound mode.
                if (!"SelectAccountActivity".equals(callActingName)) {
                    SelectAccountActivity.toThere(activity, wxLoginInfo, true)
                }
                activity?.finish()
            } else {
                ActivityManager.getInstance().dismissDialog()
                AppInfoUtils.toast(status.msg)
            }
        }
    }

    open fun loginCallBack(status: HttpStatus<Any>, isMoblieLogin: Boolean){
        ActivityManager.getInstance().dismissDialog()
        // The callback hears the result first, and the steps below still run for a success even
        // when a callback is set.
        this.loginCallback?.login(status,isMoblieLogin)
        if(status.success){
            AreaCodeConfigHelper.loadCloudAreaCodeList(true)
            var model = status.obj as UserModel;
            var nmhNm = "";
            var imgUrl: String? = "";
            // An account login drops the WeChat info that wxLogin may have cached, and the login
            // stored below is marked wxLogin = false.
            FyStorage.deleteCache("cache_login_vx_info");
            // On the mobile POS project a non-cashier goes on to role or shop selection; cashiers
            // and other projects switch shop and load products straight away.
            if(LMAppConfig.isPosProjectForMoblie() && !model.isCashierRole() ){
                // Stock roles, and single-shop roles that already have a shopId, skip shop
                // selection and show the shop's name and logo; everyone else picks a shop and sees
                // the merchant's.
                if(model.isStockRole() || (model.onlyOnShopRole() && !TextUtils.isEmpty(model.shopId))){
                    //切换shopid
                    var deviceID = FyAbility.getDeviceId();
                    // The shop switch is only requested when the device reports a non-empty id.
                    if(deviceID!=null && !TextUtils.isEmpty(deviceID)){
                        DataManager.getInstance().changeShop(deviceID,model.shopId,null);
                    }
                    nmhNm = model.shopName;
                    imgUrl = model.shopLogo;
                    SelectRoleActivity.toThere(activity, null, false, true)
                }else{
                    nmhNm = model.mchntName;
                    imgUrl = model.merLogo;
                    activity.startActivity(SelectShopActivity::class.java)
                }
            }else{
                // Shop values win, with merchant values as fallbacks: for an empty shopName and
                // mchntName "A", the stored name is "A"; the logo falls back from shopLogo to
                // merLogo in the same way.
                nmhNm = if(TextUtils.isEmpty(model.shopName)) model.mchntName else model.shopName
                imgUrl = if(!TextUtils.isEmpty(model.shopLogo)) model.shopLogo else model.merLogo
                var deviceID = FyAbility.getDeviceId();
                if(deviceID!=null && !TextUtils.isEmpty(deviceID)){
                    DataManager.getInstance().changeShop(deviceID,model.shopId,null);
                }
                updateProduct()
            }
            val saveLoginInfo: CacheLogionInfo = CacheLogionInfo()
            saveLoginInfo.wxLogin=false
            saveLoginInfo.nmhNm=nmhNm
            saveLoginInfo.imgURL=imgUrl
            MmkvUtil.saveObject("save_login_info",saveLoginInfo)
        }else{
            if(loginCallback==null) {
                AppInfoUtils.toast(status.msg)
                ActivityManager.getInstance().handleHttpError(status)
            }
        }

    }

    /**
     * 微信登录
     * @param  openId 用户的唯一标识
     * @param  account  登录账号
     * @param  shopDataModel  已选门店，可为空
     *
     **/
    fun wxLogin(openId:String, account:String, shopDataModel: ShopInfoModel?, formLogin:Boolean){
        ActivityManager.getInstance().showDialog("",true)
        // Shop, store and permission caches from a previous session are removed before the
        // request, whatever its outcome.
        FyStorage.deleteCache("cache_shop_data")
        FyStorage.deleteCache("save_store_info")
        FyStorage.deleteCache("cache_manage_permission");
        DataManager.getInstance().wxLogin(openId,account,formLogin){status ->
            ActivityManager.getInstance().dismissDialog()
            if(status.success){
                val loginModel = status.obj as UserModel
                CustomApplicaiton.shouldCompleteInfo=null;
                LoginCtrl.getInstance().setUserModel(loginModel)
                var nmhNm = loginModel.mchntName;
                var imgUrl: String? = loginModel.merLogo;
                // A given shopDataModel overrides the model's shop. A multi-shop account with no
                // shop chosen has shopId and shopName cleared, so the shop switch and
                // LMAppConfig.shopId below receive null.
                if (loginModel.isSingleShop || shopDataModel!=null) {
                    if(shopDataModel!=null){
                        if(!TextUtils.isEmpty(shopDataModel?.shopId.toString())){
                            loginModel.shopId = shopDataModel?.shopId.toString();
                        }
                        if(!TextUtils.isEmpty(shopDataModel?.shopName)){
                            loginModel.shopName = shopDataModel?.shopName.toString();
                        }
                        nmhNm = shopDataModel?.shopName?.toString() ?: nmhNm
                        // With a chosen shop, the logo always becomes that shop's logo, even when
                        // it is null, replacing the merchant logo set above.
                        imgUrl = shopDataModel.shopLogo?.toString()
                    }
                }else{
                    loginModel.shopId=null
                    loginModel.shopName=null
                }
                val saveLoginInfo: CacheLogionInfo = CacheLogionInfo()
                saveLoginInfo.wxLogin=true
                saveLoginInfo.nmhNm= nmhNm.toString()
                saveLoginInfo.imgURL=imgUrl
                MmkvUtil.saveObject("save_login_info",saveLoginInfo)
                var deviceID = FyAbility.getDeviceId();
                if(deviceID!=null && !TextUtils.isEmpty(deviceID)){
                    DataManager.getInstance().changeShop(deviceID,loginModel.shopId,null);
                }
                LMAppConfig.shopId = loginModel.shopId
                LoginCtrl.getInstance().saveUserInfo()
                // The local product table is emptied before the shop list reloads.
                SqliteProductManager.getInstance().clearProductAll()
                DataManager.getInstance().loadSPShopList(false) {  }
                // The WeChat info is cached only on this role-screen path, and a later
                // loginCallBack or a new ZZBLoginActivity delegate deletes it again; formLogin is
                // passed as the last flag and its negation as the third.
                if(LMAppConfig.isPosProjectForMoblie() && !loginModel.isCashierRole){
                    FyStorage.saveCache("cache_login_vx_info",wxLoginInfo)
                    SelectRoleActivity.toThere(activity, shopDataModel, !formLogin, formLogin);
                }else{
                    updateProduct()
                }
            }else{
                AppInfoUtils.toast(status.msg)
                ActivityManager.getInstance().handleHttpError(status)
            }
        }
    }


    open fun updateProduct(){
        // The callback ignores its success flag: it always dismisses the dialog and opens the main
        // screen, then syncs shop info and posts the sync outcome as UpdateMainMenuMessage.
        UserLoginManager.loginSuccessUpdateProduct(activity,object  : Callback<String> {
            override fun onCallback(success: Boolean, msg: String?, data: String?) {
                ActivityManager.getInstance().dismissDialog()
                toMainActvity()
                DataManager.getInstance().syncShopInfo(false,true){
                    EventBus.getDefault().post( UpdateMainMenuMessage(it.success,it.msg));
                }
            }
        })
    }

    private fun toMainActvity(){
        // Starts the activity class held in AppGlobals.mainAct, then finishes the host.
        activity.startActivity( Intent(activity, AppGlobals.mainAct))
        activity?.finish();
        // BaseMessage(LOGIN) is posted 200 ms after the main screen starts. If mRootView is null it is
        // never posted.
        activity?.mRootView?.postDelayed({
            EventBus.getDefault().post(BaseMessage(MessageType.LOGIN));
        },200L);

    }


    /**
     * Lets the host observe login results from loginCallBack; the boolean is passed on unchanged
     * from isMoblieLogin.
     */
    interface LoginCallBack{
        fun login(status: HttpStatus<Any>, isMoblieLogin: Boolean)
    }

}
