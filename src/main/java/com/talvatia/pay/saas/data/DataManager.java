package com.talvatia.pay.saas.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.talvatia.pay.http.HttpCallback;
import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.AreaCodeModel;
import com.talvatia.pay.saas.model.InviteCodeModel;
import com.talvatia.pay.saas.model.ProductListData;
import com.talvatia.pay.saas.model.RegisterModel;
import com.talvatia.pay.saas.model.ShopInfoModel;
import com.talvatia.pay.saas.model.ShopCodeGroupModel;
import com.talvatia.pay.saas.model.ShopGroupCodeModel;
import com.talvatia.pay.saas.model.TableCodeUrl;
import com.talvatia.pay.saas.params.BatchCreateShopGroupCodeParams;
import com.talvatia.pay.saas.params.ShopGroupCodeSortParams;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.model.WxLoginInfo;
import com.talvatia.pay.saas.params.RegisterParams;
import com.talvatia.pay.saas.params.SpWxLoginParams;
import com.talvatia.pay.saas.http.HttpUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's server calls, one method each. Each sends its params and hands the listener the answer,
 * with "data" parsed into the listener's type.
 */
public class DataManager {
    private static DataManager instance;
    private final Gson gson = new Gson();

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /** Sends a call; the answer's "data" is parsed as {@code type} (kept as text when type is null). */
    @SuppressWarnings("unchecked")
    <T> void request(String uri, HashMap<String, Object> params, Type type, OnDataListener<T> l) {
        HttpUtils.async(uri, params, new HttpCallback() {
            @Override
            public void onParseRspData(HttpStatus<Object> status) {
                if (status.success && type != null && status.obj != null) {
                    status.obj = gson.fromJson(status.obj.toString(), type);
                }
            }

            @Override
            public void onResponse(HttpStatus<Object> status) {
                if (l != null) {
                    l.callBack((HttpStatus<T>) (HttpStatus<?>) status);
                }
            }
        });
    }

    private static HashMap<String, Object> params() {
        return HttpUtils.getSPHttpParams();
    }

    /** Refreshes the logged-in user's shop data; with saveUser the new data replaces the cached user. */
    public void syncShopInfo(boolean showDialog, boolean saveUser, OnDataListener<UserModel> l) {
        if (showDialog) {
            ActivityManager.getInstance().showDialog();
        }
        request("shop/syncShopInfo", params(), UserModel.class, (OnDataListener<UserModel>) status -> {
            if (showDialog) {
                ActivityManager.getInstance().dismissDialog();
            }
            if (status.success && saveUser && status.obj != null) {
                LoginCtrl.getInstance().setUserModel(status.obj);
                LoginCtrl.getInstance().saveUserInfo();
            }
            if (l != null) {
                l.callBack(status);
            }
        });
    }

    public void syncShopInfo(boolean showDialog, OnDataListener<UserModel> l) {
        syncShopInfo(showDialog, true, l);
    }

    public void logout(OnDataListener<Object> l) {
        request("user/logout", params(), null, l);
    }

    public void loadProductList(OnDataListener<ProductListData> l) {
        request("product/list", params(), ProductListData.class, l);
    }

    /** Logs in with the account and its password's lower-case MD5 hex; the flags confirm the server's prompts. */
    public void login(String account, String password, boolean disabledHttpDialog, boolean quickLogin, OnDataListener<UserModel> l) {
        HashMap<String, Object> params = params();
        params.put("account", account);
        params.put("password", password);
        params.put("disabledHttpDialog", disabledHttpDialog);
        params.put("quickLogin", quickLogin);
        request("user/login", params, UserModel.class, l);
    }

    /**
     * Logs in by phone (mobile set) or e-mail with the code sent under bizId, or right after registering
     * with the registration's loginCode instead of a code.
     */
    public void loginByCode(String mobile, String email, String code, String bizId, String busiModel, String loginCode,
                            boolean disabledHttpDialog, boolean quickLogin, OnDataListener<UserModel> l) {
        HashMap<String, Object> params = params();
        params.put(mobile != null ? "mobile" : "email", mobile != null ? mobile : email);
        params.put("code", code);
        params.put("bizId", bizId);
        params.put("busiModel", busiModel);
        params.put("loginCode", loginCode);
        params.put("disabledHttpDialog", disabledHttpDialog);
        params.put("quickLogin", quickLogin);
        request(mobile != null ? "user/loginByMobile" : "user/loginByEmail", params, UserModel.class, l);
    }

