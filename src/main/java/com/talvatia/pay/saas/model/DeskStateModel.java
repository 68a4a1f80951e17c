/*
 * Holds one table's transient display state, keyed by a table id string: payment amounts in fen,
 * dish progress, member info, several flags and a copy of its reservations. resetState clears the
 * per-order values without touching the reservations, and loadReserveList replaces the
 * reservations.
 */
package com.talvatia.pay.saas.model;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

public class DeskStateModel {


    public String tableId;
    public String eatingModel = "";
    public String tableState = "";
    /**
     * 等待支付总金额(单位：分)
     */
    public long waitPayAmt;
    /**
     * 已支付总金额(单位：分)
     */
    public long totalPayAmt;
    /**
     * 定金(单位：分)
     */
    public long depositAmt;
    public String tableLevelName = "";
    public boolean isTableLevelTimeLimit = false;
    public boolean firstLoad = true;
    public boolean changeTable = false;
    public boolean hasNewProduct = false;
    public boolean hasNotConfirm = false;
    public boolean isCompleteDish = false;
    public String vipLogoUrl = "";
    public String vipName = "";
    public int wxNotPayCount = 0;

    public double finishedDishCount = 0.0;
    public double totalDishCount = 0.0;

    private List<DeskReserveModel> reserveList = new LinkedList<>();


    public DeskStateModel(String tableId) {
        this.tableId = tableId;
    }

    public void resetState() {
        // Leaves tableId, eatingModel, tableState, changeTable, hasNewProduct, isCompleteDish and
        // the reservations untouched; firstLoad goes back to true.
        firstLoad = true;
        hasNotConfirm = false;
        vipLogoUrl = "";
        vipName = "";
        waitPayAmt = 0;
        totalPayAmt = 0;
        depositAmt = 0;
        wxNotPayCount = 0;
        tableLevelName = "";
        isTableLevelTimeLimit = false;
        finishedDishCount = 0;
        totalDishCount = 0;
    }

    public boolean hasDeposit() {
        return depositAmt > 0L;
    }

    public void loadReserveList(List<DeskReserveModel> reserveList) {
        // Copies the entries into this model's own list, so later changes to the caller's list are
        // not seen. Null or empty input leaves the list empty.
        this.reserveList.clear();
        if (reserveList != null && reserveList.size() > 0) {
            this.reserveList.addAll(reserveList);
        }
    }

    public int getReserveCount() {
        return reserveList.size();
    }

    public List<DeskReserveModel> getReserveList() {
        // Returns the internal list itself, so edits by callers change this model.
        return reserveList;
    }

    public DeskReserveModel getFirstReserveModel() {
        // Returns null when there are no reservations.
        if (reserveList.size() > 0) {
            return reserveList.get(0);
        }
        return null;
    }

    @Override
    public String toString() {
        return "DeskStateModel{" +
                "waitPayAmt=" + waitPayAmt +
                ", totalPayAmt=" + totalPayAmt +
                ", depositAmt=" + depositAmt +
                ", firstLoad=" + firstLoad +
                ", wxNotPayCount=" + wxNotPayCount +
                ", hasNotConfirm=" + hasNotConfirm +
                ", finishedDishCount=" + finishedDishCount +
                ", totalDishCount=" + totalDishCount +
                '}';
    }

    public boolean isTableLevelTimeLimit() {
        // The stored flag counts only while tableLevelName is non-empty; an empty name always
        // gives false.
        if (TextUtils.isEmpty(tableLevelName)) {
            return false;
        }
        return isTableLevelTimeLimit;
    }
}
