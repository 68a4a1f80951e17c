package com.talvatia.pay.saas.model;

/** The member (customer account) an order is for. Minimal version: only what the desk area reads. */
public class MemberInfoModel extends BaseModel {
    private String displayName;
    private String avatar;

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatar() {
        return avatar;
    }
}
