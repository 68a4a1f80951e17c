package com.talvatia.pay.saas.model;

import org.json.JSONObject;

import java.io.Serializable;

/** A service charge rule of a desk, from the desk's serviceChargeList. */
public class ServiceChargeModel implements Serializable {
    private String json = "{}";

    public void parseWithJSON(JSONObject object) {
        if (object != null) {
            json = object.toString();
        }
    }
}
