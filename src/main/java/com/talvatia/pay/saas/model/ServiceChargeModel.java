package com.talvatia.pay.saas.model;

import org.json.JSONObject;

/** A service charge configured on a desk. Minimal version: the desk area only parses it. */
public class ServiceChargeModel extends BaseModel {
    private String serviceName;
    private String chargeType;
    private long chargeValue;

    public void parseWithJSON(JSONObject json) {
        serviceName = json.optString("serviceName");
        chargeType = json.optString("chargeType");
        chargeValue = json.optLong("chargeValue");
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getChargeType() {
        return chargeType;
    }

    public long getChargeValue() {
        return chargeValue;
    }
}
