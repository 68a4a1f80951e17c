package com.talvatia.pay.saas.params;

import com.talvatia.pay.saas.model.DeskInfoModel;

/** What a table picker offers: its mode and the desk states it lists, and the desk it starts from. */
public class InitDiglogParams {
    public final int type;
    public final String[] deskStates;
    public DeskInfoModel currentModel;

    public InitDiglogParams(int type, String[] deskStates) {
        this.type = type;
        this.deskStates = deskStates;
    }
}
