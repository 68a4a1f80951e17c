package com.talvatia.pay.saas.model;

/** A desk to open as soon as the desk list shows (from a reservation): desk, opener and guests. */
public class OpenDeskModel extends BaseModel {
    private final String termId;
    private final String openCashierId;
    private final long seatNum;

    public OpenDeskModel(String termId, String openCashierId, long seatNum) {
        this.termId = termId;
        this.openCashierId = openCashierId;
        this.seatNum = seatNum;
    }

    public String getTermId() {
        return termId;
    }

    public String getOpenCashierId() {
        return openCashierId;
    }

    public long getSeatNum() {
        return seatNum;
    }
}
