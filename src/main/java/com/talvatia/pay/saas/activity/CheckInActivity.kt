/*
 * Runs a staff punch screen: it loads shift and punch-rule configuration, restores the user's
 * stored shift or makes them pick one, queries attendance status for that shift's query date, and
 * submits check-in or check-out punches. Control flows from initViews or the permission callbacks
 * into getShiftData, then checkConfig and checkCurrentShift or the shift dialog, then
 * getUserAttendanceStatus. Punches go through requestCheckIn and submitCheckIn, which re-query
 * status on success. The flags isSubmitting and isStatusReady are shared by every path and gate
 * all clicks, while updateWifiUI alone recomputes the status text, colour and button states. A
 * 3-second refresh task and a location session run only between onResume and onPause.
 */
package com.talvatia.pay.saas.activity

import android.Manifest
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import com.elvishew.xlog.XLog
import com.talvatia.pay.baselibrary.util.HiStatusBar
import com.talvatia.pay.baselibrary.util.ObjectJsonMapper
import com.talvatia.pay.http.HttpStatus
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.CustomApplicaiton
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.databinding.ActivityCheckInBinding
import com.talvatia.pay.saas.http.HttpUtils
import com.talvatia.pay.saas.model.CheckInShiftData
import com.talvatia.pay.saas.model.CheckInShiftResponseData
import com.talvatia.pay.saas.model.CheckInUserStatusData
import com.talvatia.pay.saas.model.FyWifiInfo
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.AppLocationSession
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.saas.utils.LocationCtrl
import com.talvatia.pay.saas.utils.MmkvUtil
import com.talvatia.pay.saas.views.CheckInShiftDataSelectDialog
import com.talvatia.pay.translate.I18nUtils

class CheckInActivity : BaseActivity() {
    /**
     * Selected shift, left uninitialized until a stored shift passes checkCurrentShift or the user
     * confirms one, so readers check isInitialized first.
     */
    private lateinit var mCurrentShiftData: CheckInShiftData

    /**
     * Held so onDestroy can dismiss an open dialog; the dismiss listener clears it.
     */
    private var shiftDialog: CheckInShiftDataSelectDialog? = null
    /**
     * Assigned only in checkConfig after validation; updateWifiUI and startLocationValidation
     * return early until it is set.
     */
    private lateinit var mShiftResData: CheckInShiftResponseData

    /**
     * Assigned only by a successful status query; hasPunched returns false until then.
     */
    private lateinit var mCheckInStatusData: CheckInUserStatusData

