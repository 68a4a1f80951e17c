package com.talvatia.pay.saas.model;

/** A kitchen display notice for a desk, and whether the desk screen still shows it. */
public class KDSNoticeModel {
    private String termId;
    private boolean showInDesk = true;

    public String getTermId() {
        return termId;
    }

    public boolean isShowInDesk() {
        return showInDesk;
    }

    public void setShowInDesk(boolean showInDesk) {
        this.showInDesk = showInDesk;
    }
}
