package com.talvatia.pay.saas.manager;

/** The local menu: whether a menu sync is running, and clearing it. */
public class ProductSyncManager {
    private static ProductSyncManager instance;
    private volatile boolean sync;

    public static synchronized ProductSyncManager getInstance() {
        if (instance == null) {
            instance = new ProductSyncManager();
        }
        return instance;
    }

    /** Whether a menu sync is running. */
    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    /** Deletes the local menu. */
    public void clearData() {
        SqliteProductManager.getInstance().clearProductAll();
    }
}
