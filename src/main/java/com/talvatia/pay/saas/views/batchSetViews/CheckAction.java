package com.talvatia.pay.saas.views.batchSetViews;

/** A settings section: its check ("" when fine, else the message) and the data it holds. */
public interface CheckAction {
    String checkData();

    Object getData();
}
