package com.talvatia.pay.saas.manager;

/** Whether a menu sync is running, so that a second one is not started. */
public class ProductSyncManager {
    private static ProductSyncManager instance;
    private boolean sync;

    public static synchronized ProductSyncManager getInstance() {
        if (instance == null) {
            instance = new ProductSyncManager();
        }
        return instance;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }
}
