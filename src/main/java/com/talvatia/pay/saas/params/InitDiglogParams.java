package com.talvatia.pay.saas.params;

import com.talvatia.pay.saas.model.DeskInfoModel;

/** What a desk picker shows: its kind and the desk states offered; currentModel is the desk in use. */
public class InitDiglogParams {
    public final int type;
    public final String[] deskStatus;
    public DeskInfoModel currentModel;

    public InitDiglogParams(int type, String[] deskStatus) {
        this.type = type;
        this.deskStatus = deskStatus;
    }
}
