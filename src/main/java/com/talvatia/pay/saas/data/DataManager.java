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
import com.talvatia.pay.saas.http.HttpUtils;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.jarmodel.OrderProductModel;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.CommissionDataManager;
import com.talvatia.pay.saas.manager.DeskStateManager;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.model.AreaCodeModel;
import com.talvatia.pay.saas.model.BindGoodsTypeDetailModel;
import com.talvatia.pay.saas.model.CashierDeviceModel;
import com.talvatia.pay.saas.model.CashierInfoModel;
import com.talvatia.pay.saas.model.CheckInShiftResponseData;
import com.talvatia.pay.saas.model.CheckInUserStatusData;
import com.talvatia.pay.saas.model.CloudPrinterInfoModel;
import com.talvatia.pay.saas.model.DeskAreaModel;
import com.talvatia.pay.saas.model.DeskFeeRuleModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.DeskReserveModel;
import com.talvatia.pay.saas.model.HurryDishParam;
import com.talvatia.pay.saas.model.InviteCodeModel;
import com.talvatia.pay.saas.model.MechanicModel;
import com.talvatia.pay.saas.model.NotifyDeskModel;
import com.talvatia.pay.saas.model.PrintDeviceModel;
import com.talvatia.pay.saas.model.ProductListData;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.model.RegisterModel;
import com.talvatia.pay.saas.model.ShopCodeGroupModel;
import com.talvatia.pay.saas.model.ShopDeskModel;
import com.talvatia.pay.saas.model.ShopGroupCodeModel;
import com.talvatia.pay.saas.model.ShopInfoModel;
import com.talvatia.pay.saas.model.ShopSpecItemModel;
import com.talvatia.pay.saas.model.StallModel;
import com.talvatia.pay.saas.model.StockPlanModel;
import com.talvatia.pay.saas.model.TableCodeUrl;
import com.talvatia.pay.saas.model.TakeoutAuthInfoModel;
import com.talvatia.pay.saas.model.ThirdChannelGoodsModel;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.model.WxLoginInfo;
import com.talvatia.pay.saas.params.BatchCreateShopGroupCodeParams;
import com.talvatia.pay.saas.params.BatchUpdateDishInfoParams;
import com.talvatia.pay.saas.params.GroupCouponCodeReqData;
import com.talvatia.pay.saas.params.OrderAddProductParams;
import com.talvatia.pay.saas.params.OrderChangeStandardParams;
import com.talvatia.pay.saas.params.OrderDetailParams;
import com.talvatia.pay.saas.params.OrderParams;
import com.talvatia.pay.saas.params.ProductDiscountParams;
import com.talvatia.pay.saas.params.RegisterParams;
import com.talvatia.pay.saas.params.ShopGroupCodeSortParams;
import com.talvatia.pay.saas.params.SpWxLoginParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;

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
                } catch (JSONException e) {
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
            if (!status.success) {
                if (l != null) {
                    l.callBack(status);
                }
                return;
            }
            // The shop's desk areas and desks come with its info, and so does its commission config.
            syncDeskConfig(deskStatus -> request("shop/commissionConfig", params(), JSONObject.class, (OnDataListener<JSONObject>) config -> {
                if (config.success) {
                    CommissionDataManager.getInstance().loadConfigJSON(config.obj);
                }
                if (l != null) {
                    l.callBack(status);
                }
            }));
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

    // ---- Ordering at a table: orders and their dishes ----

    /** Sends an order call; the order in the answer is kept in the local database, and its desk follows it, before l hears it. */
    private void orderRequest(String uri, HashMap<String, Object> params, OnDataListener<OrderModel> l) {
        request(uri, params, OrderModel.class, (OnDataListener<OrderModel>) status -> {
            if (status.success && status.obj != null) {
                saveOrder(status.obj);
            }
            if (l != null) {
                l.callBack(status);
            }
        });
    }

    /**
     * Keeps the order, and hands it to its desk: an open dine-in order puts its number, state and
     * amount on the stored desk, which the desk list reads, and DeskStateManager works out what is
     * left to pay.
     */
    private static void saveOrder(OrderModel order) {
        SqliteProductManager.getInstance().saveOrder(order);
        DeskInfoModel desk = SqliteProductManager.getInstance().findDeskInfo(order.getTableTalvatiaId());
        if (desk != null && order.isHeavyOrder() && order.isCanPay()) {
            desk.syncOrderModel(order);
            SqliteProductManager.getInstance().saveOrUpdateDeskInfo(desk);
        }
        DeskStateManager.getInstance().updateOrderModel(order);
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

    private static HashMap<String, Object> deskParams(DeskInfoModel desk) {
        HashMap<String, Object> p = params();
        p.put("tableTalvatiaId", desk.getTermId());
        p.put("orderNo", desk.getOrderNo());
        return p;
    }

    /** The order with its dishes, kept in the local database (callers read it back with findOrder). */
    public void getOrderInfoSaveNoCheck(String actionId, OnDataListener<OrderModel> l) {
        getOrderInfoSaveNoCheck(actionId, false, l);
    }

    public void getOrderInfoSaveNoCheck(String actionId, boolean forPay, OnDataListener<OrderModel> l) {
        HashMap<String, Object> p = params();
        p.put("orderNo", actionId);
        orderRequest("order/info", p, l);
    }

    /** Adds the dishes to the table's order. */
    public void orderAddProduct(OrderAddProductParams addParams, OnDataListener<OrderModel> l) {
        HashMap<String, Object> p = params();
        p.put("order", addParams);
        orderRequest("order/addProduct", p, l);
    }

    /** Sets the count of each line in params (its goodsNumber). */
    public void orderUpdateCountProduct(DeskInfoModel desk, OrderModel order, ProductDiscountParams params, boolean isNew, OnDataListener<OrderModel> l) {
        HashMap<String, Object> p = deskParams(desk);
        p.put("change", params);
        orderRequest("order/updateCount", p, l);
    }

    /** Sets the price and discount of each line in params. */
    public void orderDiscuontProduct(DeskInfoModel desk, OrderModel order, ProductDiscountParams params, OnDataListener<OrderModel> l) {
        HashMap<String, Object> p = deskParams(desk);
        p.put("change", params);
        orderRequest("order/discount", p, l);
    }

    /** Returns count of the dish line (all of it when count covers the line). */
    public void orderRemovePartProduct(DeskInfoModel desk, OrderModel order, String cashierId, OrderProductModel line, Double count,
                                       String reason, boolean force, OnDataListener<OrderModel> l) {
        HashMap<String, Object> p = deskParams(desk);
        p.put("detailNo", line.getDetailNo());
        p.put("count", count);
        p.put("reason", reason);
        orderRequest("order/returnDish", p, l);
    }

    /** Splits count off the dish line into a line of its own. */
    public void splitDish(OrderModel order, OrderProductModel line, Double count, OnDataListener<OrderModel> l) {
        HashMap<String, Object> p = params();
        p.put("orderNo", order.getOrderNo());
        p.put("detailNo", line.getDetailNo());
        p.put("count", count);
        orderRequest("order/splitDish", p, l);
    }

    /** Deletes the unpaid mini-program dishes of the order. */
    public void orderDeleteProductListNoVerify(OrderModel order, List<OrderProductModel> lines, OnDataListener<OrderModel> l) {
        HashMap<String, Object> p = params();
        p.put("orderNo", order.getOrderNo());
        List<Long> detailNos = new ArrayList<>();
        for (OrderProductModel line : lines) {
            detailNos.add(line.getDetailNo());
        }
        p.put("detailNos", detailNos);
        orderRequest("order/deleteDishes", p, l);
    }

    public void hurryOrCallDish(HurryDishParam param, OnDataListener l) {
        HashMap<String, Object> p = params();
        p.put("orderNo", param.orderModel.getOrderNo());
        p.put("hurry", param.isHurriyDish);
        p.put("detailNos", param.detailNos);
        p.put("subDetailNos", param.packageSubProductDetailNos);
        orderRequest("order/hurryOrCall", p, l);
    }

    public void updateOneDishFinishState(OrderModel order, OrderProductModel line, OnDataListener l) {
        List<Long> detailNos = new ArrayList<>();
        detailNos.add(line.getDetailNo());
        updateDishFinishState(order, detailNos, new ArrayList<>(), new ArrayList<>(), l);
    }

    public void updateDishFinishState(OrderModel order, List<Long> detailNos, List<Long> subDetailNos, List<String> thirdDetailNos, OnDataListener l) {
        HashMap<String, Object> p = params();
        p.put("orderNo", order.getOrderNo());
        p.put("detailNos", detailNos);
        p.put("subDetailNos", subDetailNos);
        orderRequest("order/finishDish", p, l);
    }

    /** A kitchen notice for the desk's order. */
    public void sendBackTicketNotifyMsg(DeskInfoModel desk, long orderNo, String remark, OnDataListener l) {
        HashMap<String, Object> p = params();
        p.put("tableTalvatiaId", desk.getTermId());
        p.put("orderNo", orderNo);
        p.put("remark", remark);
        request("print/kitchenNotice", p, null, l);
    }

    /** Asks the shop's printers to print the order's ticket of this type ("02" customer, "07" pre-bill). */
    public void sendPrintMsg(OrderModel order, String printType, boolean showDialog, OnDataListener l) {
        sendPrintMsg(order, printType, new ArrayList<>(), new ArrayList<>(), l);
    }

    /** Reprints the ticket type ("105" kitchen, "01" labels) for these dish lines. */
    public void sendPrintMsg(OrderModel order, String printType, List<Long> detailNos, List<String> thirdDetailNos, OnDataListener l) {
        HashMap<String, Object> p = params();
        p.put("orderNo", order.getOrderNo());
        p.put("printType", printType);
        p.put("detailNos", detailNos);
        request("print/sendMsg", p, null, l);
    }

    /** Marks the order's kitchen tickets as printable by the shop's printers. */
    public void orderCouldPrint(OrderModel order, boolean could) {
        HashMap<String, Object> p = params();
        p.put("orderNo", order.getOrderNo());
        p.put("could", could);
        request("order/couldPrint", p, null, null);
    }

    public void advanceOrderCouldPrint(OrderModel order, OnDataListener l) {
        HashMap<String, Object> p = params();
        p.put("orderNo", order.getOrderNo());
        p.put("could", true);
        request("order/couldPrint", p, null, l);
    }

    /** Locks or unlocks the desk's order; the answer is the order (kept in the local database), whose flag the desk takes. */
    public void deskLock(DeskInfoModel desk, boolean lock, OnDataListener l) {
        HashMap<String, Object> p = deskParams(desk);
        p.put("lock", lock);
        orderRequest("desk/lockDesk", p, status -> {
            if (status.success && status.obj != null) {
                desk.setIsOrderLocked(status.obj.getIsOrderLocked());
                SqliteProductManager.getInstance().saveOrUpdateDeskInfo(desk);
            }
            if (l != null) {
                l.callBack(status);
            }
        });
    }

    /** Cancels the desk's order (with the reason) and frees the desk; the freed desk is kept. */
    public void deskCancel(DeskInfoModel desk, String reason, OnDataListener l) {
        HashMap<String, Object> p = deskParams(desk);
        p.put("reason", reason);
        deskRequest("desk/cancelDesk", p, l);
    }

    public void modifyOrderGuestsCount(DeskInfoModel desk, long count, OnDataListener<OrderModel> l) {
        HashMap<String, Object> p = deskParams(desk);
        p.put("guestsCount", count);
        orderRequest("order/modifyGuests", p, status -> {
            // The caller shows the same desk again: it takes the new count here.
            if (status.success) {
                desk.setCurSeatNum(count);
                SqliteProductManager.getInstance().saveOrUpdateDeskInfo(desk);
            }
            if (l != null) {
                l.callBack(status);
            }
        });
    }

    /** Sets the order's opener. */
    public void updateCashierID(DeskInfoModel desk, String cashierId, OnDataListener l) {
        updateCashierID(desk, cashierId, null, null, l);
    }

    /** Sets the order's opener and, with a remark, the table remark. */
    public void updateCashierID(DeskInfoModel desk, String cashierId, Long commission, String remark, OnDataListener l) {
        HashMap<String, Object> p = deskParams(desk);
        p.put("openCashierId", cashierId);
        if (remark != null) {
            p.put("tableRemarks", remark);
        }
        orderRequest("order/updateCashier", p, l);
    }

    public void changeTable(DeskInfoModel from, DeskInfoModel to, boolean all, OnDataListener l) {
        HashMap<String, Object> p = deskParams(from);
        p.put("toTableTalvatiaId", to.getTermId());
        request("desk/changeTable", p, null, l);
    }

    public void mergeOrder(OrderModel order, DeskInfoModel desk, List<DeskInfoModel> desks, OnDataListener l) {
        HashMap<String, Object> p = deskParams(desk);
        List<String> termIds = new ArrayList<>();
        for (DeskInfoModel d : desks) {
            termIds.add(d.getTermId());
        }
        p.put("fromTableTalvatiaIds", termIds);
        orderRequest("order/merge", p, l);
    }

    public void batchUpdateDishInfo(String orderNo, String thirdOrderNo, List<BatchUpdateDishInfoParams.GoodsDetail> details, OnDataListener<OrderModel> l) {
        BatchUpdateDishInfoParams body = new BatchUpdateDishInfoParams();
        body.setOrderNo(orderNo);
        body.setThirdOrderNo(thirdOrderNo);
        body.setDetailList(details);
        HashMap<String, Object> p = params();
        p.put("update", body);
        orderRequest("order/batchUpdateDish", p, l);
    }

    /** Verifies a group-buying coupon (by its code) on the order; obj is the order with it. */
    public void verifyGroupCoupon(GroupCouponCodeReqData coupon, OnDataListener<OrderModel> l) {
        orderRequest("order/verifyGroupCoupon", withFields(params(), coupon), l);
    }

    /** The shop's common remarks of a kind ("08": reasons to cancel an order). */
    public void getCommonRemarkList(String type, OnDataListener l) {
        HashMap<String, Object> p = params();
        p.put("remarkType", type);
        request("common/remarkList", p, new TypeToken<ArrayList<String>>() {
        }.getType(), l);
    }

    /** The cashier's name from the shop's cashier list; the id itself when it isn't listed. */
    public String getShowName(String cashierId) {
        CashierInfoModel cashier = getCashierInfoById(cashierId);
        if (cashier != null) {
            return cashier.getCashierName();
        }
        return cashierId == null ? "--" : cashierId;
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

    /** Params with a bean's fields added. */
    private HashMap<String, Object> params(Object bean) {
        HashMap<String, Object> params = params();
        Map<String, Object> fields = gson.fromJson(gson.toJson(bean), new TypeToken<Map<String, Object>>() {
        }.getType());
        params.putAll(fields);
        return params;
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
        request("wx/bindAccount", params(wxParams), null, l);
    }

    /** Logs in as an account bound to the WeChat user. */
    public void wxLogin(String openId, String account, boolean formLogin, OnDataListener<UserModel> l) {
        HashMap<String, Object> params = params();
        params.put("openId", openId);
        params.put("account", account);
        params.put("formLogin", formLogin);
        request("wx/login", params, UserModel.class, (OnDataListener<UserModel>) status -> {
            if (status.success && status.obj != null) {
                LoginCtrl.getInstance().setLogin(true);
            }
            if (l != null) {
                l.callBack(status);
            }
        });
    }

    private List<CashierInfoModel> cashierList = new ArrayList<>();
    private List<MechanicModel> mechanicList = new ArrayList<>();

    /** Stores the shop's desk areas and all its desks (configuration and state), replacing the stored ones. */
    public void syncDeskConfig(OnDataListener<Object> l) {
        request("desk/areaList", params(), new TypeToken<List<DeskAreaModel>>() {
        }.getType(), (OnDataListener<List<DeskAreaModel>>) areas -> {
            if (!areas.success) {
                l.callBack((HttpStatus<Object>) (HttpStatus<?>) areas);
                return;
            }
            SqliteProductManager.getInstance().saveDeskAreas(areas.obj == null ? new ArrayList<>() : areas.obj);
            request("desk/deskList", params(), null, (OnDataListener<Object>) desks -> {
                if (desks.success && desks.obj != null) {
                    List<DeskInfoModel> list = new ArrayList<>();
                    for (JSONObject json : jsonList(desks.obj)) {
                        DeskInfoModel desk = new DeskInfoModel();
                        desk.parseWithJSON(json);
                        desk.loadInfo(json);
                        list.add(desk);
                    }
                    SqliteProductManager.getInstance().saveDeskList(list);
                }
                l.callBack(desks);
            });
        });
    }

    private static List<JSONObject> jsonList(Object text) {
        List<JSONObject> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text.toString());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Applies a desk's state from the server to the stored desk (added when new) and returns it;
     * the desk's stored order takes the desk's lock.
     */
    private static DeskInfoModel saveDeskState(JSONObject json) {
        DeskInfoModel desk = SqliteProductManager.getInstance().findDeskInfo(json.optString("termId"));
        if (desk == null) {
            desk = new DeskInfoModel();
            desk.parseWithJSON(json);
        }
        desk.loadInfo(json);
        SqliteProductManager.getInstance().saveOrUpdateDeskInfo(desk);
        OrderModel order = SqliteProductManager.getInstance().findOrder(desk.getActionId());
        if (order != null && !desk.getIsOrderLocked().equals(order.getIsOrderLocked())) {
            order.setIsOrderLocked(desk.getIsOrderLocked());
            SqliteProductManager.getInstance().saveOrder(order);
        }
        return desk;
    }

    /**
     * The state of every desk of the shop; the stored desks are updated and obj is the list of them.
     * Each desk comes with its reservations and its guests' service call, which go to DeskStateManager.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void saasDeskState(OnDataListener l) {
        request("desk/deskState", params(), null, (OnDataListener<Object>) status -> {
            if (status.success && status.obj != null) {
                List<DeskInfoModel> list = new ArrayList<>();
                Map<String, List<DeskReserveModel>> reserves = new LinkedHashMap<>();
                for (JSONObject json : jsonList(status.obj)) {
                    DeskInfoModel desk = saveDeskState(json);
                    list.add(desk);
                    JSONArray reserveList = json.optJSONArray("reserveList");
                    if (reserveList != null && reserveList.length() > 0) {
                        reserves.put(desk.getTermId(), gson.fromJson(reserveList.toString(),
                                new TypeToken<List<DeskReserveModel>>() {
                                }.getType()));
                    }
                    if (json.optLong("serviceCallTm") > 0) {
                        DeskStateManager.getInstance().applyDeskNotify(
                                new NotifyDeskModel(desk.getTermId(), json.optLong("serviceCallTm")));
                    }
                }
                DeskStateManager.getInstance().setReserveTableMap(reserves);
                status.obj = list;
            }
            if (l != null) {
                l.callBack(status);
            }
        });
    }

    /** The state of one desk; the stored desk is updated and obj is it. */
    public void saasDeskState(String termId, OnDataListener<DeskInfoModel> l) {
        HashMap<String, Object> params = params();
        params.put("tableTalvatiaId", termId);
        deskRequest("desk/deskState", params, l);
    }

    private void deskRequest(String uri, HashMap<String, Object> params, OnDataListener<DeskInfoModel> l) {
        request(uri, params, null, (OnDataListener<Object>) status -> {
            HttpStatus<DeskInfoModel> result = new HttpStatus<>(status.code, status.success, status.msg);
            result.rspJSONObject = status.rspJSONObject;
            if (status.success && status.obj != null) {
                try {
                    result.obj = saveDeskState(new JSONObject(status.obj.toString()));
                } catch (JSONException e) {
                    result.success = false;
                    result.msg = e.getMessage();
                }
            }
            if (l != null) {
                l.callBack(result);
            }
        });
    }

    /**
     * Opens a free desk with what the desk carries (guests, open time, opener, remark, commissions,
     * standards, dining end, reservation); force also reopens a desk waiting to be cleared. Code
     * "600002": the desk's state changed meanwhile.
     */
    public void saasOpenDesk(boolean force, DeskInfoModel desk, OnDataListener<DeskInfoModel> l) {
        HashMap<String, Object> params = params();
        params.put("force", force);
        params.put("tableTalvatiaId", desk.getTermId());
        params.put("guestsCount", desk.getCurSeatNum());
        params.put("openTm", desk.getOpenTm());
        params.put("openCashierId", desk.getOpenCashierId());
        params.put("tableRemarks", desk.getTableRemarks());
        params.put("commissionCalcList", desk.commissionCalcList);
        params.put("hasNormalStandard", desk.hasNormalStandard);
        params.put("eatEndTime", desk.getEatEndTime());
        params.put("reserveNo", desk.getReserveNo());
        deskRequest("desk/openDesk", params, l);
    }

    /** Frees a desk waiting to be cleared. */
    public void saasClearDesk(boolean force, DeskInfoModel desk, OnDataListener<DeskInfoModel> l) {
        HashMap<String, Object> params = params();
        params.put("force", force);
        params.put("tableTalvatiaId", desk.getTermId());
        deskRequest("desk/clearDesk", params, l);
    }

    /** A new free child desk beside the desk (to seat another party there). */
    public void getSubTableListOrAdd(DeskInfoModel desk, OnDataListener<DeskInfoModel> l) {
        HashMap<String, Object> params = params();
        params.put("tableTalvatiaId", desk.getTermId());
        deskRequest("desk/addSubTable", params, l);
    }

    /** The time-fee rules that apply to the desk. */
    public void loadTableFeeRule(String termId, OnDataListener<List<DeskFeeRuleModel>> l) {
        HashMap<String, Object> params = params();
        params.put("tableTalvatiaId", termId);
        request("desk/feeRuleList", params, new TypeToken<List<DeskFeeRuleModel>>() {
        }.getType(), l);
    }

    /** Creates the shop's temporary product (ad-hoc charges) and stores it with the menu. */
    public void addTempGoods(OnDataListener<ProductModel> l) {
        request("product/addTempGoods", params(), ProductModel.class, (OnDataListener<ProductModel>) status -> {
            if (status.success && status.obj != null) {
                SqliteProductManager.getInstance().saveProduct(status.obj);
            }
            l.callBack(status);
        });
    }

    /** Creates the order of a desk; the order is stored, and its desk follows it. */
    public void saasCreateOrder(OrderParams orderParams, OnDataListener<OrderModel> l) {
        HashMap<String, Object> params = params();
        params.put("orderParams", orderParams);
        orderRequest("order/createOrder", params, l);
    }

    /** Reloads the shop's cashiers and shop assistants. */
    public void getCashierInfoList() {
        request("cashier/list", params(), new TypeToken<List<CashierInfoModel>>() {
        }.getType(), (OnDataListener<List<CashierInfoModel>>) status -> {
            if (status.success && status.obj != null) {
                cashierList = status.obj;
            }
        });
        request("mechanic/list", params(), new TypeToken<List<MechanicModel>>() {
        }.getType(), (OnDataListener<List<MechanicModel>>) status -> {
            if (status.success && status.obj != null) {
                mechanicList = status.obj;
            }
        });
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

    public void registerShop(RegisterParams registerParams, OnDataListener<RegisterModel> l) {
        request("shop/register", params(registerParams), RegisterModel.class, l);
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

    /** The shop's orders, newest first. */
    public void loadOrderList(OnDataListener<List<OrderModel>> l) {
        request("shopOrder/list", params(), new TypeToken<List<OrderModel>>() {
        }.getType(), l);
    }

    /** One order with its dishes, discounts, fees, payments and refunds. */
    public void getOrderDetail(OrderDetailParams p, OnDataListener<OrderModel> l) {
        HashMap<String, Object> params = params();
        params.put("orderNo", p.orderNo);
        params.put("fromType", p.fromType);
        if (!p.shopId.isEmpty()) {
            params.put("shopId", p.shopId);
        }
        params.put("returnGoodsLogo", p.returnGoodsLogo);
        params.put("queryOrderDis", p.queryOrderDis);
        request("shopOrder/detail", params, OrderModel.class, l);
    }

    private void orderCall(String uri, long orderNo, HashMap<String, Object> params, OnDataListener<OrderModel> l) {
        params.put("orderNo", orderNo);
        request(uri, params, OrderModel.class, l);
    }

    /** Pays the whole order back and marks it refunded. */
    public void orderRefund(long orderNo, OnDataListener<OrderModel> l) {
        orderCall("shopOrder/refund", orderNo, params(), l);
    }

    public void orderCancel(long orderNo, String reason, OnDataListener<OrderModel> l) {
        HashMap<String, Object> params = params();
        params.put("reason", reason);
        orderCall("shopOrder/cancel", orderNo, params, l);
    }

    /** Grants the customer's request to cancel: the order is cancelled and its payments go back. */
    public void orderCancelAgree(long orderNo, OnDataListener<OrderModel> l) {
        orderCall("shopOrder/cancelAgree", orderNo, params(), l);
    }

    public void orderCancelReject(long orderNo, OnDataListener<OrderModel> l) {
        orderCall("shopOrder/cancelReject", orderNo, params(), l);
    }

    /** Accepts an order the customer placed. */
    public void orderConfirm(long orderNo, OnDataListener<OrderModel> l) {
        orderCall("shopOrder/confirm", orderNo, params(), l);
    }

    /** The meal is ready to be taken. */
    public void orderPrepare(long orderNo, OnDataListener<OrderModel> l) {
        orderCall("shopOrder/prepare", orderNo, params(), l);
    }

    public void orderFinish(long orderNo, OnDataListener<OrderModel> l) {
        orderCall("shopOrder/finish", orderNo, params(), l);
    }

    /** Reopens a paid dine-in order for payment, paying back what was paid. */
    public void orderAntiCheckout(long orderNo, OnDataListener<OrderModel> l) {
        orderCall("shopOrder/antiCheckout", orderNo, params(), l);
    }

    public void orderCancelExpress(long orderNo, OnDataListener<OrderModel> l) {
        orderCall("shopOrder/cancelExpress", orderNo, params(), l);
    }

    /** Pays back what an order with a failed payment took. */
    public void errorOrderRefund(long orderNo, OnDataListener<OrderModel> l) {
        orderCall("shopOrder/errorRefund", orderNo, params(), l);
    }

    /** Settles an order with a failed payment at the amount actually received (fen). */
    public void errorOrderChangeRealAmt(long orderNo, long realAmt, OnDataListener<OrderModel> l) {
        HashMap<String, Object> params = params();
        params.put("realAmt", realAmt);
        orderCall("shopOrder/changeRealAmt", orderNo, params, l);
    }

    /** Pays an unpaid order in full: payType "cash", or "dmf" with the customer's payment code. */
    public void payOrder(long orderNo, String payType, String authCode, OnDataListener<OrderModel> l) {
        HashMap<String, Object> params = params();
        params.put("payType", payType);
        params.put("authCode", authCode);
        orderCall("shopOrder/pay", orderNo, params, l);
    }

    /** Has the shop's printers print the order's ticket. */
    public void orderBackPrint(long orderNo, OnDataListener<OrderModel> l) {
        orderCall("shopOrder/backPrint", orderNo, params(), l);
    }

    /** Draws the order's invoice; obj is the ticket (JSON text) with the invoice's code to print. */
    public void orderDrawInvoice(long orderNo, OnDataListener<String> l) {
        HashMap<String, Object> params = params();
        params.put("orderNo", orderNo);
        request("shopOrder/drawInvoice", params, null, l);
    }

    /** Makes the code a member scans to collect the order's points; obj is its ticket (JSON text). */
    public void orderVipPoint(long orderNo, OnDataListener<String> l) {
        HashMap<String, Object> params = params();
        params.put("orderNo", orderNo);
        request("shopOrder/vipPoint", params, null, l);
    }

    /** The order's checkout ticket, or refund ticket once refunded, as JSON text. */
    public void getOrderTicket(long orderNo, OnDataListener<String> l) {
        HashMap<String, Object> params = params();
        params.put("orderNo", orderNo);
        request("shopOrder/ticket", params, null, l);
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

    public List<CashierInfoModel> getCashierList() {
        return cashierList;
    }

    public List<MechanicModel> getMechanicList() {
        return mechanicList;
    }

    /** The loaded cashier with this id, or null. */
    public CashierInfoModel getCashierInfoById(String cashierId) {
        for (CashierInfoModel cashier : cashierList) {
            if (cashier.getCashierId().equals(cashierId)) {
                return cashier;
            }
        }
        return null;
    }

    /** Replaces the order's meal-standard lines (ordering area: minimal version); obj is the order. */
    public void replaceOrderStandard(DeskInfoModel desk, OrderChangeStandardParams standardParams, OnDataListener<OrderModel> l) {
        HashMap<String, Object> params = params();
        params.put("tableTalvatiaId", desk.getTermId());
        params.put("standardParams", standardParams);
        request("order/replaceOrderStandard", params, OrderModel.class, l);
    }

    /** Sets the order's dining window (ordering area: minimal version). */
    public void updateOrderStandardTime(DeskInfoModel desk, OrderModel order, String startTime, String endTime,
                                        String hasNormalStandard, OnDataListener<Object> l) {
        HashMap<String, Object> params = params();
        params.put("tableTalvatiaId", desk.getTermId());
        params.put("orderNo", order.getOrderNo());
        params.put("buffetStartTimeLimit", startTime);
        params.put("buffetEndTimeLimit", endTime);
        params.put("hasNormalStandard", hasNormalStandard);
        request("order/updateOrderStandardTime", params, null, l);
    }

    /** Moves the dish lines (by actionId) of the desk's order to the other desk's order; the answer is this desk's order (kept in the local database). */
    public void moveDishes(DeskInfoModel from, DeskInfoModel to, String orderVersion, List<String> dishActionIds, OnDataListener<OrderModel> l) {
        HashMap<String, Object> p = deskParams(from);
        p.put("toTableTalvatiaId", to.getTermId());
        p.put("dishActionIds", dishActionIds);
        orderRequest("order/moveDishes", p, l);
    }

    /** Turns the desk's light to the mode (3 = remind). */
    public void sendRecreationTempTurnLightMsg(DeskInfoModel desk, int mode, OnDataListener l) {
        HashMap<String, Object> p = deskParams(desk);
        p.put("lightMode", mode);
        request("desk/turnLight", p, null, l);
    }
}
