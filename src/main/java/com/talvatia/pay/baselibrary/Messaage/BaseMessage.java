package com.talvatia.pay.baselibrary.Messaage;

/** An app-wide event posted on EventBus; {@code what} tells which. */
public class BaseMessage {
    public int what;

    public BaseMessage(int what) {
        this.what = what;
    }
}
