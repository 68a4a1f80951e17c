/*
 * Holds one BaseConfig per configuration section in configMap, keyed by the KeyClassName values
 * and filled once when the object is first used. defaultConfig reads every section back out by
 * reflection into one JSONObject keyed by section name. setData writes incoming values into a
 * section's BaseConfig and treats nested JSON objects as further sections. setConfig takes a
 * separate path: it copies values from a response's term, shop, local, receipt and table objects
 * into the fieldNameValue maps of ConfigItem entries, and leaves configMap untouched.
 */
package com.talvatia.pay.saas.config

import android.util.Log

import com.elvishew.xlog.XLog
import com.talvatia.pay.saas.config.KeyClassName.Companion.cashierDisConfigField
import com.talvatia.pay.saas.config.KeyClassName.Companion.deviceInfo
import com.talvatia.pay.saas.config.KeyClassName.Companion.localConfigField
import com.talvatia.pay.saas.config.KeyClassName.Companion.shopInfoField
import com.talvatia.pay.saas.config.KeyClassName.Companion.tableSetInfo
import com.talvatia.pay.saas.config.KeyClassName.Companion.termInfoField
import com.talvatia.pay.saas.config.KeyClassName.Companion.ticket
import com.talvatia.pay.saas.config.model.BaseConfig

import java.lang.reflect.Modifier

import org.json.JSONException
import org.json.JSONObject

/**
 *
 * @Description: java类作用描述 : 保存并设置商户终端配置信息
 */
object NewConfigManager {

    //原理是通过反射获取配置项的内容，通过配置项获取信息对应到属性
    var configMap = HashMap<String, BaseConfig>()

    /**
     * Seven sections are registered here. goodsSetInfo is not among them, so setData for that
     * section finds no entry and drops its values.
     */
    init {
        //桌台设置信息
        configMap[tableSetInfo] = SSAppConfig.getTableConfig()
        //商户信息
        configMap[shopInfoField] = SSAppConfig.getSpShopInfoConfig()
        //终端信息
        configMap[termInfoField] = SSAppConfig.getTermInfoConfig()
        //收银设置
        configMap[cashierDisConfigField] = SSAppConfig.getCashierDisConfig()
        //本地信息
        configMap[localConfigField] = SSAppConfig.getLocalConfig()
        //小票设置
        configMap[ticket] = SSAppConfig.getTicketConfig()
        //设备信息
        configMap[deviceInfo] = SSAppConfig.getDeviceConfig()
    }

    /**
     * 获取默认配置，也就是通过map存储的配置项可以获取到json的映射
     */
    val defaultConfig: JSONObject
        get() {
            // A new JSONObject is built on every access. An IllegalAccessException or
            // JSONException from the reflection helper propagates out of this getter.
            val data = JSONObject()
            val it: MutableIterator<MutableMap.MutableEntry<String, BaseConfig>> =
                configMap.entries.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                data.put(entry.key, convertEntityToJson(entry.value))
            }
            return data
        }

    /**
     * 设置详细配置的json对象
     */
    fun setData(className: String, params: JSONObject?) {
        // Null or empty input leaves every section unchanged.
        if (params == null || params.length() == 0) return

        // 其中params的key为类对应的简称，比如termInfo，value 为 JSONObject，代表只获取该键的JsonObject即可
        // 根据key获取到key对应的value

        val iterator = params.keys()
        while(iterator.hasNext()) {
            val key = iterator.next()
            val objValue = params.opt(key)
            // A nested object's key becomes the section name. For example, setData("x",
            // {"termInfo": {"a": 1}}) recurses as setData("termInfo", {"a": 1}) and ends in
            // configMap["termInfo"].setData("a", 1).
            if (objValue != null && objValue is JSONObject) {
                // objValue为JSONObject时按多层结构递归设置
                setData(key, objValue)
            } else {
                // A section name that is not in configMap is skipped silently. A JSON null arrives
                // here as JSONObject.NULL, not as Kotlin null.
                val baseConfig = configMap[className]
                baseConfig?.setData(key, objValue)
            }
        }
    }


    //根据相对应的json字段获取配置值，
    fun setConfig(response: JSONObject?) {
        Log.i("kxyu_f","设置基础配置 : ${response.toString()}")
        val infoTable = response?.optJSONObject("tableSetInfo")
        val infoShop = response?.optJSONObject("shopInfo")
        val infoTerm = response?.optJSONObject("termInfo")
        val infoLocal = response?.optJSONObject("localInfo")
        val infoTicket = response?.optJSONObject("receiptSetInfo")
        // TODO: 需要判断参数的类型 json还是简单的Boolean
        if (infoTerm == null || infoShop == null) {
            // Term and shop data are required. Local, receipt and table data are optional and are
            // consulted only when present.
            return
        }
        for (item in ConfigItem.values()) {
            // Items whose fieldNameValue is null are skipped. Only keys already in an item's map
            // are looked up, so a response never adds new keys.
            for (key in item.fieldNameValue?.keys ?: continue) {
                // The sources are tried in a fixed order: term, shop, local, receipt, table. The
                // first source that holds the key and matches the item's section supplies the
                // value.
                if (infoTerm.has(key) && item.isTermInfoField()) {
                    if ("showImgType".equals(key)) {
                        // showImgType is reduced to three values. The strings "00" and "04" are
                        // kept, and anything else, such as "02" or the number 0, becomes "01".
                        item.fieldNameValue!!.put(
                            key,
                            if (("00" == infoTerm.opt(key))) "00" else if (("04" == infoTerm.opt(
                                    key
                                ))
                            ) "04" else "01"
                        )
                    } else item.fieldNameValue!!.put(key, infoTerm.opt(key))
                } else if (infoShop.has(key) && item.isShopInfoField) {
                    item.fieldNameValue!!.put(key, infoShop.opt(key))
                } else if (infoLocal != null && infoLocal.has(key) && item.isLocalField) {
                    item.fieldNameValue!!.put(key, infoLocal.opt(key))
                } else if (infoTicket != null && infoTicket.has(key) && item.isTickeSetting) {
                    item.fieldNameValue!!.put(key, infoTicket.opt(key))
                } else if (infoTable != null && infoTable.has(key) && "tableSetInfo" == item.parentField) {
                    item.fieldNameValue!!.put(key, infoTable.opt(key))
                } else {
                    // When no source matches, the item keeps its current value and only a log line
                    // is written.
                    XLog.i(" 没有这项配置： " + item.itemName + " " + key + " = " + item.fieldNameValue!![key])
                }
            }
        }
    }

    /**
     * 将实体类中字段转json对象
     */
    @Throws(IllegalAccessException::class, JSONException::class)
    private fun convertEntityToJson(`object`: Any): JSONObject {
        // Walks from the object's class up to, but not including, Object. It collects every
        // non-static, non-synthetic field, private ones included, and leaves out fields whose
        // value is null.
        val data = JSONObject()
        //获取字段
        var clazz: Class<*>? = `object`.javaClass
        while (clazz != null && clazz != Any::class.java) {
            val fields = clazz.declaredFields
            for (field in fields) {
                if (!field.isSynthetic) {
                    //获取变量的修饰符
                    val modifier = field.modifiers
                    if (!Modifier.isStatic(modifier)) {
                        field.isAccessible = true
                        //获取变量的值
                        val fieldValue: Any? = field[`object`]
                        if (fieldValue != null) {
                            // Subclasses are visited first, so a superclass field with the same
                            // name overwrites the subclass value in the result.
                            data.put(field.name, fieldValue)
                        }
                    }
                }
            }
            clazz = clazz.superclass
        }
        return data
    }
}
