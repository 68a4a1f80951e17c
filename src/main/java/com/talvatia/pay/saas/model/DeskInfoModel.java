/*
 * Holds one table's configuration and its current order state on the cashier side, and moves that
 * state between server JSON, a compact extension JSON string and order objects. parseWithJSON
 * fills the fixed table data. loadInfo and the two order-model methods refresh the live order
 * fields. packageExtJson and parseExtJson write and read the extra fields kept in extJson.
 * setTableState, loadInfo, copyDeskInfoModel and the extJson methods drop or empty the commission
 * list when the table state is "00" or "04", and equality and hash code depend on termId alone.
 */
package com.talvatia.pay.saas.model;

import android.text.TextUtils;

import com.talvatia.pay.baselibrary.TimeZoneUtils;
import com.talvatia.pay.saas.jarmodel.OrderCommissionModel;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeskInfoModel extends DBBaseModel {

    /**
     * Defaults to an empty string. equals, hashCode and getCacheRuleModelKey read it, so two
     * models with the same termId compare equal whatever their table or order state.
     */
    private String termId = "";
    public String openCashierId;
    @Expose(deserialize = false, serialize = false)
    private String openTimeStr;
    /**
     * 所属父桌志列号
     */
    private String parentTermId = "";
    private long tableId;
    private long tableSn;
    private String tableNm;
    private long areaId = 0;
    private long seatNum = 0;
    //交易模块用户编号
    private String tmUserCd;
    //交易模块终端编号
    private String tmSerialNo;
    private String qrCodeUrl;
    private String tableQrCodeUrl;

    private String redirectQrCodeUrl;
    private long totalGoodsNum;//总保存菜品数量

    /**
     * Two-character state code checked by isFreeStatus ("00"), isOpenStatus ("01"), isOrderStatus
     * ("02"), isErrorStatus ("03") and isWaitClear ("04"). Change it through setTableState so the
     * commission list is cleared on "00" and "04".
     */
    private String tableState = "";
    private String eatingModel = "";
    /**
     * Built lazily from serviceChargeListJson by getServiceChargeList and then cached; null means
     * it has not been parsed yet.
     */
    private List<ServiceChargeModel> serviceChargeList;
    /**
     * Raw service charge array as JSON text. parseWithJSON sets it and falls back to an empty
     * string when the array is missing.
     */
    private String serviceChargeListJson = "";
    private long orderAmt = 0;
    private long curSeatNum = 0;
    /**
     * isEmptyOrder counts any value below 100, including the 0 default and the value after reset,
     * as no order.
     */
    private long orderNo = 0;
    private String thirdOrderNo = "";
    private String recUpdTm;
    private String openTm;// 开台时间;
    private String seatingNo = "";// 堂吃订单对应的就餐号
    /**
     * Written by packageExtJson and read back by parseExtJson. It carries desk and light status,
     * remarks, commissions and the minimum-cost settings.
     */
    private String extJson = "";// 用来保存扩展信息
    /**
     * loadInfo turns an empty value into "0", and reset sets "0".
     */
    private String isOrderLocked = "";// 保存餐台订单的锁台状态
    /**
     * Normalised to "0" the same way; isPrePrintStatus compares it with "1".
     */
    private String isPrintSettleList = "";// 保存餐台订单的预打印状态
    private String openId = "";
    @Expose(deserialize = false, serialize = false)
    private boolean goodsUpdate = false;
    @Expose(deserialize = false, serialize = false)
    private boolean isSelect = false;
    @Expose(deserialize = false, serialize = false)
    public LinkedList subTableList = new LinkedList();
    public boolean isFromReserve = false;
    public boolean isFromJoinTable = false;

    /**
     * 收银端桌台的描述信息
     */
    private String tableRemarks = "";
    /**
     * 桌台就餐预计就餐结束时间
     */
    private long eatEndTime = 0;
    /**
     * 储存PAD桌台信息状态，根据不同的状态进行显示
     */
    private String deskStatus = "00";
    private String lightStatus = "0";
    /**
     * 是否启用最小消费 0，不启用 1，启用
     */
    private String hasMinCost = "0";
    /**
     * 最小消费金额(单位分)
     */
    private long minCostAmt = 0;

    /**
     * 最小消费的类型
     */
    private String minCostType;
    /**
     * Goods ids read from minCostGoodsList entries. It is null when parseWithJSON finds no such
     * entries, and packageExtJson writes the list only when it is non-empty.
     */
    private List<Long> minCostGoodIds;
    /**
     * 是否排除时段费
     */
    private String excludeTimeFee;
    /**
     * 最小消费是否参与折扣
     */
    private String isJoinDiscount;
    private long reserveNo = 0;
    public String hasNormalStandard;
    /**
     * 在收银端的用来清台并且开台的标识
     */
    @Expose(deserialize = false, serialize = false)
    public boolean isClearAndOpen = false;

    public boolean isFirstOpenDesk = false;
    private DeskReserveModel deskReserveModel;
    /**
     * Null until loaded or after clearing. parseCommissionCalcList always replaces it with a new
     * list, which is empty when no array is given, so null and empty can both occur.
     */
    public List<OrderCommissionModel> commissionCalcList;

    /**
     * Joins termId and tableId with an underscore, e.g. termId "T1" and tableId 5 give "T1_5".
     */
    public String getCacheRuleModelKey() {
        return termId + "_" + tableId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public long getTableId() {
        return tableId;
    }

    /**
     * Unboxes the Long, so a null argument throws NullPointerException; a primitive long argument
     * resolves to the setTableId(long) overload instead.
     */
    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getTableNm() {
        return tableNm;
    }

    public void setTableNm(String tableNm) {
        this.tableNm = tableNm;
    }

    public String getTmUserCd() {
        return tmUserCd;
    }

    public void setTmUserCd(String tmUserCd) {
        this.tmUserCd = tmUserCd;
    }

    public String getTmSerialNo() {
        return tmSerialNo;
    }

    public void setTmSerialNo(String tmSerialNo) {
        this.tmSerialNo = tmSerialNo;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public long getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(long seatNum) {
        this.seatNum = seatNum;
    }

    public String getTableState() {
        return tableState;
    }

    public void setTableState(String tableState) {
        this.tableState = tableState;
        // Moving to state "00" or "04" drops the commission list, so the next order on this table
        // starts without the previous order's commissions.
        if (isFreeStatus() || isWaitClear()) {
            commissionCalcList = null;
        }
    }

    public long getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(Long orderAmt) {
        this.orderAmt = orderAmt;
    }

    public long getCurSeatNum() {
        return curSeatNum;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setCurSeatNum(Long curSeatNum) {
        this.curSeatNum = curSeatNum;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }

    public String getRecUpdTm() {
        return recUpdTm;
    }

    public void setRecUpdTm(String recUpdTm) {
        this.recUpdTm = recUpdTm;
    }

    public long getTotalGoodsNum() {
        return totalGoodsNum;
    }

    public void setTotalGoodsNum(Long totalGoodsNum) {
        this.totalGoodsNum = totalGoodsNum;
    }

    public String getOpenCashierId() {
        return openCashierId;
    }

    public void setOpenCashierId(String openCashierId) {
        this.openCashierId = openCashierId;
    }


    public String getOpenTm() {
        // Replaces null with an empty string on first read so callers never get null; the field
        // stays null until this getter runs.
        if (openTm == null) {
            openTm = "";
        }
        return openTm;
    }

    public void setOpenTm(String openTm) {
        this.openTm = openTm;
    }

    public String getOpenTimeStr() {
        if (openTimeStr == null) {
            openTimeStr = "";
        }
        return openTimeStr;
    }

    public void setOpenTimeStr(String openTimeStr) {
        this.openTimeStr = openTimeStr;
    }

    public boolean isGoodsUpdate() {
        return goodsUpdate;
    }

    public void setGoodsUpdate(boolean goodsUpdate) {
        this.goodsUpdate = goodsUpdate;
    }


    public String getIsOrderLocked() {
        return isOrderLocked;
    }

    public void setIsOrderLocked(String isOrderLocked) {
        this.isOrderLocked = isOrderLocked;
    }

    public String getIsPrintSettleList() {
        return isPrintSettleList;
    }

    public void setIsPrintSettleList(String isPrintSettleList) {
        this.isPrintSettleList = isPrintSettleList;
    }

    public long getTableSn() {
        return tableSn;
    }

    public void setTableSn(long tableSn) {
        this.tableSn = tableSn;
    }

    public String getThirdOrderNo() {
        return thirdOrderNo;
    }

    public void setThirdOrderNo(String thirdOrderNo) {
        this.thirdOrderNo = thirdOrderNo;
    }

    /**
     * Returns tableId, so the base class sees the table id as this record's id.
     */
    @Override
    public long getId() {
        return tableId;
    }

    public String getParentTermId() {
        return parentTermId;
    }

    public void setParentTermId(String parentTermId) {
        this.parentTermId = parentTermId;
    }

    public String getServiceChargeListJson() {
        return serviceChargeListJson;
    }

    public void setServiceChargeListJson(String serviceChargeList) {
        this.serviceChargeListJson = serviceChargeList;
    }

    public String getEatingModel() {
        return eatingModel;
    }

    public void setEatingModel(String eatingModel) {
        this.eatingModel = eatingModel;
    }

    /**
     * True only while the table state is "02" and the pre-print flag is "1".
     */
    public boolean isPrePrintStatus() {
        return isOrderStatus() && "1".equals(isPrintSettleList);
    }

    /**
     * 加载餐台信息
     */
    public void loadInfo(JSONObject json) {
        // The old seating number and open time are saved before the fields are overwritten, so the
        // check below can tell whether the table was reopened for a new sitting.
        String oldSeatingNo = this.seatingNo;
        String oldOpenTm = this.openTm;
        orderNo = json.optLong("orderNo");
        eatingModel = json.optString("eatingModel");
        // orderAmt is filled from the orderDisAmt key.
        orderAmt = json.optLong("orderDisAmt");
        curSeatNum = json.optLong("guestsCount");

        // Goes through setTableState, so a free or waiting-to-clear state already clears the
        // commission list here.
        setTableState(json.optString("tableState"));
        totalGoodsNum = json.optLong("totalGoodsNum");
        openTm = json.optString("openTm");
        recUpdTm = json.optString("recUpdTm");
        isOrderLocked = json.optString("isOrderLocked");
        thirdOrderNo = json.optString("thirdOrderNo");
        seatingNo = json.optString("seatingNo");
        deskStatus = json.optString("deskStatus");
        lightStatus = json.optString("lightStatus");
        tableRemarks = json.optString("tableRemarks");
        // Drops the commission list when the state is free or waiting to clear, or when both
        // seating numbers are present and differ. It also drops the list when either seating
        // number is missing and both open times are present but more than two minutes apart.
        // Example: both seating numbers are empty and the open times are three minutes apart,
        // which is 180000 ms, over the 120000 limit, so the list is cleared. At 90 seconds apart
        // the list is kept.
        if (isFreeStatus() || isWaitClear() || (!TextUtils.isEmpty(oldSeatingNo) && !TextUtils.isEmpty(seatingNo) && !TextUtils.equals(oldSeatingNo, seatingNo))
                || ((TextUtils.isEmpty(oldSeatingNo) || TextUtils.isEmpty(seatingNo)) && !TextUtils.isEmpty(openTm) && !TextUtils.isEmpty(oldOpenTm) && !checkOpenTimeSame(oldOpenTm))) {
            commissionCalcList = null;
        }
        // Server commissions replace the list only for a table that is neither free nor waiting to
        // clear, and only when the key exists. Otherwise the current list, possibly just cleared,
        // stays.
        if (!isFreeStatus() && !isWaitClear() && json.has("commissionCalcList")) {
            parseCommissionCalcList(json.optJSONArray("commissionCalcList"));
        }
        // An empty lock flag is normalised to "0".
        if (TextUtils.isEmpty(isOrderLocked)) {
            isOrderLocked = "0";
        }
        isPrintSettleList = json.optString("isPrintSettleList");
        if (TextUtils.isEmpty(isPrintSettleList)) {
            isPrintSettleList = "0";
        }
    }

    /**
     * Builds the extension JSON from the current fields, stores it in extJson and returns it. If
     * building fails, the previous extJson is returned unchanged.
     */
    public String packageExtJson() {
        JSONObject extJSON = new JSONObject();
        try {
            extJSON.put("deskStatus", deskStatus);
            extJSON.put("lightStatus", lightStatus);
            extJSON.put("tableRemarks", tableRemarks);
            // For a free or waiting-to-clear table, null is passed to toJSONArray in place of the
            // list.
            extJSON.put("commissionCalcList", OrderCommissionModel.toJSONArray((isFreeStatus() || isWaitClear()) ? null : commissionCalcList));
            extJSON.put("hasMinCost", hasMinCost);
            extJSON.put("minCostAmt", minCostAmt);
            extJSON.put("minCostType", minCostType);
            extJSON.put("excludeTimeFee", excludeTimeFee);
            extJSON.put("isJoinDiscount", isJoinDiscount);
            // The goods list key is written only for a non-empty list. parseExtJson leaves
            // minCostGoodIds unchanged whether the key is missing or empty.
            if (minCostGoodIds != null && !minCostGoodIds.isEmpty()) {
                JSONArray array = new JSONArray();
                for (Long minCostGoodId : minCostGoodIds) {
                    JSONObject json = new JSONObject();
                    json.put("goodsId", minCostGoodId);
                    array.put(json);
                }
                extJSON.put("minCostGoodsList", array);
            }
            extJson = extJSON.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return extJson;
    }

    /**
     * Restores the fields written by packageExtJson and does nothing when extJson is empty. A
     * parse error stops partway and leaves the fields read so far.
     */
    public void parseExtJson() {
        if (TextUtils.isEmpty(extJson)) {
            return;
        }
        try {
            JSONObject extJSON = new JSONObject(extJson);
            deskStatus = extJSON.optString("deskStatus");
            lightStatus = extJSON.optString("lightStatus");
            tableRemarks = extJSON.optString("tableRemarks");
            // tableState must already be loaded: for a free or waiting-to-clear table the list
            // becomes empty instead of being restored.
            parseCommissionCalcList((isFreeStatus() || isWaitClear()) ? null : extJSON.optJSONArray("commissionCalcList"));
            // Falls back to "0" when the key is absent, matching the field default.
            hasMinCost = extJSON.optString("hasMinCost", "0");
            minCostAmt = extJSON.optLong("minCostAmt");
            minCostType = extJSON.optString("minCostType");
            excludeTimeFee = extJSON.optString("excludeTimeFee");
            isJoinDiscount = extJSON.optString("isJoinDiscount");
            JSONArray array = extJSON.optJSONArray("minCostGoodsList");
            // Unlike parseWithJSON, a missing or empty goods list leaves the current
            // minCostGoodIds as they were instead of setting null.
            if (array != null && array.length() > 0) {
                minCostGoodIds = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    minCostGoodIds.add(json.optLong("goodsId"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the given earlier open time with the current openTm. Identical strings, including
     * both null, match at once. Otherwise both are parsed with the shared local date format, and
     * they match when at most 120000 ms (two minutes) apart. Any parse failure returns false.
     */
    public boolean checkOpenTimeSame(String opentTm) {
        if (TextUtils.equals(opentTm, openTm)) {
            return true;
        }
        try {
            Date oldDate = TimeZoneUtils.DEFAULT_DATE_FORMAT_LOCAL.parse(opentTm);
            Date newDate = TimeZoneUtils.DEFAULT_DATE_FORMAT_LOCAL.parse(openTm);
            long diff = Math.abs(newDate.getTime() - oldDate.getTime());
            return diff <= 120000;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Returns the order-related fields to a free table ("00") with the lock and pre-print flags at
     * "0". Table identity, openTm, totalGoodsNum, lightStatus and the minimum-cost settings are
     * left as they are.
     */
    public void reset() {
        hasNormalStandard = null;
        commissionCalcList = null;
        tableState = "00";
        orderAmt = 0;
        curSeatNum = 0;
        orderNo = 0;
        thirdOrderNo = "";
        seatingNo = "";
        tableRemarks = "";
        isOrderLocked = "0";
        isPrintSettleList = "0";
        deskStatus = "00";
    }

    public boolean isAllBefourPay() {
        // Compares eatingModel with "02", not tableState.
        return "02".equals(eatingModel);
    }

    public boolean isFreeStatus() {
        return "00".equals(tableState);
    }

    public boolean isOpenStatus() {
        return "01".equals(tableState);
    }

    public boolean isWaitClear() {
        return "04".equals(tableState);
    }

    public boolean isErrorStatus() {
        return "03".equals(tableState);
    }

    public boolean isOrderStatus() {
        return "02".equals(tableState);
    }

    /**
     * Copies the live order state from another model. The lock and pre-print flags, goods count
     * and light status are not copied.
     */
    public void copyDeskInfoModel(DeskInfoModel other) {
        orderNo = other.orderNo;
        thirdOrderNo = other.thirdOrderNo;
        eatingModel = other.eatingModel;
        // The state is set first through setTableState, so the commission check below sees the
        // copied state.
        setTableState(other.tableState);
        curSeatNum = other.curSeatNum;
        orderAmt = other.orderAmt;
        seatingNo = other.seatingNo;
        openTimeStr = other.openTimeStr;
        recUpdTm = other.recUpdTm;
        openTm = other.openTm;
        deskStatus = other.deskStatus;
        tableRemarks = other.tableRemarks;
        // The other model's commissions are serialised and parsed back, so this model gets its own
        // new OrderCommissionModel instances. A free or waiting-to-clear state yields an empty
        // list.
        parseCommissionCalcList(((!isFreeStatus() && !isWaitClear())) ? OrderCommissionModel.toJSONArray(other.commissionCalcList) : null);
    }

    /**
     * Always replaces the list with a new one, so null input leaves an empty list rather than
     * null. Array entries that are not JSON objects are skipped.
     */
    private void parseCommissionCalcList(JSONArray commissionCalcList) {
        this.commissionCalcList = new ArrayList<>();
        if (commissionCalcList == null) return;
        for (int i = 0; i < commissionCalcList.length(); i++) {
            JSONObject json = commissionCalcList.optJSONObject(i);
            if (json != null) {
                OrderCommissionModel model = new OrderCommissionModel();
                model.parseWithJSON(json);
                this.commissionCalcList.add(model);
            }
        }
    }


    public String getActionId() {
        // orderNo as a decimal string, e.g. 0 gives "0".
        return orderNo + "";
    }

    public boolean isEmptyOrder() {
        // Any orderNo below 100 counts as no order, so a table after reset (orderNo 0) is empty.
        return orderNo < 100;
    }

    public boolean isChildDeskModel() {
        // A child table needs a parentTermId longer than three characters, e.g. "123" does not
        // qualify while "1234" does.
        return !TextUtils.isEmpty(parentTermId) && parentTermId.length() > 3;
    }

    public void parseWithJSON(JSONObject json) {
        // Loads the table's own configuration: ids, name, QR codes, minimum cost and service
        // charges, plus seating number, remarks and statuses. The order amount, number and state
        // are left to loadInfo and the order-model methods.
        tableId = json.optLong("tableId");
        areaId = json.optLong("areaId");
        termId = json.optString("termId");
        tableNm = json.optString("tableNm");
        parentTermId = json.optString("parentTermId");
        tableSn = json.optLong("tableSn");
        seatNum = json.optLong("seatNum");
        tmSerialNo = json.optString("tmSerialNo");
        qrCodeUrl = json.optString("qrCodeUrl");
        tableQrCodeUrl = json.optString("tableQrCodeUrl");
        redirectQrCodeUrl = json.optString("redirectQrCodeUrl");
        seatingNo = json.optString("seatingNo");
        tableRemarks = json.optString("tableRemarks");
        deskStatus = json.optString("deskStatus");
        lightStatus = json.optString("lightStatus");
        hasMinCost = json.optString("hasMinCost");

        minCostAmt = json.optLong("minCostAmt");
        minCostType = json.optString("minCostType");
        excludeTimeFee = json.optString("excludeTimeFee");
        isJoinDiscount = json.optString("isJoinDiscount");
        JSONArray array = json.optJSONArray("minCostGoodsList");
        // A missing or empty goods list sets minCostGoodIds to null.
        if (array != null && array.length() > 0) {
            minCostGoodIds = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject goodsJSON = array.optJSONObject(i);
                minCostGoodIds.add(goodsJSON.optLong("goodsId"));
            }
        } else {
            minCostGoodIds = null;
        }
        // Commissions are replaced only when the key exists, and without the free-state check that
        // loadInfo applies.
        if (json.has("commissionCalcList")) {
            parseCommissionCalcList(json.optJSONArray("commissionCalcList"));
        }
        try {
            // optJSONArray returns null for a missing key, so toString throws and the catch stores
            // an empty string.
            serviceChargeListJson = json.optJSONArray("serviceChargeList").toString();
        } catch (Exception e) {
            e.printStackTrace();
            serviceChargeListJson = "";
        }
    }

    public void parseWithOrderModel(OrderModel orderModel) {
        // Fills the order fields from an order and forces state "02", for which setTableState
        // keeps the commission list. Unlike syncOrderModel, it also copies the guest and product
        // counts.
        setOrderNo(orderModel.getOrderNo());
        setThirdOrderNo(orderModel.getThirdOrderNo());
        setEatingModel(orderModel.getOrderModel());
        setCurSeatNum(orderModel.getGuestsCount());
        setOrderAmt(orderModel.getCashierDisAmt());
        setTotalGoodsNum((long) orderModel.getProductCount());
        setTableState("02");
        setIsOrderLocked(orderModel.getIsOrderLocked());
        setIsPrintSettleList(orderModel.getIsPrintSettleList());
    }

    public List<ServiceChargeModel> getServiceChargeList() {
        // Parses serviceChargeListJson once and caches the result. Later changes to the JSON text
        // are not seen while the cached list is non-null, and an empty JSON string gives an empty
        // list.
        if (serviceChargeList == null) {
            if (TextUtils.isEmpty(serviceChargeListJson)) {
                serviceChargeList = new ArrayList<>(1);
            } else {
                try {
                    JSONArray array = new JSONArray(serviceChargeListJson);
                    serviceChargeList = new ArrayList<>(array.length());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject json = array.optJSONObject(j);
                        ServiceChargeModel tg = new ServiceChargeModel();
                        tg.parseWithJSON(json);
                        serviceChargeList.add(tg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceChargeList;
    }


    @Override
    public boolean equals(Object o) {
        // Equality uses termId alone, matching hashCode.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeskInfoModel that = (DeskInfoModel) o;
        return Objects.equals(termId, that.termId);
    }

    public void syncOrderModel(OrderModel orderModel) {
        // Refreshes the order number, amount, mode and flags from an order and forces state "02";
        // guest and goods counts stay as they were.
        setOrderNo(orderModel.getOrderNo());
        setThirdOrderNo(orderModel.getThirdOrderNo());
        setTableState("02");
        setOrderAmt(orderModel.getCashierDisAmt());
        setEatingModel(orderModel.getOrderModel());
        setIsOrderLocked(orderModel.getIsOrderLocked());
        setIsPrintSettleList(orderModel.getIsPrintSettleList());
    }

    public long getReserveNo() {
        return reserveNo;
    }

    public void setReserveNo(long reserveNo) {
        this.reserveNo = reserveNo;
    }

    public DeskReserveModel getDeskReserveModel() {
        return deskReserveModel;
    }

    public void setDeskReserveModel(DeskReserveModel deskReserveModel) {
        this.deskReserveModel = deskReserveModel;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(termId);
    }

    public String getTableRemarks() {
        return tableRemarks;
    }

    public void setTableRemarks(String tableRemarks) {
        this.tableRemarks = tableRemarks;
    }

    public long getEatEndTime() {
        return eatEndTime;
    }

    public void setEatEndTime(long eatEndTime) {
        this.eatEndTime = eatEndTime;
    }

    public String getDeskStatus() {
        return deskStatus;
    }

    public void setDeskStatus(String deskStatus) {
        this.deskStatus = deskStatus;
    }

    public void setTableId(long tableId) {
        this.tableId = tableId;
    }

    public String getSeatingNo() {
        return seatingNo;
    }

    public void setSeatingNo(String seatingNo) {
        this.seatingNo = seatingNo;
    }

    public String getTableQrCodeUrl() {
        return tableQrCodeUrl;
    }

    public void setTableQrCodeUrl(String tableQrCodeUrl) {
        this.tableQrCodeUrl = tableQrCodeUrl;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getRedirectQrCodeUrl() {
        return redirectQrCodeUrl;
    }

    public void setRedirectQrCodeUrl(String redirectQrCodeUrl) {
        this.redirectQrCodeUrl = redirectQrCodeUrl;
    }

    public String getHasMinCost() {
        return hasMinCost;
    }

    public void setHasMinCost(String hasMinCost) {
        this.hasMinCost = hasMinCost;
    }

    public boolean isHasMinCost() {
        return "1".equals(hasMinCost);
    }

    public long getMinCostAmt() {
        return minCostAmt;
    }

    public void setMinCostAmt(long minCostAmt) {
        this.minCostAmt = minCostAmt;
    }

    public String getMinCostType() {
        return minCostType;
    }

    public void setMinCostType(String minCostType) {
        this.minCostType = minCostType;
    }

    public List<Long> getMinCostGoodIds() {
        return minCostGoodIds;
    }

    public void setMinCostGoodIds(List<Long> minCostGoodIds) {
        this.minCostGoodIds = minCostGoodIds;
    }

    public String getExcludeTimeFee() {
        return excludeTimeFee;
    }

    public void setExcludeTimeFee(String excludeTimeFee) {
        this.excludeTimeFee = excludeTimeFee;
    }

    public String getIsJoinDiscount() {
        return isJoinDiscount;
    }

    public void setIsJoinDiscount(String isJoinDiscount) {
        this.isJoinDiscount = isJoinDiscount;
    }

    public String getExtJson() {
        return extJson;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }

    public String getLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(String lightStatus) {
        this.lightStatus = lightStatus;
    }

    @Override
    public String toString() {
        return "DeskInfoModel{" +
                "tableNm='" + tableNm + '\'' +
                ", termId='" + termId + '\'' +
                ", tableId=" + tableId +
                ", isFirstOpenDesk=" + isFirstOpenDesk +
                ", isClearAndOpen=" + isClearAndOpen +
                ", tableState='" + tableState + '\'' +
                '}';
    }
}
