package com.talvatia.pay.saas.jarmodel.member;

import java.io.Serializable;

/** A member bound to an order (by the member's open id). */
public class MemberInfoModel implements Serializable {
    private String openId;
    private String memberName;
    private String displayName;
    private String avatar;

    public String getOpenId() {
        return openId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatar() {
        return avatar;
    }
}
