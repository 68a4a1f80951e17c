/*
 * Runs one app-wide location session on the AMap client and hands each valid fix or error to a
 * Listener on the main thread. start checks permission and starts AMap in high-accuracy mode at a
 * fixed interval. The client's callbacks pass through deliverFix or reportError, which post to the
 * main handler. A generation counter, bumped by both start and stop, tags every callback, so
 * results from an earlier run are dropped. The last valid fix and the time it arrived are cached
 * for getFreshFix, and stop tears down the client and clears that state.
 */
package com.talvatia.pay.saas.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log

import androidx.core.content.ContextCompat

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.elvishew.xlog.XLog
import com.talvatia.pay.saas.LMAppConfig
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * App 级定位会话。
 *
 * 使用高德定位；Google Fused Location 代码保留但未启用。
 */
class AppLocationSession(
    context: Context,
    private val listener: Listener,
) {
    /**
     * A checked location paired with the address text AMap supplies, or null when the source gives
     * none.
     */
    data class Fix(val location: Location, val address: String? = null)

    /**
     * PERMISSION_DENIED comes from a failed permission check or a SecurityException.
     * LOCATION_FAILED comes from a missing, failed or out-of-range fix, or from an exception
     * during start.
     */
    enum class Error {
        /** 缺少定位权限。 */
        PERMISSION_DENIED,

        /** Google 定位不可用。 */
        GOOGLE_SERVICES_UNAVAILABLE,

        LOCATION_FAILED,
    }

    /**
     * Both callbacks run on the main thread, because deliverFix and reportError post through
     * mainHandler. They fire only while the generation that produced them is still current.
     */
    interface Listener {
        fun onLocationChanged(fix: Fix)

        fun onLocationError(error: Error)
    }

    private val appContext = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * This is incremented on each start and each stop. A callback carries the value it was created
     * with and is ignored unless that value still matches. Example: start sets 1, stop sets 2 and
     * start sets 3, so a late fix tagged 1 is dropped.
     */
    private var generation = 0

    private var isStarted = false
    private var latestFix: Fix? = null
    /**
     * This holds SystemClock.elapsedRealtime at the moment latestFix was stored, so fix ages do
     * not shift when the wall clock changes.
     */
    private var receivedAt = 0L
    /**
     * This holds the last logged error text, so an identical error that repeats is written to the
     * log only once; a valid fix or stop clears it.
     */
    private var lastErrorLog: String? = null
    private var amapClient: AMapLocationClient? = null
    private var googleClient: FusedLocationProviderClient? = null
    private var googleCallback: LocationCallback? = null

    fun start() {
        // Calling start twice without stop in between does nothing; the existing client keeps
        // running.
        if (isStarted) {
            return
        }
        isStarted = true
        val currentGeneration = generation + 1
        generation = currentGeneration
        XLog.i("AppLocationSession 启动定位: generation=$currentGeneration, googleEnabled=$ENABLE_GOOGLE_LOCATION")

        // isStarted is already true and the generation matches, so the posted PERMISSION_DENIED
        // reaches the listener. The session then stays started until stop is called.
        if (!hasPermission()) {
            reportError(currentGeneration, Error.PERMISSION_DENIED)
            return
        }

        try {
            startAMap(currentGeneration)
        } catch (_: SecurityException) {
            reportError(currentGeneration, Error.PERMISSION_DENIED)
        } catch (exception: Exception) {
            Log.w(TAG, "Unable to start location", exception)
            reportError(
                generation = currentGeneration,
                error = Error.LOCATION_FAILED,
                reason = "startException=${exception.javaClass.simpleName}",
            )
        }
    }

    /**
     * Returns the cached fix only while the session is started, permission is still held and the
     * fix is no older than maxAgeMillis; otherwise it returns null. Example: a fix received 1,500
     * ms ago is returned for maxAgeMillis 2,000 but not for 1,000.
     */
    fun getFreshFix(maxAgeMillis: Long): Fix? {
        val currentFix = latestFix
        if (currentFix == null || !isStarted || !hasPermission()) {
            return null
        }
        val ageMillis = SystemClock.elapsedRealtime() - receivedAt
        return currentFix.takeIf { ageMillis <= maxAgeMillis }
    }

    /**
     * This also works when the session is not started: it still bumps the generation and clears
     * state, and skips only the log line.
     */
    fun stop() {
        if (isStarted) {
            XLog.i("AppLocationSession 停止定位: generation=$generation, hadFix=${latestFix != null}")
        }
        lastErrorLog = null
        isStarted = false
        generation += 1
        // Bumping the generation and removing pending posts turns any result still in flight from
        // the old client into a no-op.
        mainHandler.removeCallbacksAndMessages(null)
        latestFix = null
        receivedAt = 0L

        // The fields are cleared before the clients are stopped, so a failure during teardown
        // still leaves the session holding no reference to them.
        val amapToDestroy = amapClient
        val googleToRemove = googleClient
        val callbackToRemove = googleCallback
        amapClient = null
        googleClient = null
        googleCallback = null

        // finally makes onDestroy run even if stopLocation throws.
        try {
            amapToDestroy?.stopLocation()
        } finally {
            amapToDestroy?.onDestroy()
            if (googleToRemove != null && callbackToRemove != null) {
                googleToRemove.removeLocationUpdates(callbackToRemove)
            }
        }
    }

    /**
     * Either fine or coarse permission is enough to start and to read a fix.
     */
    private fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    private fun startAMap(generation: Int) {
        XLog.i(
            "AppLocationSession 使用高德定位: generation=$generation, " +
                "intervalMs=$LOCATION_INTERVAL_MS, cacheEnabled=false",
        )
        // The return value is not used here; the call is made only for its effect.
        LocationCtrl.getInstance()
        val client = AMapLocationClient(appContext)
        amapClient = client
        val option = AMapLocationClientOption().apply {
            setGpsFirst(true)
            setWifiScan(true)
            setNeedAddress(true)
            setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            // AMap is asked for updates every LOCATION_INTERVAL_MS, which is 2,000 ms, with its
            // location cache turned off.
            setInterval(LOCATION_INTERVAL_MS)
            setLocationCacheEnable(false)
        }
        client.setLocationOption(option)
        client.setLocationListener { location ->
            if (location == null || location.errorCode != AMapLocation.LOCATION_SUCCESS) {
                reportError(
                    generation = generation,
                    error = Error.LOCATION_FAILED,
                    reason = "amapCode=${location?.errorCode}",
                )
                return@setLocationListener
            }
            deliverFix(generation, location, location.address)
        }
        client.startLocation()
    }

    private fun startGoogle(generation: Int) {
        XLog.i("AppLocationSession 使用 Google 定位: generation=$generation")
        if (!LMAppConfig.isGooglePlayServicesAvailable(appContext)) {
            reportError(generation, Error.GOOGLE_SERVICES_UNAVAILABLE)
            return
        }

        val client = LocationServices.getFusedLocationProviderClient(appContext)
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                val location = result.lastLocation
                if (location == null) {
                    reportError(generation, Error.LOCATION_FAILED)
                } else {
                    deliverFix(generation, location, address = null)
                }
            }
        }
        googleClient = client
        googleCallback = callback

        val request = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            GOOGLE_LOCATION_INTERVAL_MS,
        )
            .setMinUpdateIntervalMillis(GOOGLE_LOCATION_MIN_INTERVAL_MS)
            .setMaxUpdateAgeMillis(0L)
            .build()

        @SuppressLint("MissingPermission")
        val task = client.requestLocationUpdates(
            request,
            callback,
            Looper.getMainLooper(),
        )
        task
            .addOnSuccessListener {
                if (!isStarted || this.generation != generation) {
                    client.removeLocationUpdates(callback)
                }
            }
            .addOnFailureListener { exception ->
                reportError(
                    generation = generation,
                    error = when (exception) {
                        is SecurityException -> Error.PERMISSION_DENIED
                        else -> Error.LOCATION_FAILED
                    },
                    reason = "googleException=${exception.javaClass.simpleName}",
                )
            }
    }

    private fun deliverFix(generation: Int, location: Location, address: String?) {
        // This runs on the main thread. The fix is discarded if the session was stopped or
        // restarted after this client was created.
        mainHandler.post {
            if (!isStarted || this.generation != generation) {
                return@post
            }
            val latitude = location.latitude
            val longitude = location.longitude
            val accuracy = location.accuracy
            // Non-finite values, coordinates outside ±90 latitude or ±180 longitude, and negative
            // accuracy are reported as LOCATION_FAILED instead of being delivered. Example:
            // latitude 91.0 or a NaN accuracy is rejected.
            if (
                !latitude.isFinite()
                || latitude !in -90.0..90.0
                || !longitude.isFinite()
                || longitude !in -180.0..180.0
                || !accuracy.isFinite()
                || accuracy < 0f
            ) {
                reportError(generation, Error.LOCATION_FAILED)
                return@post
            }

            // A copy of the incoming Location is cached and delivered, not the provider's own
            // object.
            val defensiveLocation = Location(location).apply {
                this.latitude = latitude
                this.longitude = longitude
            }
            val fix = Fix(defensiveLocation, address)
            // Only the first valid fix after a start or after an error is logged, because errors
            // reset latestFix to null.
            if (latestFix == null) {
                XLog.i(
                    "AppLocationSession 定位有效: generation=$generation, " +
                        "accuracy=${location.accuracy}, hasAddress=${!address.isNullOrBlank()}",
                )
            }
            // A valid fix clears the remembered error, so the next failure is logged again even if
            // it is identical.
            lastErrorLog = null
            latestFix = fix
            receivedAt = SystemClock.elapsedRealtime()
            listener.onLocationChanged(fix)
        }
    }

    private fun reportError(generation: Int, error: Error, reason: String? = null) {
        // This makes the same main-thread and generation check as deliverFix. It drops the cached
        // fix, so getFreshFix returns null until the next valid fix arrives.
        mainHandler.post {
            if (!isStarted || this.generation != generation) {
                return@post
            }
            val errorLog = "generation=$generation, error=$error, reason=$reason"
            // Identical consecutive errors reach the listener every time but are logged only once.
            if (lastErrorLog != errorLog) {
                XLog.w("AppLocationSession 定位失败: $errorLog")
                lastErrorLog = errorLog
            }
            latestFix = null
            listener.onLocationError(error)
        }
    }

    private companion object {
        private const val TAG = "AppLocationSession"

        /**
         * Google 定位开关，当前未启用。
         */
        @Deprecated(
            message = "预留的 Google 定位开关",
            level = DeprecationLevel.WARNING,
        )
        const val ENABLE_GOOGLE_LOCATION = false
        /**
         * The update interval requested from AMap, in milliseconds.
         */
        private const val LOCATION_INTERVAL_MS = 2_000L
        private const val GOOGLE_LOCATION_INTERVAL_MS = 2_000L
        private const val GOOGLE_LOCATION_MIN_INTERVAL_MS = 1_000L
    }
}
