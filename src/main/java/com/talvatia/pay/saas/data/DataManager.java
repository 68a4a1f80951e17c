package com.talvatia.pay.saas.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.talvatia.pay.http.HttpCallback;
import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.jarmodel.OrderProductModel;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.model.CashierInfoModel;
import com.talvatia.pay.saas.model.DeskAreaModel;
import com.talvatia.pay.saas.model.DeskFeeRuleModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.HurryDishParam;
import com.talvatia.pay.saas.model.MechanicModel;
import com.talvatia.pay.saas.params.BatchUpdateDishInfoParams;
import com.talvatia.pay.saas.params.OrderAddProductParams;
import com.talvatia.pay.saas.params.ProductDiscountParams;
import com.talvatia.pay.saas.model.ProductListData;
import com.talvatia.pay.saas.model.ShopCodeGroupModel;
import com.talvatia.pay.saas.model.ShopGroupCodeModel;
import com.talvatia.pay.saas.model.TableCodeUrl;
import com.talvatia.pay.saas.params.BatchCreateShopGroupCodeParams;
import com.talvatia.pay.saas.params.ShopGroupCodeSortParams;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.http.HttpUtils;

import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.params.OrderParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayList;
import java.lang.reflect.Type;
import java.util.ArrayList;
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
            if (!status.success) {
                if (l != null) {
                    l.callBack(status);
                }
                return;
            }
            // The shop's desk areas and desks come with its info.
            syncDeskConfig(deskStatus -> {
                if (l != null) {
                    l.callBack(status);
                }
            });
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

    // ---- Ordering at a table: orders and their dishes ----

    /** Sends an order call; the order in the answer is kept in the local database before l hears it. */
    private void orderRequest(String uri, HashMap<String, Object> params, OnDataListener<OrderModel> l) {
        request(uri, params, OrderModel.class, (OnDataListener<OrderModel>) status -> {
            if (status.success && status.obj != null) {
                SqliteProductManager.getInstance().saveOrder(status.obj);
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

    public void deskLock(DeskInfoModel desk, boolean lock, OnDataListener l) {
        HashMap<String, Object> p = deskParams(desk);
        p.put("lock", lock);
        request("desk/lockDesk", p, null, l);
    }

    /** Cancels the desk's order (with the reason) and frees the desk. */
    public void deskCancel(DeskInfoModel desk, String reason, OnDataListener l) {
        HashMap<String, Object> p = deskParams(desk);
        p.put("reason", reason);
        request("desk/cancelDesk", p, null, l);
    }

    public void modifyOrderGuestsCount(DeskInfoModel desk, long count, OnDataListener<OrderModel> l) {
        HashMap<String, Object> p = deskParams(desk);
        p.put("guestsCount", count);
        orderRequest("order/modifyGuests", p, l);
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

    /** Applies a desk's state from the server to the stored desk (added when new) and returns it. */
    private static DeskInfoModel saveDeskState(JSONObject json) {
        DeskInfoModel desk = SqliteProductManager.getInstance().findDeskInfo(json.optString("termId"));
        if (desk == null) {
            desk = new DeskInfoModel();
            desk.parseWithJSON(json);
        }
        desk.loadInfo(json);
        SqliteProductManager.getInstance().saveOrUpdateDeskInfo(desk);
        return desk;
    }

    /** The state of every desk of the shop; the stored desks are updated and obj is the list of them. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void saasDeskState(OnDataListener l) {
        request("desk/deskState", params(), null, (OnDataListener<Object>) status -> {
            if (status.success && status.obj != null) {
                List<DeskInfoModel> list = new ArrayList<>();
                for (JSONObject json : jsonList(status.obj)) {
                    list.add(saveDeskState(json));
                }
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

    /** Creates the order of a desk; the order is stored. */
    public void saasCreateOrder(OrderParams orderParams, OnDataListener<OrderModel> l) {
        HashMap<String, Object> params = params();
        params.put("orderParams", orderParams);
        request("order/createOrder", params, OrderModel.class, (OnDataListener<OrderModel>) status -> {
            if (status.success && status.obj != null) {
                SqliteProductManager.getInstance().saveOrder(status.obj);
            }
            l.callBack(status);
        });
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

    /** The device's cashier settings; obj is null when the server has none. */
    public void loadSystemConfig(String configType, OnDataListener<com.talvatia.pay.saas.config.netmodel.NetConfigModel> l) {
        HashMap<String, Object> params = params();
        params.put("configType", configType);
        request("config/systemConfig", params, com.talvatia.pay.saas.config.netmodel.NetConfigModel.class, l);
    }

    /** Hears the shop's basic settings, or null when they could not be loaded. */
    public interface OnBasicConfigListener {
        void onConfig(com.talvatia.pay.saas.config.model.SpBasicConfig config);
    }

    public void loadBasicConfig(OnBasicConfigListener l) {
        request("config/basicConfig", params(), com.talvatia.pay.saas.config.model.SpBasicConfig.class,
                (OnDataListener<com.talvatia.pay.saas.config.model.SpBasicConfig>) status -> l.onConfig(status.success ? status.obj : null));
    }

    /** Replaces the order's meal-standard lines (ordering area: minimal version); obj is the order. */
    public void replaceOrderStandard(DeskInfoModel desk, com.talvatia.pay.saas.params.OrderChangeStandardParams standardParams, OnDataListener<OrderModel> l) {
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

    /** Moves the dish lines (by actionId) of the desk's order to the other desk's order. */
    public void moveDishes(DeskInfoModel from, DeskInfoModel to, String orderVersion, List<String> dishActionIds, OnDataListener l) {
        HashMap<String, Object> p = deskParams(from);
        p.put("toTableTalvatiaId", to.getTermId());
        p.put("dishActionIds", dishActionIds);
        request("order/moveDishes", p, null, l);
    }

    /** Turns the desk's light to the mode (3 = remind). */
    public void sendRecreationTempTurnLightMsg(DeskInfoModel desk, int mode, OnDataListener l) {
        HashMap<String, Object> p = deskParams(desk);
        p.put("lightMode", mode);
        request("desk/turnLight", p, null, l);
    }
}
