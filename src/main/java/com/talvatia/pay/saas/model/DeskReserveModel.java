package com.talvatia.pay.saas.model;

/** A reservation of a desk: who booked it, who took the booking, and for when. */
public class DeskReserveModel extends BaseModel {
    private long reserveNo;
    private String tableId;
    private String reserveTime;
    private String contactName;
    private String reserveUsr;
    private long seatNum;

    public long getReserveNo() {
        return reserveNo;
    }

    /** The termId of the reserved desk. */
    public String getTableId() {
        return tableId;
    }

    /** yyyy-MM-dd HH:mm:ss */
    public String getReserveTime() {
        return reserveTime;
    }

    public String getContactName() {
        return contactName;
    }

    public String getReserveUsr() {
        return reserveUsr;
    }

    public long getSeatNum() {
        return seatNum;
    }
}
