package com.talvatia.pay.saas.manager;

/** Hands codes read by a hardware scanner to the screen in front. */
public class InputScannerManager {
    public interface OnScannerListener {
        void onScanner(String code);
    }

    private static InputScannerManager instance;
    private OnScannerListener listener;

    public static synchronized InputScannerManager getInstance() {
        if (instance == null) {
            instance = new InputScannerManager();
        }
        return instance;
    }

    /** null stops handing codes on. */
    public void setOnScannerListener(OnScannerListener listener) {
        this.listener = listener;
    }

    public void onScanner(String code) {
        if (listener != null) {
            listener.onScanner(code);
        }
    }
}
