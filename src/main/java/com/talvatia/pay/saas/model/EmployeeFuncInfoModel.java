/*
 * Describes one employee function by id, code, name, color, type and use, and tells whether it is
 * the open-table function, which holds only when useTo is exactly "0".
 */
package com.talvatia.pay.saas.model;

public class EmployeeFuncInfoModel extends BaseModel {
    private long funcId;
    /**
     * Strings start empty rather than null, so callers such as isOpenTableFunc see "" unless a
     * value is stored.
     */
    private String funcCode = "";
    private String funcName = "";
    private String funcColor = "";
    private String funcType = "";
    private String useTo = "";

    // 判断是否是开台功能
    public boolean isOpenTableFunc() {
        // 0: 开台
        return "0".equals(useTo);
    }

    public long getFuncId() {
        return funcId;
    }

    public String getFuncCode() {
        return funcCode;
    }

    public String getFuncName() {
        return funcName;
    }

    public String getFuncColor() {
        return funcColor;
    }

    public String getFuncType() {
        return funcType;
    }

    public String getUseTo() {
        return useTo;
    }
}
