package com.talvatia.pay.saas.manager

import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.model.TakeoutAuthInfoModel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The shop's functions that depend on what the shop has opened (takeaway platforms). */
object FuncMenuManager {
    /** The shop's authorisation on each takeaway platform, or null when the server could not say. */
    suspend fun queryTakeoutAuthInfo(): TakeoutAuthInfoModel? = suspendCancellableCoroutine { cont ->
        DataManager.getInstance().queryTakeoutAuthInfo { status ->
            cont.resume(if (status.success) status.obj else null)
        }
    }
}
