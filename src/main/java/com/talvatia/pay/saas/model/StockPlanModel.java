/*
 * Holds a stock-taking plan's id, name and creation time as read-only, serializable data; the
 * creation time stays text and is not parsed.
 */
package com.talvatia.pay.saas.model;

import java.io.Serializable;

/** A stock-taking plan of the shop. */
public class StockPlanModel implements Serializable {
    private long planId;
    private String planName;
    private String createTime;

    public long getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
