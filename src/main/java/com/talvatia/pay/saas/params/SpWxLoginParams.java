/*
 * A write-only carrier: each private field has only a setter, so callers fill it and the values
 * are read back only from the fields themselves. No setter checks a value or couples loginPwd or
 * loginKey to bindType; the caller picks which to fill.
 */
package com.talvatia.pay.saas.params;

/** Binds a shop account to a WeChat user: bindType "1" with the login password, "3" without. */
public class SpWxLoginParams extends BaseParams {
    private String account;
    private String loginKey;
    private String bindType;
    private String mchntCd;
    private String unionId;
    private String key;
    private String loginPwd;
    private String openId;

    public void setAccount(String account) { this.account = account; }
    public void setLoginKey(String loginKey) { this.loginKey = loginKey; }
    public void setBindType(String bindType) { this.bindType = bindType; }
    public void setMchntCd(String mchntCd) { this.mchntCd = mchntCd; }
    public void setUnionId(String unionId) { this.unionId = unionId; }
    public void setKey(String key) { this.key = key; }
    public void setLoginPwd(String loginPwd) { this.loginPwd = loginPwd; }
    public void setOpenId(String openId) { this.openId = openId; }
}
