// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation), written for this project
// from its callers (AppLocationSession); not the vendor's code.
package com.amap.api.location;

import android.location.Location;

/** One location result: a position, its street address, and an error code (0 = a position). */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;

    private final int errorCode;
    private final String address;

    AMapLocation(int errorCode, String address) {
        super("amap");
        this.errorCode = errorCode;
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The street address, or null when none was asked for or known. */
    public String getAddress() {
        return address;
    }
}
