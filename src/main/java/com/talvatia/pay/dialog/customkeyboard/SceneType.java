package com.talvatia.pay.dialog.customkeyboard;

/** What a number dialog is asking for. */
public enum SceneType {
    DESK_GUEST_INPUT
}
