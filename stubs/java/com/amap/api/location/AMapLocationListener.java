// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationListener), written for this
// project from its callers (AppLocationSession); not the vendor's code.
package com.amap.api.location;

public interface AMapLocationListener {
    /** Called on the main thread with each result; check getErrorCode() before using it. */
    void onLocationChanged(AMapLocation location);
}
