package com.talvatia.pay.saas.model;

import com.talvatia.pay.saas.utils.StringHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * A time-fee rule of a desk. chargeType: "01" by duration, "02" by consumption period, "03" by
 * duration (capped), "04" in whole blocks of regulateTime minutes. price is charged (fen) per
 * regulateTime minutes; periods are settled with the bill.
 */
public class DeskFeeRuleModel extends BaseModel {
    private long ruleId;
    private String ruleName = "";
    private String chargeType = "";
    private int regulateTime;
    private long price;
    private String isDefault;
    /** Minutes preset for the custom duration when the desk opens; 0 = none. */
    private int defOpeningTime;
    private List<RegulateTimeFee> regulateTimeFeeList = new ArrayList<>();

    /** One consumption period of a "02" rule. */
    public static class RegulateTimeFee extends BaseModel {
        private String time = "";
        private boolean isCanSelect;

        public String getTime() {
            return time;
        }

        public boolean isCanSelect() {
            return isCanSelect;
        }
    }

    public long getRuleId() {
        return ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getChargeType() {
        return chargeType;
    }

    public int getRegulateTime() {
        return regulateTime;
    }

    public long getPrice() {
        return price;
    }

    public int getDefOpeningTime() {
        return defOpeningTime;
    }

    public List<RegulateTimeFee> getRegulateTimeFeeList() {
        return regulateTimeFeeList == null ? new ArrayList<>() : regulateTimeFeeList;
    }

    public boolean defaultRule() {
        return "1".equals(isDefault);
    }

    public boolean hasDefOpeningTime() {
        return defOpeningTime > 0;
    }

    /** The price line shown for the rule, e.g. "¥10.00/30 min". */
    public String chargeDetail() {
        if ("02".equals(chargeType)) {
            return ruleName;
        }
        return StringHelp.formatSymbolMoneyFen(price) + "/" + StringHelp.formatMinutes(regulateTime);
    }

    /**
     * The fee (fen) charged when the desk opens for the chosen minutes: whole blocks of
     * regulateTime. Open-ended time (-1) and periods ("02") are charged when the bill is settled.
     */
    public long calcFee(long minutes) {
        if ("02".equals(chargeType) || minutes <= 0 || regulateTime <= 0) {
            return 0;
        }
        return (minutes + regulateTime - 1) / regulateTime * price;
    }

    /** Shown by list pickers. */
    @Override
    public String toString() {
        return ruleName;
    }
}
