// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient), written for this
// project from its callers (AppLocationSession); not the vendor's code.
//
// This host has no location hardware, so the device's position is a setting: the program's start
// or a test calls the static setDevicePosition(latitude, longitude, accuracy, address) (and
// clearDevicePosition() to take it away). While a client runs it reports that position on the main
// thread at once and then every option interval; with no position set it reports an AMapLocation
// whose error code is ERROR_NO_POSITION. Under Robolectric the repeats follow the main looper's
// clock (idle / idleFor).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class AMapLocationClient {
    /** Error code of a result when the device has no position. */
    public static final int ERROR_NO_POSITION = 4;

    private static Double deviceLatitude;
    private static double deviceLongitude;
    private static float deviceAccuracy;
    private static String deviceAddress;

    /** Sets where the device is; every running client reports it from its next result on. */
    public static synchronized void setDevicePosition(double latitude, double longitude, float accuracy,
            String address) {
        deviceLatitude = latitude;
        deviceLongitude = longitude;
        deviceAccuracy = accuracy;
        deviceAddress = address;
    }

    /** The device has no position: results carry ERROR_NO_POSITION. */
    public static synchronized void clearDevicePosition() {
        deviceLatitude = null;
        deviceAddress = null;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocationListener current = listener;
            if (current != null) {
                current.onLocationChanged(currentLocation());
            }
            if (started) {
                handler.postDelayed(this, Math.max(1L, option.interval));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation currentLocation() {
        synchronized (AMapLocationClient.class) {
            if (deviceLatitude == null) {
                return new AMapLocation(ERROR_NO_POSITION, null);
            }
            AMapLocation location = new AMapLocation(AMapLocation.LOCATION_SUCCESS,
                    option.needAddress ? deviceAddress : null);
            location.setLatitude(deviceLatitude);
            location.setLongitude(deviceLongitude);
            location.setAccuracy(deviceAccuracy);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            return location;
        }
    }
}
