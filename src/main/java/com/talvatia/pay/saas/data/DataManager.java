package com.talvatia.pay.saas.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvatia.pay.http.HttpCallback;
import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.BindGoodsTypeDetailModel;
import com.talvatia.pay.saas.model.CloudPrinterInfoModel;
import com.talvatia.pay.saas.model.PrintDeviceModel;
import com.talvatia.pay.saas.model.ProductListData;
import com.talvatia.pay.saas.model.ShopSpecItemModel;
import com.talvatia.pay.saas.model.StallModel;
import com.talvatia.pay.saas.model.TakeoutAuthInfoModel;
import com.talvatia.pay.saas.model.ThirdChannelGoodsModel;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.http.HttpUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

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

    /** A printer of the shop, by its id. */
    public void loadBackPrinterDetail(String tmTalvatiaId, OnDataListener<CloudPrinterInfoModel> l) {
        HashMap<String, Object> p = params();
        p.put("tmTalvatiaId", tmTalvatiaId);
        request("printer/detail", p, CloudPrinterInfoModel.class, l);
    }

    /** What the printer is bound to; bindType "" asks for its current binding, whatever its type. */
    public void queryPrintBindDetail(String tmTalvatiaId, String bindType, OnDataListener<List<CloudPrinterInfoModel.BindDetialModel>> l) {
        HashMap<String, Object> p = params();
        p.put("tmTalvatiaId", tmTalvatiaId);
        p.put("bindType", bindType);
        request("printer/bindDetail", p, new TypeToken<List<CloudPrinterInfoModel.BindDetialModel>>() {
        }.getType(), l);
    }

    /** The shop's printers. */
    public void loadBackPrinterList(OnDataListener<List<PrintDeviceModel>> l) {
        request("printer/list", params(), new TypeToken<List<PrintDeviceModel>>() {
        }.getType(), l);
    }

    /** The shop's stalls; the first load shows the loading overlay, which the caller dismisses. */
    public void loadStallList(boolean isFirst, OnDataListener<List<StallModel>> l) {
        if (isFirst) {
            ActivityManager.getInstance().showDialog();
        }
        request("shop/stallList", params(), new TypeToken<List<StallModel>>() {
        }.getType(), l);
    }

    /** Binds the printer to the given products, groups or stalls (ids) or practices (parcticeIds normal, items custom). */
    public void batchGoodsToPrinter(String tmTalvatiaId, String bindType, String ids, String parcticeIds, String items, OnDataListener<Object> l) {
        HashMap<String, Object> p = params();
        p.put("tmTalvatiaId", tmTalvatiaId);
        p.put("bindType", bindType);
        p.put("ids", ids);
        p.put("parcticeIds", parcticeIds);
        p.put("items", items);
        request("printer/batchBind", p, null, l);
    }

    /** The printer's takeaway rules (channelSource "0") or its goods of one takeaway platform ("1"/"2"/"3"). */
    public void queryBindGoodsTypeDetail(String tmTalvatiaId, String channelSource, OnDataListener<BindGoodsTypeDetailModel> l) {
        HashMap<String, Object> p = params();
        p.put("tmTalvatiaId", tmTalvatiaId);
        p.put("channelSource", channelSource);
        ActivityManager.getInstance().showDialog();
        HttpUtils.async("printer/thirdBindDetail", p, new BindGoodsTypeDetailCallback(l));
    }

    public void batchBindThirdTakeawayGoods(String tmTalvatiaId, String channelSource, String printCompulsion, String thirdTakeawayBind, String goodIds, OnDataListener<Object> l) {
        HashMap<String, Object> p = params();
        p.put("tmTalvatiaId", tmTalvatiaId);
        p.put("channelSource", channelSource);
        p.put("printCompulsion", printCompulsion);
        p.put("thirdTakeawayBind", thirdTakeawayBind);
        p.put("goodIds", goodIds);
        ActivityManager.getInstance().showDialog();
        HttpUtils.async("printer/batchBindThird", p, new BatchBindThirdTakeawayGoodsCallback(l));
    }

    /** A page of the shop's goods on a takeaway platform, filtered by queryTxt. */
    public void queryThirdChannelGoods(String channelSource, int pageNum, int pageSize, String queryTxt, OnDataListener<Pair<Long, List<ThirdChannelGoodsModel>>> l) {
        HashMap<String, Object> p = params();
        p.put("channelSource", channelSource);
        p.put("pageNum", pageNum);
        p.put("pageSize", pageSize);
        p.put("queryTxt", queryTxt);
        HttpUtils.async("takeout/channelGoods", p, new ThirdChannelGoodsCallback(l));
    }

    public void queryTakeoutAuthInfo(OnDataListener<TakeoutAuthInfoModel> l) {
        request("takeout/authInfo", params(), TakeoutAuthInfoModel.class, l);
    }

    /** The shop's practices, normal and custom. */
    public void loadParcticeList(OnDataListener<List<ShopSpecItemModel>> l) {
        request("product/parcticeList", params(), new TypeToken<List<ShopSpecItemModel>>() {
        }.getType(), l);
    }
}
