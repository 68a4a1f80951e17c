package com.talvatia.pay.saas.data;

import androidx.core.util.Consumer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;
import com.talvatia.pay.http.HttpCallback;
import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.config.model.SpBasicConfig;
import com.talvatia.pay.saas.config.netmodel.NetConfigModel;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.CashierDeviceModel;
import com.talvatia.pay.saas.model.ProductListData;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.http.HttpUtils;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * The app's server calls, one method each. Each sends its params and hands the listener the answer,
 * with "data" parsed into the listener's type.
 */
public class DataManager {
    private static DataManager instance;
    /** Parses "data"; org.json objects (config sections) are kept as they came. */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(JSONObject.class, (JsonDeserializer<JSONObject>) (json, type, context) -> {
                try {
                    return new JSONObject(json.toString());
                } catch (org.json.JSONException e) {
                    throw new com.google.gson.JsonParseException(e);
                }
            })
            .create();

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

    /** This device's settings (termId null = the logged-in device's). */
    public void loadSystemConfig(String termId, OnDataListener<NetConfigModel> l) {
        HashMap<String, Object> params = params();
        if (termId != null) {
            params.put("termId", termId);
        }
        request("config/loadSystemConfig", params, NetConfigModel.class, l);
    }

    /** The shop's basic settings; the callback gets null when they could not be loaded. */
    public void loadBasicConfig(Consumer<SpBasicConfig> callback) {
        request("config/loadBasicConfig", params(), SpBasicConfig.class,
                (OnDataListener<SpBasicConfig>) status -> callback.accept(status.success ? status.obj : null));
    }

    /** The shop's cashier devices. */
    public void cashierDeviceList(String shopId, String cashierId, OnDataListener<List<CashierDeviceModel>> l) {
        HashMap<String, Object> params = params();
        params.put("shopId", shopId);
        params.put("cashierId", cashierId);
        request("cashier/deviceList", params, new TypeToken<List<CashierDeviceModel>>() {
        }.getType(), l);
    }

    /** Binds the cashier to the shop's device with this terminal id; the answer is that device. */
    public void bindCashierDevice(String shopId, String cashierId, String bindTermId, OnDataListener<CashierDeviceModel> l) {
        HashMap<String, Object> params = params();
        params.put("shopId", shopId);
        params.put("cashierId", cashierId);
        params.put("bindTermId", bindTermId);
        request("cashier/bindDevice", params, CashierDeviceModel.class, l);
    }
}
