package com.talvatia.pay.saas.model;

/** A guest's service call from a desk (the bell), with the time it was sent. */
public class NotifyDeskModel extends BaseModel {
    private String tableTalvatiaId;
    private long mqttSendTime;

    public NotifyDeskModel(String tableTalvatiaId, long mqttSendTime) {
        this.tableTalvatiaId = tableTalvatiaId;
        this.mqttSendTime = mqttSendTime;
    }

    public String getTableTalvatiaId() {
        return tableTalvatiaId;
    }

    public long getMqttSendTime() {
        return mqttSendTime;
    }
}
