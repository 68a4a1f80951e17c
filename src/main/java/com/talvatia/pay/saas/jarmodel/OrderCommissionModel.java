/*
 * Moves one commission line between JSON and Java: parseWithJSON fills the fields from a server
 * object, toJSON writes them back, and toJSONArray does the same for a whole list. getUuid merges
 * the id fields and levelType into one key, and isVisibleEmployee picks out the employee's own
 * line. The setters let a line be built or changed in code before it is written out.
 */
package com.talvatia.pay.saas.jarmodel;

import com.talvatia.pay.saas.model.BaseModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One commission line of an order: the employee credited for a function under a strategy. A
 * superior's line (levelType 1) refers to the employee it comes from and is not shown.
 */
public class OrderCommissionModel extends BaseModel {
    private long strategyId;
    private long funcId;
    private long employeeId;
    private long refEmployeeId;
    private int levelType;
    private String thirdOrderNo;
    private String thirdDetailNo;

    /**
     * Absent or non-numeric ids and levelType read as 0 through optLong and optInt, so a line
     * without levelType counts as the employee's own line.
     */
    public void parseWithJSON(JSONObject json) {
        strategyId = json.optLong("strategyId");
        funcId = json.optLong("funcId");
        employeeId = json.optLong("employeeId");
        refEmployeeId = json.optLong("refEmployeeId");
        levelType = json.optInt("levelType");
        // isNull is true both for a missing key and for an explicit JSON null, so either leaves
        // the field null instead of holding the text "null" that optString would give for
        // JSONObject.NULL.
        thirdOrderNo = json.isNull("thirdOrderNo") ? null : json.optString("thirdOrderNo", null);
        thirdDetailNo = json.isNull("thirdDetailNo") ? null : json.optString("thirdDetailNo", null);
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("strategyId", strategyId);
        json.put("funcId", funcId);
        json.put("employeeId", employeeId);
        json.put("refEmployeeId", refEmployeeId);
        json.put("levelType", levelType);
        // putOpt skips null values, so unset third-party numbers are left out of the object rather
        // than written as null; parseWithJSON reads a missing key back as null, so a round trip
        // keeps them null.
        json.putOpt("thirdOrderNo", thirdOrderNo);
        json.putOpt("thirdDetailNo", thirdDetailNo);
        return json;
    }

    /** The lines as a JSON array; null gives an empty array. */
    public static JSONArray toJSONArray(List<OrderCommissionModel> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (OrderCommissionModel model : list) {
                try {
                    array.put(model.toJSON());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return array;
    }

    /** Identifies a line: function, employee, whom it refers to, level and strategy. */
    public String getUuid() {
        // With funcId 3, employeeId 7, refEmployeeId 0, levelType 0 and strategyId 9 this gives
        // "3_7_0_0_9". The third-party order and detail numbers play no part in the key.
        return funcId + "_" + employeeId + "_" + refEmployeeId + "_" + levelType + "_" + strategyId;
    }

    /** The employee's own line (not a superior's). */
    public boolean isVisibleEmployee() {
        return levelType == 0;
    }

    public long getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(long strategyId) {
        this.strategyId = strategyId;
    }

    public long getFuncId() {
        return funcId;
    }

    public void setFuncId(long funcId) {
        this.funcId = funcId;
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    public long getRefEmployeeId() {
        return refEmployeeId;
    }

    public void setRefEmployeeId(long refEmployeeId) {
        this.refEmployeeId = refEmployeeId;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public String getThirdOrderNo() {
        return thirdOrderNo;
    }

    public void setThirdOrderNo(String thirdOrderNo) {
        this.thirdOrderNo = thirdOrderNo;
    }

    public String getThirdDetailNo() {
        return thirdDetailNo;
    }

    public void setThirdDetailNo(String thirdDetailNo) {
        this.thirdDetailNo = thirdDetailNo;
    }
}
