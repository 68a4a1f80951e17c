package com.talvatia.pay.saas.manager;

import com.talvatia.pay.saas.listener.OnScannerListener;

/** Hands each code the hardware scanner reads to the screen listening now (one at a time). */
public class InputScannerManager {
    private static InputScannerManager instance;
    private OnScannerListener listener;

    public static synchronized InputScannerManager getInstance() {
        if (instance == null) {
            instance = new InputScannerManager();
        }
        return instance;
    }

    public void setOnScannerListener(OnScannerListener listener) {
        this.listener = listener;
    }

    public void notifyScanValue(String value) {
        OnScannerListener current = listener;
        if (current != null) {
            current.onScannerResult(value);
        }
    }
}
