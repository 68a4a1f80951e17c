/*
 * Holds one commission rule as read-only data. It records which goods the rule covers: a scope, a
 * select type, lists of type ids and goods ids, and a list of excluded goods. It also records when
 * the rule applies: start and end times, week days, sell time, and holiday, forever and expiry
 * flags. Each field has a getter and the class declares no setter or constructor.
 */
package com.talvatia.pay.saas.model;

import java.util.List;

/** A commission rule of an employee: which goods it covers and when it is valid. */
public class CommissionStrategyInfoModel extends BaseModel {
    private long rowId;
    private String goodsScope;
    private String goodsSelectType;
    /**
     * The three id lists have no initial value, so each getter returns null until a list is
     * filled.
     */
    private List<Long> typeIdList;
    private List<Long> goodsIdList;
    private List<Long> blackGoodsIdList;
    /**
     * The yes/no flags are kept as strings, not booleans, so a missing value reads as null rather
     * than false.
     */
    private String hasBlackGoods;
    private String hasExpire;
    private String isAvailableHoliday;
    private String isForever;
    private String startTm;
    private String endTm;
    private String dayOfWeek;
    private String sellTime;

    public long getRowId() {
        return rowId;
    }

    public String getGoodsScope() {
        return goodsScope;
    }

    public String getGoodsSelectType() {
        return goodsSelectType;
    }

    public List<Long> getTypeIdList() {
        return typeIdList;
    }

    public List<Long> getGoodsIdList() {
        return goodsIdList;
    }

    public List<Long> getBlackGoodsIdList() {
        return blackGoodsIdList;
    }

    public String getHasBlackGoods() {
        return hasBlackGoods;
    }

    public String getHasExpire() {
        return hasExpire;
    }

    public String getIsAvailableHoliday() {
        return isAvailableHoliday;
    }

    public String getIsForever() {
        return isForever;
    }

    public String getStartTm() {
        return startTm;
    }

    public String getEndTm() {
        return endTm;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getSellTime() {
        return sellTime;
    }
}
