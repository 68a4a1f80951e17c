/*
 * Describes one desk area of the shop for the local database. getId returns the area id, so the
 * area is stored and found by that id. Besides its name and desk count, an area carries its eating
 * model and its minimum-spend settings.
 */
package com.talvatia.pay.saas.model;

import java.util.List;

/** A desk area (hall, terrace...) of the shop, with its eating model and minimum-spend rule. */
public class DeskAreaModel extends DBBaseModel {
    private long areaId;
    /**
     * Name and eating model start as empty strings, so their getters return "" rather than null
     * when nothing has set them.
     */
    private String areaName = "";
    private long deskCount;
    private String eatingModel = "";
    private long minCostAmt;
    private String minCostType;
    /**
     * Has no default, so getMinCostGoodIds returns null until the list is filled.
     */
    private List<Long> minCostGoodIds;
    private String excludeTimeFee;
    private String isJoinDiscount;

    /** The area id: an area is stored and looked up by it. */
    @Override
    public long getId() {
        return areaId;
    }

    public long getAreaId() {
        return areaId;
    }

    /**
     * Takes a boxed Long and unboxes it into the primitive field, so passing null throws a
     * NullPointerException; setDeskCount does the same.
     */
    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public long getDeskCount() {
        return deskCount;
    }

    public void setDeskCount(Long deskCount) {
        this.deskCount = deskCount;
    }

    public String getEatingModel() {
        return eatingModel;
    }

    public long getMinCostAmt() {
        return minCostAmt;
    }

    public String getMinCostType() {
        return minCostType;
    }

    public List<Long> getMinCostGoodIds() {
        return minCostGoodIds;
    }

    public String getExcludeTimeFee() {
        return excludeTimeFee;
    }

    public String getIsJoinDiscount() {
        return isJoinDiscount;
    }
}
