/*
 * Fetches the country area-code list from DataManager, turns each usable entry into a Country and
 * stores the result through AreaCodeDataHolder as the cloud list. The shared isLoaded flag makes
 * later calls answer at once unless forceRefresh is true. The listener receives whether a cloud
 * list is loaded.
 */
package com.talvatia.pay.saas.data

import android.text.TextUtils
import com.talvatia.pay.saas.model.AreaCodeModel
import com.talvatia.pay.ui.countryPick.AreaCodeDataHolder
import com.talvatia.pay.ui.countryPick.Country

/**
 * 国家区号云配置拉取与缓存。
 */
object AreaCodeConfigHelper {

    /**
     * Set only after a non-empty list is stored and never cleared, so a failed forced refresh
     * still reports true.
     */
    @Volatile
    private var isLoaded = false

    @JvmOverloads
    fun loadCloudAreaCodeList(forceRefresh: Boolean = false, listener: ((Boolean) -> Unit)? = null) {
        if (isLoaded && !forceRefresh) {
            listener?.invoke(true)
            return
        }

        DataManager.getInstance().getAreaCodeList { status ->
            val rawList = if (status.success) status.obj as List<AreaCodeModel>? else null
            if (!rawList.isNullOrEmpty()) {
                val countries = rawList.asSequence()
                    .filter { !TextUtils.isEmpty(it.areaCode) }
                    .mapNotNull { model ->
                        val code = model.areaCode.trim().toIntOrNull()
                        // A code like " 86 " trims to 86 and is kept, while "+86", "abc" or "0" is
                        // dropped.
                        if (code == null || code <= 0) {
                            null
                        } else {
                            // 云端区号：优先级 1，排序 0
                            Country(
                                code,
                                model.areaName,
                                model.countryCode,
                                1,
                                0
                            )
                        }
                    }
                    .toList()

                if (countries.isNotEmpty()) {
                    AreaCodeDataHolder.setCloudList(countries)
                    isLoaded = true
                }
            }
            listener?.invoke(isLoaded)
        }
    }
}
