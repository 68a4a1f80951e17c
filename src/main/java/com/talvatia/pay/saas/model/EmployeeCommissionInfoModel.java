/*
 * Carries one employee's commission setup as plain data: identity and contact fields, the
 * employee's group, one function record, the superior links, and three commission strategy lists.
 * Only getters are declared and no field has an initializer, so objects and strings read as null
 * and ids as 0 until values are filled in from outside this class.
 */
package com.talvatia.pay.saas.model;

import java.util.List;

public class EmployeeCommissionInfoModel extends BaseModel {
    private long employeeId;
    /**
     * Each entry links an employeeId to a superEmployeeId, so a chain upward is followed by
     * matching one entry's superEmployeeId to the next entry's employeeId.
     */
    private List<EmployeeLevelModel> superEmployeeList;// 所有父级人员关系
    private String mchntCd;
    private long shopId;
    private String employeeNo;
    private String employeeName;
    private String headPic;
    private String phone;
    private String gender;
    private String remark;

    private long groupId;
    private String groupName;
    /**
     * These function fields repeat the ones in EmployeeFuncInfoModel, but here the strings have no
     * empty default and may be null.
     */
    private long funcId;
    private String funcCode;
    private String funcName;
    private String funcColor;
    private String funcType;
    private String useTo;

    /**
     * Strategies are kept apart by what they apply to: orders, goods or persons; each getter hands
     * back the stored list itself, so changes to it affect this object.
     */
    private List<CommissionStrategyInfoModel> orderStrategyList;
    private List<CommissionStrategyInfoModel> goodsStrategyList;
    private List<CommissionStrategyInfoModel> personStrategyList;

    public long getEmployeeId() {
        return employeeId;
    }

    public List<EmployeeLevelModel> getSuperEmployeeList() {
        return superEmployeeList;
    }

    public String getMchntCd() {
        return mchntCd;
    }

    public long getShopId() {
        return shopId;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getPhone() {
        return phone;
    }

    public String getGender() {
        return gender;
    }

    public String getRemark() {
        return remark;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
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

    public List<CommissionStrategyInfoModel> getOrderStrategyList() {
        return orderStrategyList;
    }

    public List<CommissionStrategyInfoModel> getGoodsStrategyList() {
        return goodsStrategyList;
    }

    public List<CommissionStrategyInfoModel> getPersonStrategyList() {
        return personStrategyList;
    }

    /**
     * One link of the superior chain, pairing an employee id with the id of the employee above it.
     */
    public static class EmployeeLevelModel extends BaseModel {
        private long employeeId;
        private long superEmployeeId;

        public long getEmployeeId() {
            return employeeId;
        }

        public long getSuperEmployeeId() {
            return superEmployeeId;
        }
    }
}