    private lateinit var mBinding: ActivityCheckInBinding
    /**
     * Makes getShiftData one-shot, so initViews and both permission callbacks cannot start a
     * second configuration request.
     */
    private var isConfigRequested = false
    private var isPageResumed = false
    /**
     * Query date sent by the last status request; refreshTask compares against it to spot a date
     * change.
     */
    private var lastQueryDate: String? = null
    /**
     * True only after a successful status query and cleared at the start of each new query;
     * punching needs it.
     */
    private var isStatusReady = false
    /**
     * Busy flag set while the shift dialog is open, while a status query runs and while a punch is
     * submitted; it blocks clicks and disables both punch buttons.
     */
    private var isSubmitting = false
    /**
     * Last logged validation state, so identical states are not logged again.
     */
    private var lastValidationLog: String? = null
    private var locationSession: AppLocationSession? = null
    /**
     * elapsedRealtime when the current location session started, or 0 before any start; drives the
     * "obtaining position" window in updateWifiUI.
     */
    private var locationStartedAt = 0L
    /**
     * Last error reported by the location session, cleared by each new fix and each new session.
     */
    private var locationError: AppLocationSession.Error? = null
    private val refreshHandler = Handler(Looper.getMainLooper())
    /**
     * Runs every 3 s while resumed: if updateQueryDate now yields a different queryDate than
     * lastQueryDate, status is re-queried for the new date; otherwise only the rule display is
     * refreshed. It skips the date check while busy.
     */
    private val refreshTask = object : Runnable {
        override fun run() {
            // Stops the loop if a run was already queued when the page paused.
            if (!isPageResumed) return
            if (::mCurrentShiftData.isInitialized && !isSubmitting) {
                mCurrentShiftData.updateQueryDate()
                if (lastQueryDate != mCurrentShiftData.queryDate) {
                    XLog.i("$TAG 业务日期切换: previous=$lastQueryDate, current=${mCurrentShiftData.queryDate}")
                    getUserAttendanceStatus()
                } else {
                    updateWifiUI()
                }
            } else {
                updateWifiUI()
            }
            // Reposts itself, so onResume and onPause must remove it to keep a single pending run.
            refreshHandler.postDelayed(this, 3000)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        XLog.i("$TAG 页面创建")
        HiStatusBar.setStatusBar(this, true, ContextCompat.getColor(this, R.color.nav_color), false)
        mBinding = ActivityCheckInBinding.inflate(layoutInflater)
        // mBinding is assigned here, and every other method reads it.
        setContentView(mBinding.root)
    }

    /**
     * Wires the click handlers, then loads configuration directly if location permission is held,
     * or requests it first; both permission outcomes still load configuration.
     */
    override fun initViews() {
        mBinding.tvShiftInfo.setOnClickListener {
            if (isSubmitting || !::mCurrentShiftData.isInitialized) return@setOnClickListener
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            showSelectShiftDialog()
        }
        mBinding.layoutCheckIn.setOnClickListener {
            // "00" comes from the check-in button and "01" from the check-out button;
            // requestCheckIn and hasPunched use the same codes.
            requestCheckIn("00")
        }
        mBinding.layoutCheckOut.setOnClickListener {
            requestCheckIn("01")
        }
        // The status line acts as a retry button only while no status is loaded and nothing is in
        // flight.
        mBinding.tvCanCheckInStatus.setOnClickListener {
            if (isSubmitting || isStatusReady || !::mCurrentShiftData.isInitialized) return@setOnClickListener
            getUserAttendanceStatus()
        }
        XLog.i("$TAG 初始化: locationPermission=${hasLocationPermission()}")
        if (hasLocationPermission()) {
            getShiftData()
        } else {
            appRequestPermissions(
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                getString(R.string.permission_prompt_location),
                REQUEST_CODE
            )
        }
    }

    override fun onResume() {
        super.onResume()
        isPageResumed = true
        XLog.i("$TAG 页面回到前台: hasShift=${::mCurrentShiftData.isInitialized}, busy=$isSubmitting")
        // Re-queries on return to the foreground so status is current after time away.
        if (::mCurrentShiftData.isInitialized && !isSubmitting) {
            getUserAttendanceStatus()
        }
        startLocationValidation()
        // Removing before posting keeps exactly one refresh loop pending.
        refreshHandler.removeCallbacks(refreshTask)
        refreshHandler.post(refreshTask)
    }

    override fun onPause() {
        XLog.i("$TAG 页面离开前台")
        isPageResumed = false
        // Location and refresh work stop here, so freshLocation returns null while paused.
        refreshHandler.removeCallbacks(refreshTask)
        stopLocationValidation()
        super.onPause()
    }

    override fun onDestroy() {
        XLog.i("$TAG 页面销毁: busy=$isSubmitting")
        shiftDialog?.dismiss()
        refreshHandler.removeCallbacks(refreshTask)
        stopLocationValidation()
        // Callbacks return early once the page is destroyed and would never dismiss the global
        // dialog, so it is dismissed here if a request was in flight.
        if (isSubmitting) ActivityManager.getInstance().dismissDialog()
        super.onDestroy()
    }

    override fun onPermissionsGranted(requestCode: Int, list: List<String>) {
        super.onPermissionsGranted(requestCode, list)
        if (requestCode == REQUEST_CODE) {
            XLog.i("$TAG 权限授予回调: locationPermission=${hasLocationPermission()}")
            getShiftData()
            startLocationValidation()
            updateWifiUI()
        }
    }

    /**
     * Configuration is still loaded without permission, since Wi-Fi rules can allow punching
     * without a location fix.
     */
    override fun onPermissionsDenied(requestCode: Int, list: List<String>) {
        super.onPermissionsDenied(requestCode, list)
        if (requestCode == REQUEST_CODE) {
            XLog.i("$TAG 权限拒绝回调: locationPermission=${hasLocationPermission()}")
            getShiftData()
            startLocationValidation()
            updateWifiUI()
        }
    }

    private fun getShiftData() {
        if (isConfigRequested) return
        XLog.i("$TAG 请求班次及打卡配置")
        isConfigRequested = true
        DataManager.getInstance().getCheckInfShiftData { resData: HttpStatus<CheckInShiftResponseData>? ->
            if (isFinishing || isDestroyed) return@getCheckInfShiftData
            // Unusable configuration closes the page.
            if (!checkConfig(resData)) {
                ActivityManager.getInstance().dismissDialog()
                finish()
                return@getCheckInfShiftData
            }
            // Without a valid stored shift the user must pick one, and the dialog is then not
            // cancelable.
            if (!checkCurrentShift()) {
                ActivityManager.getInstance().dismissDialog()
                showSelectShiftDialog()
                return@getCheckInfShiftData
            }
            updateShiftUI()
            getUserAttendanceStatus()
        }
    }

    /**
     * Runs three checks, each logging, toasting and returning false on failure: request success, a
     * non-empty shift list, and at least one usable rule. Only on success does it store the
     * configuration and start location.
     */
    private fun checkConfig(resData: HttpStatus<CheckInShiftResponseData>?): Boolean {
        if (resData?.success != true) {
            XLog.w("$TAG 配置请求失败: responseMissing=${resData == null}, message=${resData?.msg}")
            AppInfoUtils.toast(I18nUtils.getString(R.string.da_ka_ban_ci_xin_xi_qing_qiu_shi_bai))
            return false
        }
        if (resData.obj == null || resData.obj.shifts.isNullOrEmpty()) {
            XLog.w("$TAG 配置不可用: 班次列表为空")
            AppInfoUtils.toast(I18nUtils.getString(R.string.da_ka_ban_ci_xin_xi_pei_zhi_wei_kong_dqing_jian_cha_pei_zhi)) //排班信息为空, 请检查配置
            return false
        }
        if (!resData.obj.hasAvailableCheckInRule()) {//打卡配置中无配置有效的WIFI和位置信息，无法打卡
            XLog.w("$TAG 配置不可用: 无有效 WiFi 或位置规则")
            AppInfoUtils.toast(I18nUtils.getString(R.string.check_in_rule_not_configured))
            return false
        }
        XLog.i("$TAG 配置加载成功: shifts=${resData.obj.shifts?.size}, wifis=${resData.obj.wifis?.size ?: 0}, positions=${resData.obj.positionList?.size ?: 0}")
        mShiftResData = resData.obj
        // Earlier startLocationValidation calls returned early because the configuration was
        // unset, so the session starts here.
        startLocationValidation()
        return true
    }

    /**
     * Reads the per-user stored shift JSON and rejects it if it is missing, unparsable, no longer
     * in the server list, or changed according to isSameShift.
     */
    private fun checkCurrentShift(): Boolean {
        val mmkv = MmkvUtil.getMMKVByUser()
        val currentShiftString = mmkv.getString(SP_KEY_CHECK_IN_SHIFT_DATA, null)
        if (currentShiftString == null) {
            XLog.i("$TAG 无历史班次，等待员工选择")
            return false
        }
        val currentShift = runCatching {
            ObjectJsonMapper.parseJsonObject(currentShiftString, CheckInShiftData::class.java)
        }.getOrNull()
        if (currentShift == null) {
            XLog.w("$TAG 历史班次解析失败，等待员工重新选择")
            return false
        }
        val latestShift = mShiftResData.shifts?.firstOrNull { it.shiftId == currentShift.shiftId }
        if (latestShift == null) {
            XLog.w("$TAG 历史班次已删除: shiftId=${currentShift.shiftId}")
            AppInfoUtils.toast(I18nUtils.getString(R.string.yisyi_bei_yi_chu_dqing_zhong_xin_xuan_ze_ban_ci, currentShift.name))
            return false
        }
        if (!currentShift.isSameShift(latestShift)) {
            XLog.w("$TAG 历史班次时间变化: shiftId=${currentShift.shiftId}, previous=${currentShift.startTime}-${currentShift.endTime}, current=${latestShift.startTime}-${latestShift.endTime}")
            AppInfoUtils.toast(I18nUtils.getString(R.string.yisxin_xi_yi_bian_hua_dqing_zhong_xin_xuan_ze_ban_ci, currentShift.name))
            return false
        }
        // Keeps the server's copy of the shift, not the stored one.
        mCurrentShiftData = latestShift
        XLog.i("$TAG 复用历史班次: shiftId=${mCurrentShiftData.shiftId}, flexible=${mCurrentShiftData.isFlexible()}")
        return true
    }

    private fun showSelectShiftDialog() {
        // Blocks punches and status retries while the dialog is open; on confirmation the status
        // query keeps the flag set until its response.
        isSubmitting = true
        updateWifiUI()
        // Lets the dismiss listener tell a confirmation apart from a cancel.
        var shiftSelected = false
        val currentShiftId = if (::mCurrentShiftData.isInitialized) mCurrentShiftData.shiftId else null
        XLog.i("$TAG 打开选班: required=${currentShiftId == null}, selectedShiftId=$currentShiftId")
        shiftDialog = CheckInShiftDataSelectDialog(this, mShiftResData.shifts!!, currentShiftId) { shift ->
            shiftSelected = true
            XLog.i("$TAG 确认班次: previousShiftId=$currentShiftId, shiftId=${shift.shiftId}, flexible=${shift.isFlexible()}")
            mCurrentShiftData = shift
            MmkvUtil.getMMKVByUser().putString(SP_KEY_CHECK_IN_SHIFT_DATA, ObjectJsonMapper.toJson(mCurrentShiftData))
            // Both indicators are reset because the loaded status belongs to the previous shift.
            mBinding.ivUpStatus.setImageResource(R.mipmap.check_normal)
            mBinding.ivDownStatus.setImageResource(R.mipmap.check_normal)
            mBinding.tvUpStatus.text = I18nUtils.getString(R.string.wei_da_ka)
            mBinding.tvDownStatus.text = I18nUtils.getString(R.string.wei_da_ka)
            updateShiftUI()
            AppInfoUtils.toast(I18nUtils.getString(R.string.check_in_shift_changed))
            getUserAttendanceStatus()
        }
        shiftDialog?.setOnDismissListener {
            shiftDialog = null
            // Only a cancel clears the busy flag here; a confirmation leaves that to the status
            // query.
            if (!shiftSelected) {
                XLog.i("$TAG 取消切班，保留原班次: shiftId=$currentShiftId")
                isSubmitting = false
                updateWifiUI()
            }
        }
        shiftDialog?.also {
            it.show()
            // The dialog can be cancelled only when a shift already exists, so a first-time user
            // cannot close it without choosing.
            it.setCanceledOnTouchOutside(currentShiftId != null)
            it.setCancelable(currentShiftId != null)
            // If the dialog did not appear, the busy flag is released so the page does not stay
            // locked.
            if (!it.isShowing) {
                XLog.w("$TAG 选班弹层显示失败")
                shiftDialog = null
                isSubmitting = false
                updateWifiUI()
            }
        }
    }

    private fun updateShiftUI() {
        mBinding.tvShiftInfo.visibility = View.VISIBLE
        mBinding.tvShiftInfo.text = I18nUtils.getString(R.string.check_in_selected_shift, shiftDescription())
    }

    private fun shiftDescription(): String {
        // Shifts flagged "01" show only the name; otherwise times are appended, for example name
        // "Day", start "09:00", end "18:00" gives "Day 09:00–18:00".
        return if (mCurrentShiftData.isFlexible() == "01") {
            mCurrentShiftData.name
        } else {
            "${mCurrentShiftData.name} ${mCurrentShiftData.startTime}–${mCurrentShiftData.endTime}"
        }
    }

    /**
     * Needs mCurrentShiftData to be initialized. It refreshes and records the query date, sends
     * shiftId only when it is positive, and on a response clears the busy flag and the global
     * dialog. It accepts the result only when it succeeds, has a body and has a non-blank
     * workDate.
     */
    private fun getUserAttendanceStatus() {
        isSubmitting = true
        isStatusReady = false
        updateWifiUI()
        mCurrentShiftData.updateQueryDate()
        lastQueryDate = mCurrentShiftData.queryDate
        XLog.i("$TAG 查询考勤状态: shiftId=${mCurrentShiftData.shiftId}, queryDate=$lastQueryDate")
        val params = HttpUtils.getSPHttpParams()
        if (mCurrentShiftData.shiftId > 0) {
            params.put("shiftId", mCurrentShiftData.shiftId)
        }
        params.put("name", mCurrentShiftData.name)
        params.put("queryDate", mCurrentShiftData.queryDate)
        DataManager.getInstance().getCheckInUserAttendanceStatus(params) { resData: HttpStatus<CheckInUserStatusData>? ->
            if (isFinishing || isDestroyed) return@getCheckInUserAttendanceStatus
            isSubmitting = false
            ActivityManager.getInstance().dismissDialog()
            // On failure isStatusReady stays false, so the status line shows the retry prompt.
            if (resData?.success != true || resData.obj == null || resData.obj.workDate.isNullOrBlank()) {
                XLog.w("$TAG 状态查询失败: success=${resData?.success}, workDateMissing=${resData?.obj?.workDate.isNullOrBlank()}, message=${resData?.msg}")
                updateWifiUI()
                AppInfoUtils.toast(I18nUtils.getString(R.string.kao_qin_xin_xi_huo_qu_shi_bai))
                return@getCheckInUserAttendanceStatus
            }

            mCheckInStatusData = resData.obj
            XLog.i("$TAG 状态查询成功: shiftId=${mCurrentShiftData.shiftId}, queryDate=$lastQueryDate, workDate=${mCheckInStatusData.workDate}, up=${mCheckInStatusData.checkInStatus}, down=${mCheckInStatusData.checkOutStatus}")
            isStatusReady = true
            updateCheckInUI()
            updateShiftUI()
            updateWifiUI()
        }
    }

    private fun updateCheckInUI() {
        val hadUpPunch = hasPunched("00")
        val hadDownPunch = hasPunched("01")
        mBinding.ivUpStatus.setImageResource(
            if (hadUpPunch) R.mipmap.check_ok else R.mipmap.check_normal
        )
        mBinding.ivDownStatus.setImageResource(
            if (hadDownPunch) R.mipmap.check_ok else R.mipmap.check_normal
        )
        mBinding.tvUpStatus.text = statusText(
            mCheckInStatusData.checkInStatus,
            mCheckInStatusData.checkInTime,
            hadUpPunch
        )
        mBinding.tvDownStatus.text = statusText(
            mCheckInStatusData.checkOutStatus,
            mCheckInStatusData.checkOutTime,
            hadDownPunch
        )
    }

    /**
     * If a punch is recorded but its code is not a success status, generic "punched" text replaces
     * the status description. A non-blank time goes on a second line, for example
     * "<status>\n09:02".
     */
    private fun statusText(statusCode: String, time: String?, hadPunch: Boolean): String {
        val status = if (hadPunch && !mCheckInStatusData.isCheckInSuccess(statusCode)) {
            I18nUtils.getString(R.string.yi_da_ka)
        } else {
            mCheckInStatusData.getStatusDesc(statusCode)
        }
        return if (time.isNullOrBlank()) status else "$status\n$time"
    }

    /**
     * A punch counts as done if its status code counts as success or a punch time is present.
     */
    private fun hasPunched(checkType: String): Boolean {
        if (!::mCheckInStatusData.isInitialized) return false
        return if (checkType == "00") {
            mCheckInStatusData.isCheckInSuccess(mCheckInStatusData.checkInStatus) ||
                !mCheckInStatusData.checkInTime.isNullOrBlank()
        } else {
            mCheckInStatusData.isCheckInSuccess(mCheckInStatusData.checkOutStatus) ||
                !mCheckInStatusData.checkOutTime.isNullOrBlank()
        }
    }

    private fun hasLocationPermission(): Boolean {
        // Either coarse or fine location permission is enough.
        return hasPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)) ||
            hasPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
    }

    private fun startLocationValidation() {
        // Repeated calls are no-ops: a session starts only when the page is resumed, configuration
        // is loaded, permission is held and no session exists.
        if (!isPageResumed || !::mShiftResData.isInitialized || !hasLocationPermission() || locationSession != null) return
        XLog.i("$TAG 启动前台定位会话")
        locationError = null
        // Resets the timeout window used by updateWifiUI and logValidationState.
        locationStartedAt = SystemClock.elapsedRealtime()
        locationSession = LocationCtrl.createSession(object : AppLocationSession.Listener {
                override fun onLocationChanged(fix: AppLocationSession.Fix) {
                    locationError = null
                    updateWifiUI()
                }

                override fun onLocationError(error: AppLocationSession.Error) {
                    locationError = error
                    updateWifiUI()
                }
            })
        locationSession?.start()
    }

    private fun freshLocation(): Location? {
        if (!isPageResumed) return null
        // Accepts only a fix no older than LOCATION_MAX_AGE_MS.
        return locationSession?.getFreshFix(LOCATION_MAX_AGE_MS)?.location
    }

    private fun stopLocationValidation() {
        if (locationSession != null) XLog.i("$TAG 停止前台定位会话")
        locationSession?.stop()
        locationSession = null
    }

    private fun currentWifiInfo(): FyWifiInfo? {
        return try {
            AppInfoUtils.getCurrentWifiInfo()
        } catch (e: SecurityException) {
            null
        }
    }

    /**
     * Punching is allowed when either the Wi-Fi rule or the position rule passes. The status text
     * takes the first matching branch in order, and button states follow from allowed, ready and
     * busy.
     */
    private fun updateWifiUI() {
        if (!::mShiftResData.isInitialized) return
        val wifiInfo = currentWifiInfo()
        val wifiAllowed = mShiftResData.isCanCheckIn(wifiInfo)
        val currentLocation = freshLocation()
        val positionAllowed = mShiftResData.isPositionCanCheckIn(currentLocation)
        val checkInAllowed = wifiAllowed || positionAllowed
        mBinding.tvCanCheckInStatus.text = when {
            // The retry prompt shows only when idle with no status loaded.
            !isStatusReady && !isSubmitting -> I18nUtils.getString(R.string.check_in_status_retry)
            wifiAllowed -> I18nUtils.getString(R.string.dang_qian_wifi_ke_da_ka_1)
            positionAllowed     -> I18nUtils.getString(R.string.check_in_position_available)
            // With position rules off, only Wi-Fi messages apply.
            !mShiftResData.isPositionEnabled() -> {
                if (wifiInfo == null) I18nUtils.getString(R.string.dang_qian_mei_you_lian_jie_wifi)
                else I18nUtils.getString(R.string.dang_qian_wifi_bu_ke_da_ka)
            }
            !hasLocationPermission() -> I18nUtils.getString(R.string.quan_xian_huo_qu_shi_bai_dwu_fa_da_ka)
            // A fresh fix exists but failed the rule, so it is reported as outside the allowed
            // area.
            currentLocation != null -> I18nUtils.getString(R.string.check_in_wifi_position_unavailable)
            locationError == AppLocationSession.Error.GOOGLE_SERVICES_UNAVAILABLE -> {
                I18nUtils.getString(R.string.google_play_services_not_available)
            }
            // "Obtaining" shows for up to 15 s after the session starts, or before any session:
            // started at 100000 ms and now 112000 gives 12000 ≤ 15000; at 116000 it falls through
            // to the failure text.
            locationError == null && (locationStartedAt <= 0 ||
                SystemClock.elapsedRealtime() - locationStartedAt <= LOCATION_MAX_AGE_MS) -> {
                I18nUtils.getString(R.string.check_in_obtaining_position)
            }
            else -> I18nUtils.getString(R.string.ding_wei_shi_bai_dda_ka_shi_bai)
        }
        val statusColor = ContextCompat.getColor(
            this,
            if (checkInAllowed && (isStatusReady || isSubmitting)) R.color.green else R.color.red
        )
        mBinding.tvCanCheckInStatus.setTextColor(statusColor)
        mBinding.ivCanCheckInStatus.setColorFilter(statusColor)
        mBinding.ivCanCheckInStatus.setImageResource(
            if (wifiAllowed) R.mipmap.ic_wifi
            else if (mShiftResData.isPositionEnabled()) R.mipmap.od_icon_address
            else R.mipmap.ic_wifi
        )
        // The check-in button is also disabled once "00" is punched; check-out stays enabled and
        // relabels to an update action after "01".
        val canStartCheckIn = checkInAllowed && isStatusReady && !isSubmitting
        logValidationState(wifiAllowed, positionAllowed, currentLocation != null, canStartCheckIn)
        updateButton(mBinding.layoutCheckIn, canStartCheckIn && !hasPunched("00"))
        updateButton(mBinding.layoutCheckOut, canStartCheckIn)
        mBinding.layoutCheckOut.text = I18nUtils.getString(if (hasPunched("01")) R.string.geng_xin_xia_ban_ka else R.string.xia_ban_da_ka)
    }

    private fun updateButton(button: View, enabled: Boolean) {
        button.isClickable = enabled
        // Disabled buttons ignore clicks and dim to 35% opacity.
        button.alpha = if (enabled) 1f else 0.35f
    }

    /**
     * Logs only when the state string changes, since this runs every 3 s and on each location
     * callback.
     */
    private fun logValidationState(
        wifiAllowed: Boolean,
        positionAllowed: Boolean,
        locationReady: Boolean,
        enabled: Boolean
    ) {
        // Uses the same 15 s window as the "obtaining position" branch in updateWifiUI.
        val locationTimedOut = locationStartedAt > 0 &&
            SystemClock.elapsedRealtime() - locationStartedAt > LOCATION_MAX_AGE_MS
        val state = buildString {
            append("wifiAllowed=").append(wifiAllowed)
            append(", positionAllowed=").append(positionAllowed)
            append(", hasLocation=").append(locationReady)
            append(", locationError=").append(locationError)
            append(", locationTimedOut=").append(locationTimedOut)
            append(", statusReady=").append(isStatusReady)
            append(", busy=").append(isSubmitting)
            append(", enabled=").append(enabled)
        }
        if (lastValidationLog == state) return
        lastValidationLog = state
        XLog.i("$TAG 打卡条件变化: $state")
    }

    private fun requestCheckIn(checkType: String) {
        // Repeats the button gating, since the state may have changed after the buttons were last
        // refreshed.
        if (isSubmitting || !isStatusReady) {
            XLog.d("$TAG 忽略打卡: type=$checkType, busy=$isSubmitting, statusReady=$isStatusReady")
            return
        }
        if (checkType == "00" && hasPunched(checkType)) {
            XLog.d("$TAG 忽略已完成的上班打卡")
            return
        }
        if (ClickUtils.isFastDoubleClick()) {
            XLog.d("$TAG 忽略打卡连点: type=$checkType")
            return
        }
        XLog.i("$TAG 点击打卡: type=$checkType, shiftId=${mCurrentShiftData.shiftId}")
        isSubmitting = true
        updateWifiUI()
        submitCheckIn(checkType)
    }

    /**
     * Re-validates with current Wi-Fi and a fresh fix just before sending. On failure it toasts
     * the status text that updateWifiUI has just recomputed.
     */
    private fun submitCheckIn(checkType: String) {
        val wifiInfo = currentWifiInfo()
        val freshFix = locationSession?.getFreshFix(LOCATION_MAX_AGE_MS)
        val location = if (isPageResumed) {
            freshFix?.location
        } else {
            null
        }
        if (!isPageResumed || !(mShiftResData.isCanCheckIn(wifiInfo) || mShiftResData.isPositionCanCheckIn(location))) {
            XLog.w("$TAG 提交前校验未通过: type=$checkType, resumed=$isPageResumed, hasLocation=${location != null}")
            isSubmitting = false
            updateWifiUI()
            AppInfoUtils.toast(mBinding.tvCanCheckInStatus.text.toString())
            return
        }
        // A check-out without a check-in only changes the success message.
        val needCompleteUpCheckIn = checkType == "01" && !hasPunched("00")
        val params = HttpUtils.getSPHttpParams()
        if (mCurrentShiftData.shiftId > 0) {
            params.put("shiftId", mCurrentShiftData.shiftId)
        }
        params.put("name", mCurrentShiftData.name)
        // Empty strings are sent when there is no Wi-Fi.
        params.put("ssid", wifiInfo?.ssid ?: "")
        params.put("bssid", wifiInfo?.bssid ?: "")
        params.put("workDate", mCheckInStatusData.workDate)
        params.put("checkType", checkType)
        // Coordinates and address are sent only with a fresh fix.
        location?.let {
            params.put("latitude", it.latitude)
            params.put("longitude", it.longitude)
            params.put("address", freshFix?.address ?: "")
        }
        XLog.i("$TAG 提交打卡: type=$checkType, shiftId=${mCurrentShiftData.shiftId}, queryDate=${mCurrentShiftData.queryDate}, workDate=${mCheckInStatusData.workDate}, hasLocation=${location != null}, missingUp=$needCompleteUpCheckIn")
        DataManager.getInstance().checkInSubmitCheckIn(params) { resData: HttpStatus<Any>? ->
            if (isFinishing || isDestroyed) return@checkInSubmitCheckIn
            ActivityManager.getInstance().dismissDialog()
            if (resData?.success == true) {
                XLog.i("$TAG 打卡提交成功: type=$checkType, workDate=${mCheckInStatusData.workDate}，重新查询状态")
                AppInfoUtils.toast(
                    I18nUtils.getString(
                        if (needCompleteUpCheckIn) {
                            R.string.check_in_missing_up_success
                        } else {
                            R.string.da_ka_cheng_gong
                        }
                    )
                )
                // isSubmitting stays true through the re-query, which clears it.
                getUserAttendanceStatus()
            } else {
                XLog.w("$TAG 打卡提交失败: type=$checkType, responseMissing=${resData == null}, message=${resData?.msg}")
                isSubmitting = false
                updateWifiUI()
                // Prefers the server's message and otherwise uses a generic failure text.
                AppInfoUtils.toast(resData?.msg ?: I18nUtils.getString(R.string.da_ka_shi_bai))
            }
        }
    }

    companion object {
        /**
         * Key for the shift JSON in per-user MMKV storage.
         */
        const val SP_KEY_CHECK_IN_SHIFT_DATA = "sp_key_check_in_shift_data"
        fun toThere() {
            val intent = Intent(CustomApplicaiton.applicaiton, CheckInActivity::class.java)
            // Starting from the application context rather than an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            CustomApplicaiton.applicaiton.startActivity(intent)
        }

        private const val REQUEST_CODE = 1
        /**
         * Serves both as the maximum fix age and as the wait before location is reported as
         * failed.
         */
        private const val LOCATION_MAX_AGE_MS = 15_000L
    }
}
