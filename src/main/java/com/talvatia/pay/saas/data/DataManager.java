package com.talvatia.pay.saas.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvatia.pay.http.HttpCallback;
import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.CheckInShiftResponseData;
import com.talvatia.pay.saas.model.CheckInUserStatusData;
import com.talvatia.pay.saas.model.ProductListData;
import com.talvatia.pay.saas.model.StockPlanModel;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.http.HttpUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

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

    /** The shop's check-in config: shifts, Wi-Fi whitelist and check-in positions. */
    public void getCheckInfShiftData(OnDataListener<CheckInShiftResponseData> l) {
        request("checkIn/shiftConfig", params(), CheckInShiftResponseData.class, l);
    }

    /** The user's attendance of one shift on one business date. */
    public void getCheckInUserAttendanceStatus(HashMap<String, Object> params, OnDataListener<CheckInUserStatusData> l) {
        request("checkIn/attendanceStatus", params, CheckInUserStatusData.class, l);
    }

    /** A clock-in ("00") or clock-out ("01") punch. */
    public void checkInSubmitCheckIn(HashMap<String, Object> params, OnDataListener<Object> l) {
        request("checkIn/submit", params, null, l);
    }

    /** The shop's stock plan in progress; obj is null when there is none. */
    public void getCurrentStockPlan(OnDataListener<StockPlanModel> l) {
        request("stock/currentPlan", params(), StockPlanModel.class, l);
    }
}
