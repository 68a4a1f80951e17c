/*
 * Holds the logged-in cashier's data: shop and merchant identity, cashier and terminal ids,
 * opening hours, business model, role flags, feature switches and deposit settings. Most fields
 * are private with getters only; shopId and shopName are public and also have setters, and
 * cashierId, termId, appSn and mobile can be replaced through setters. Derived checks read these
 * fields. openHours joins the two opening times, and isSupportFunc looks in the function list. The
 * business checks compare the business model code, and onlyOnShopRole combines the three role
 * flags.
 */
package com.talvatia.pay.saas.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/** The logged-in cashier, its shop and what it may do, as the server's login answer gives them. */
public class UserModel implements Serializable {
    public String shopId;
    public String shopName;
    private String shopLogo;
    private String mchntName;
    private String merLogo;
    private String cashierId;
    private String loginName;
    private String username;
    private String termId;
    private String defaultTermId;
    private String appSn;
    private String mobile;
    private String busiModel;
    private String address;
    private String openStartTime;
    private String openEndTime;
    private String autoReceiptTimeUnit;
    private String shopAuthPermanent;
    private String shopAuthExpireDate;
    private String holidays;
    /**
     * Both lists have no default and read null until filled.
     */
    private List<String> permissionMenuList;
    private List<String> funcList;
    private boolean shopRole;
    private boolean cashierRole;
    private boolean stockRole;
    /**
     * Starts true, so an instance where nothing sets it reports a single shop.
     */
    private boolean singleShop = true;
    private boolean storeHouse;
    private boolean multiPay;
    private boolean showMemberPrice;
    private boolean showRechargeBarcode;
    private boolean canControlLight;
    private boolean tableMultipleStandrad;
    private boolean canOpenTableRule;
    private boolean abroadMchntFlag;
    private boolean supportInvoice;
    private boolean canUsePoint;
    /**
     * Starts true and is read only through dcbBindDeviceIsMainCashier, so an unset instance counts
     * as the main cashier.
     */
    private boolean mainCashier = true;
    private DepositManagement depositManagement;

    /**
     * Both values are boxed Longs that may be null, and the whole object may be null, so check
     * each before unboxing.
     */
    public static class DepositManagement implements Serializable {
        /** Default dining time of an opened table, in minutes. */
        public Long diningTime;
        /** Minutes before the dining end that count as its end (default 10). */
        public Long befDiningEnd;

        public Long getDiningTime() {
            return diningTime;
        }

        public Long getBefDiningEnd() {
            return befDiningEnd;
        }
    }

    /**
     * shopId and shopName are public, so they can also be changed directly without these setters.
     */
    public String getShopId() { return shopId; }
    public void setShopId(String shopId) { this.shopId = shopId; }
    public String getShopName() { return shopName; }
    public void setShopName(String shopName) { this.shopName = shopName; }
    public String getShopLogo() { return shopLogo; }
    public String getMchntName() { return mchntName; }
    public String getMerLogo() { return merLogo; }
    public String getCashierId() { return cashierId; }
    public void setCashierId(String cashierId) { this.cashierId = cashierId; }
    public String getLoginName() { return loginName; }
    public String getUsername() { return username; }
    /**
     * getUsername and getUserName return the same username field.
     */
    public String getUserName() { return username; }
    /**
     * Returns the cashier id, so code asking this user for a mechanic id gets the cashier id.
     */
    public String getMechanicId() { return cashierId; }
    public String getTermId() { return termId; }
    public void setTermId(String termId) { this.termId = termId; }
    public String getDefaultTermId() { return defaultTermId; }
    public String getAppSn() { return appSn; }
    public void setAppSn(String appSn) { this.appSn = appSn; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getBusiModel() { return busiModel; }
    public String getAddress() { return address; }
    public String getAutoReceiptTimeUnit() { return autoReceiptTimeUnit; }
    public String getShopAuthPermanent() { return shopAuthPermanent; }
    public String getShopAuthExpireDate() { return shopAuthExpireDate; }
    public String getHolidays() { return holidays; }
    public List<String> getPermissionMenuList() { return permissionMenuList; }
    public DepositManagement getDepositManagement() { return depositManagement; }

    /**
     * Returns "" only when both times are empty; otherwise joins them as start, " - ", end, e.g.
     * "09:00" and "22:00" give "09:00 - 22:00".
     */
    public String openHours() {
        if (TextUtils.isEmpty(openStartTime) && TextUtils.isEmpty(openEndTime)) {
            return "";
        }
        return openStartTime + " - " + openEndTime;
    }

    /** Whether the server lists the function for this shop. */
    public boolean isSupportFunc(String minVersion, String version, String funcCode) {
        // Only the function code is checked; minVersion and version are not read, and a null
        // function list makes every code unsupported.
        return funcList != null && funcList.contains(funcCode);
    }

    public boolean isCashierRole() { return cashierRole; }
    public boolean isStockRole() { return stockRole; }
    public boolean isShopRole() { return shopRole; }
    /** A shop account without the cashier or stock role. */
    public boolean onlyOnShopRole() { return shopRole && !cashierRole && !stockRole; }
    public boolean isSingleShop() { return singleShop; }
    public boolean isStoreHouse() { return storeHouse; }
    /** Business model 1 = restaurant with desks, 2 = retail, 3 = recreation, 5 = beauty, 10 = gas. */
    public boolean isDeskBusi() { return "1".equals(busiModel); }
    /**
     * Each business check compares the code as text, so a null or unlisted model makes every
     * business check false.
     */
    public boolean isRetailBusi() { return "2".equals(busiModel); }
    public boolean isRecreationBusi() { return "3".equals(busiModel); }
    public boolean isMeiyeBusi() { return "5".equals(busiModel); }
    public boolean isBusiGas() { return "10".equals(busiModel); }
    /**
     * The feature switches default to false when nothing sets them.
     */
    public boolean isMultiPay() { return multiPay; }
    public boolean isShowMemberPrice() { return showMemberPrice; }
    public boolean isShowRechargeBarcode() { return showRechargeBarcode; }
    public boolean isCanControlLight() { return canControlLight; }
    public boolean isTableMultipleStandrad() { return tableMultipleStandrad; }
    public boolean isCanOpenTableRule() { return canOpenTableRule; }
    public boolean isAbroadMchntFlag() { return abroadMchntFlag; }
    public boolean isSupportInvoice() { return supportInvoice; }
    public boolean isCanUsePoint() { return canUsePoint; }
    public boolean dcbBindDeviceIsMainCashier() { return mainCashier; }
}
