package com.talvatia.pay.dialog.customkeyboard;

/** How a number dialog is shown. */
public enum KeyBoardDialogType {
    POP
}
