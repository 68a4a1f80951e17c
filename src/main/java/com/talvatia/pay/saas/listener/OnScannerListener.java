package com.talvatia.pay.saas.listener;

/** Hears the codes the hardware scanner reads. */
public interface OnScannerListener {
    void onScannerResult(String barcode);
}
