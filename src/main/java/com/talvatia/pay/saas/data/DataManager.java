package com.talvatia.pay.saas.data;

import androidx.core.util.Consumer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.talvatia.pay.http.HttpCallback;
import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.config.model.SpBasicConfig;
import com.talvatia.pay.saas.config.netmodel.NetConfigModel;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.CashierDeviceModel;
import com.talvatia.pay.saas.model.ProductListData;
import com.talvatia.pay.saas.model.ShopDeskModel;
import com.talvatia.pay.saas.model.ShopCodeGroupModel;
import com.talvatia.pay.saas.model.ShopGroupCodeModel;
import com.talvatia.pay.saas.model.TableCodeUrl;
import com.talvatia.pay.saas.params.BatchCreateShopGroupCodeParams;
import com.talvatia.pay.saas.params.ShopGroupCodeSortParams;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.http.HttpUtils;

import org.json.JSONObject;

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

    /** The shop's tables, for picking those this device shows. */
    public void loadShopDesks(OnDataListener<List<ShopDeskModel>> l) {
        request("settings/deskList", params(), new TypeToken<List<ShopDeskModel>>() {
        }.getType(), l);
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