    /** Has a code sent to the e-mail address or, when email is null, by SMS to the mobile; obj is the send's bizId. */
    public void sendVerifyCode(String email, String mobile, String fcInsCd, OnDataListener<String> l) {
        HashMap<String, Object> params = params();
        params.put(email != null ? "email" : "mobile", email != null ? email : mobile);
        params.put("fcInsCd", fcInsCd);
        request(email != null ? "user/sendEmailCode" : "user/sendSmsCode", params, null, l);
    }

    /** Sets a new password (lower-case MD5 hex) for the account of the mobile, with the code sent to it. */
    public void resetPassword(String mobile, String code, String bizId, String password, OnDataListener<Object> l) {
        HashMap<String, Object> params = params();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("bizId", bizId);
        params.put("password", password);
        request("user/resetPassword", params, null, l);
    }

    /** The WeChat user that a WeChat sign-in code stands for. */
    public void getZzbAppWxLoginInf(String code, OnDataListener<WxLoginInfo> l) {
        HashMap<String, Object> params = params();
        params.put("code", code);
        request("wx/loginInfo", params, WxLoginInfo.class, l);
    }

    /** The accounts bound to the WeChat user. */
    public void getWxBindAccounts(String openId, OnDataListener<List<UserModel>> l) {
        HashMap<String, Object> params = params();
        params.put("openId", openId);
        request("wx/boundAccounts", params, new TypeToken<List<UserModel>>() {
        }.getType(), l);
    }

    public void bindAccount(SpWxLoginParams wxParams, OnDataListener<Object> l) {
        request("wx/bindAccount", withFields(params(), wxParams), null, l);
    }

    /** Logs in as an account bound to the WeChat user. */
    public void wxLogin(String openId, String account, boolean formLogin, OnDataListener<UserModel> l) {
        HashMap<String, Object> params = params();
        params.put("openId", openId);
        params.put("account", account);
        params.put("formLogin", formLogin);
        request("wx/login", params, UserModel.class, l);
    }

    /** Tells the server which shop the device now works for. */
    public void changeShop(String deviceId, String shopId, OnDataListener<Object> l) {
        HashMap<String, Object> params = params();
        params.put("deviceId", deviceId);
        params.put("shopId", shopId);
        request("shop/changeShop", params, null, l);
    }

    /** The shops of the logged-in account's merchant. */
    public void loadSPShopList(boolean showDialog, OnDataListener<List<ShopInfoModel>> l) {
        if (showDialog) {
            ActivityManager.getInstance().showDialog();
        }
        request("shop/list", params(), new TypeToken<List<ShopInfoModel>>() {
        }.getType(), (OnDataListener<List<ShopInfoModel>>) status -> {
            if (showDialog) {
                ActivityManager.getInstance().dismissDialog();
            }
            if (l != null) {
                l.callBack(status);
            }
        });
    }

    /** Sends the object's fields as params of the call. */
    private HashMap<String, Object> withFields(HashMap<String, Object> params, Object fields) {
        for (Map.Entry<String, JsonElement> e : gson.toJsonTree(fields).getAsJsonObject().entrySet()) {
            params.put(e.getKey(), e.getValue());
        }
        return params;
    }

    /** Groups of shop codes, each with its key set to its name for the pickers. */
    private void loadShopGroups(String uri, HashMap<String, Object> params, OnDataListener<List<ShopCodeGroupModel>> l) {
        request(uri, params, new ShopCodeGroupListTypeToken().getType(), (OnDataListener<List<ShopCodeGroupModel>>) status -> {
            if (status.success && status.obj != null) {
                for (ShopCodeGroupModel group : status.obj) {
                    group.parseKey();
                }
            }
            if (l != null) {
                l.callBack(status);
            }
        });
    }

    public void registerShop(RegisterParams registerParams, OnDataListener<RegisterModel> l) {
        request("shop/register", withFields(params(), registerParams), RegisterModel.class, l);
    }

    /** The salesperson of an invite code. */
    public void getNameByInviteCode(String inviteCode, OnDataListener<InviteCodeModel> l) {
        HashMap<String, Object> params = params();
        params.put("inviteCode", inviteCode);
        request("shop/inviteCode", params, InviteCodeModel.class, l);
    }

    /** Asks for an invite code to be sent to the mobile. */
    public void applyInviteCode(String mobile, OnDataListener<Object> l) {
        HashMap<String, Object> params = params();
        params.put("mobile", mobile);
        request("shop/applyInviteCode", params, null, l);
    }

