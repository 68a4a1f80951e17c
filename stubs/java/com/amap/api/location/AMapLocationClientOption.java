// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClientOption), written for
// this project from its callers (AppLocationSession); not the vendor's code.
package com.amap.api.location;

/**
 * How an AMapLocationClient locates. The stand-in acts on the interval and on needAddress; GPS
 * first, Wi-Fi scan, mode and cache only matter to real radios and are accepted as given.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    long interval = 2000L;
    boolean needAddress = true;

    public void setGpsFirst(boolean gpsFirst) {
    }

    public void setWifiScan(boolean wifiScan) {
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    /** Milliseconds between results while the client runs. */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setLocationCacheEnable(boolean enable) {
    }
}
