/*
 * Keeps the app's configuration in step with the server and a local cache. initData applies the
 * cached JSON to NewConfigManager and then starts syncData. syncData fetches the cashier config
 * and the basic config on the IO dispatcher, flattens each one's fields into a single JSON object
 * by reflection, and passes it to saveData. saveData hands the JSON to NewConfigManager and caches
 * its defaultConfig. The table-time helpers build duration options in milliseconds and mark the
 * logged-in user's dining time.
 */
package com.talvatia.pay.saas.manager

import android.text.TextUtils
import com.elvishew.xlog.XLog
import com.talvatia.pay.saas.config.NewConfigManager
import com.talvatia.pay.saas.config.SSAppConfig
import com.talvatia.pay.saas.config.model.SpBasicConfig
import com.talvatia.pay.saas.config.model.TableTimeModel
import com.talvatia.pay.saas.config.netmodel.NetConfigModel
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.login.LoginCtrl
import com.talvatia.pay.saas.utils.MmkvUtil
import com.talvatia.pay.saas.utils.StringHelp
import java.lang.reflect.Modifier
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import org.json.JSONObject

object AppSettingManager {

    fun getConfiguredTableTimeList(): MutableList<TableTimeModel> {
        // Only positive whole-minute values are kept, so 90000 ms (1.5 minutes) is dropped and
        // 1800000 ms (30 minutes) is kept.
        val configuredList = TableTimeModel.getTableTimeList(
            SSAppConfig.getTableConfig().tableTimeList
        ).filter { model ->
            model.timeValue > 0 && model.timeValue % 60000 == 0L && model.timeValue / 60000 <= Int.MAX_VALUE
        }.toMutableList()

        if (configuredList.isEmpty()) {
            // If no configured entry is valid, these fixed minute options are used instead.
            listOf(30L, 60L, 90L, 120L, 150L, 180L, 210L, 240L, 270L, 300L, 360L).forEach { minutes ->
                configuredList.add(
                    TableTimeModel(minutes * 60000L, StringHelp.formatMinutes(minutes))
                )
            }
        }

        if (configuredList.size > 1) {
            configuredList.sortBy { it.timeValue }
        }

        return configuredList
    }

    fun getTableTimeList(): MutableList<TableTimeModel> {
        val tableTimeList = getConfiguredTableTimeList()

        // diningTime is in minutes. If there is no user or it is 0, nothing is selected.
        val diningTime = LoginCtrl.getInstance().userModel?.depositManagement?.diningTime ?: 0L
        tableTimeList.forEach { model ->
            model.selected = diningTime > 0 && model.timeValue == diningTime * 60000
        }
        // If the dining time has no matching option, for example 45 minutes, it is inserted at
        // index 0 as 2700000 ms and selected. This puts it ahead of the ascending list.
        if (diningTime > 0 && tableTimeList.none { it.selected }) {
            tableTimeList.add(0, TableTimeModel(diningTime * 60000, StringHelp.formatMinutes(diningTime)).apply {
                selected = true
            })
        }
        return tableTimeList
    }

    private const val CACHE_CONFIG = "cache_config" //配置缓存


    fun initData() {
        val configStr = MmkvUtil.get(CACHE_CONFIG, "")
        XLog.i("  AppSettingManager initData  start    配置： " + configStr)
        // The cached config is applied before the network sync, so settings exist even if both
        // loads fail.
        if (!TextUtils.isEmpty(configStr)) {
            val obj = JSONObject(configStr)
            NewConfigManager.setData("", obj)
        }
        syncData(null)
    }

    @Throws(IllegalAccessException::class, JSONException::class)
    internal fun convertEntityToJson(entity: Any): JSONObject {
        val json = JSONObject()
        var clazz: Class<*>? = entity.javaClass
        while (clazz != null && clazz != Any::class.java) {
            for (field in clazz.declaredFields) {
                // 跳过合成字段和静态字段
                if (field.isSynthetic || Modifier.isStatic(field.modifiers)) continue
                field.isAccessible = true
                val value = field.get(entity)
                if (value != null) {
                    json.put(field.name, value)
                }
            }
            // 继续检查父类（支持继承字段）
            clazz = clazz.superclass
        }
        return json
    }

    /**
     * Turns the callback into a suspend call that yields the payload on success and null on
     * failure. The isActive check keeps a cancelled or already-resumed continuation from being
     * resumed.
     */
    suspend fun loadCasiherConfig() = suspendCancellableCoroutine<NetConfigModel?> { cond ->
        DataManager.getInstance()
            .loadSystemConfig(
                null
            ) { httpStatus ->
                if (cond.isActive) {
                    cond.resume(if (httpStatus.success) httpStatus.obj else null)
                }
            }
    }

    suspend fun loadSpConfig() = suspendCancellableCoroutine<SpBasicConfig?> { cond ->
        DataManager.getInstance()
            .loadBasicConfig { config ->
                if (cond.isActive) {
                    cond.resume(config)
                }
            }
    }


    fun syncData(callback: ((JSONObject) -> Unit)? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            // 合并收银配置与基础配置后保存
            val serverJson = JSONObject()
            // Failed loads are dropped. If both fail, an empty object is still saved. Keys from
            // the basic config overwrite identical cashier keys.
            listOfNotNull(loadCasiherConfig(), loadSpConfig()).forEach { config ->
                val json = convertEntityToJson(config)
                json.keys().forEach { key -> serverJson.put(key, json.get(key)) }
            }
            val result = saveData(serverJson)
            // The callback runs on an IO thread.
            callback?.invoke(result)
        }
    }

    fun saveData(severJSONObject: JSONObject?): JSONObject {
        NewConfigManager.setData("", severJSONObject)
        // setData runs outside this block. Only a failure when reading or caching the result is
        // logged and turned into an empty object.
        try {
            val ret = NewConfigManager.defaultConfig
            MmkvUtil.put(CACHE_CONFIG, ret.toString())
            XLog.i("  保存配置 ：$ret")

            return ret
        } catch (e: Exception) {
            XLog.e("  保存配置异常 ：" + e.message, e)
            return JSONObject()
        }
    }
}