    /** The calling codes that take phone registration. */
    public void getAreaCodeList(OnDataListener<List<AreaCodeModel>> l) {
        request("system/areaCodes", params(), new TypeToken<List<AreaCodeModel>>() {
        }.getType(), l);
    }

    /** The shop's code groups, for the code list. */
    public void loadShopGroupWithCode(OnDataListener<List<ShopCodeGroupModel>> l) {
        loadShopGroups("shopGroup/listWithCode", params(), l);
    }

    /** The shop's code groups, for the group pickers. */
    public void loadShopGroupByPage(OnDataListener<List<ShopCodeGroupModel>> l) {
        HashMap<String, Object> params = params();
        params.put("pageNum", 1);
        params.put("pageSize", 999);
        loadShopGroups("shopGroup/list", params, l);
    }

    /** One page (1-based) of a group's codes, in their sort order. */
    public void getShopGroupCodeList(long shopGroupId, int pageNum, int pageSize, OnDataListener<List<ShopGroupCodeModel>> l) {
        HashMap<String, Object> params = params();
        params.put("shopGroupId", shopGroupId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpUtils.async("shopGroupCode/list", params, new ShopGroupCodeListCallback(l));
    }

    /** The text a code's QR carries. */
    public void getShopGroupQRCodeUrl(long rowId, OnDataListener<TableCodeUrl> l) {
        HashMap<String, Object> params = params();
        params.put("rowId", rowId);
        HttpUtils.async("shopGroupCode/qrCodeUrl", params, new ShopGroupQRCodeUrlCallback(l));
    }

    /** Creates one code in the group. */
    public void saveShopGroupCodeInfo(long shopGroupId, String shopGroupName, int seatNum, String jumpType, int sort, OnDataListener<Object> l) {
        HashMap<String, Object> params = params();
        params.put("shopGroupId", shopGroupId);
        params.put("shopGroupName", shopGroupName);
        params.put("seatNum", seatNum);
        params.put("jumpType", jumpType);
        params.put("sort", sort);
        HttpUtils.async("shopGroupCode/save", params, new SaveShopGroupCodeInfoCallback(l));
    }

    /** Creates the codes prefix + start..end in a group, skipping the numbers listed. */
    public void batchCreateShopGroupCode(BatchCreateShopGroupCodeParams rule, OnDataListener<Object> l) {
        HttpUtils.async("shopGroupCode/batchCreate", withFields(params(), rule), new BatchCreateShopGroupCodeCallback(l));
    }

    /** Saves a code's name, seats, group and jump type. */
    public void updateShopGroupCode(ShopGroupCodeModel code, OnDataListener<Object> l) {
        HttpUtils.async("shopGroupCode/update", withFields(params(), code), new UpdateShopGroupCodeCallback(l));
    }

    /** Deletes the codes (by rowId). */
    public void batchDeleteShopGroupCode(long shopGroupId, List<ShopGroupCodeModel> codes, OnDataListener<Object> l) {
        HashMap<String, Object> params = params();
        params.put("shopGroupId", shopGroupId);
        params.put("codeList", codes);
        HttpUtils.async("shopGroupCode/batchDelete", params, new BatchDeleteShopGroupCodeCallback(l));
    }

    /** Stores a group's code order: each rowId with its place sn. */
    public void sortShopGroupCode(long shopGroupId, List<ShopGroupCodeSortParams> sortList, OnDataListener<Object> l) {
        HashMap<String, Object> params = params();
        params.put("shopGroupId", shopGroupId);
        params.put("sortList", sortList);
        HttpUtils.async("shopGroupCode/sort", params, new SortShopGroupCodeCallback(l));
    }

    /** Has the server e-mail a group's codes to the address. */
    public void sendShopGroupCodeEmail(String email, long shopGroupId, String groupName, OnDataListener<Object> l) {
        HashMap<String, Object> params = params();
        params.put("email", email);
        params.put("shopGroupId", shopGroupId);
        params.put("groupName", groupName);
        HttpUtils.async("shopGroupCode/sendEmail", params, new SendShopGroupCodeEmailCallback(l));
    }

    /** Has the server e-mail the shop's table codes to the address. */
    public void sendEmail(String email, OnDataListener<Object> l) {
        HashMap<String, Object> params = params();
        params.put("email", email);
        request("tableCode/sendEmail", params, null, l);
    }
}
