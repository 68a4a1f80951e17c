package com.talvatia.pay.saas.cache;

import com.talvatia.pay.baselibrary.util.ObjectJsonMapper;
import com.talvatia.pay.saas.utils.MmkvUtil;

/** Cached data of the session (login, shop, permissions), kept as JSON in the app's store. */
public class FyStorage {

    public static void saveCache(String key, Object value) {
        if (value == null) {
            deleteCache(key);
        } else {
            MmkvUtil.put(key, ObjectJsonMapper.toJson(value));
        }
    }

    public static void deleteCache(String key) {
        MmkvUtil.remove(key);
    }
}
