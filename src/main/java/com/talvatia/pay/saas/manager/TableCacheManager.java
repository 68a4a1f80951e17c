/*
 * A lazily created, process-wide singleton that keeps a plain map from termId to an
 * order/member/extra triple. refreshCacheModel overwrites an entry, hasHeavyCache checks for one,
 * and clearHeavyCache removes it.
 */
package com.talvatia.pay.saas.manager;

import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.jarmodel.member.MemberInfoModel;

import java.util.HashMap;
import java.util.Map;

/** What each desk's ordering left behind (its order and member), by termId; cleared when the desk opens or frees. */
public class TableCacheManager {
    private static TableCacheManager instance;
    /**
     * Each value is a three-slot array: 0 holds the order, 1 the member and 2 the extra.
     */
    private final Map<String, Object[]> heavyCache = new HashMap<>();

    /**
     * The method is synchronized so that two concurrent first calls cannot build two instances.
     */
    public static synchronized TableCacheManager getInstance() {
        if (instance == null) {
            instance = new TableCacheManager();
        }
        return instance;
    }

    /**
     * The key comes from desk.getTermId(), so a repeat call for the same termId replaces the
     * earlier triple.
     */
    public void refreshCacheModel(DeskInfoModel desk, OrderModel order, MemberInfoModel member, Object extra) {
        heavyCache.put(desk.getTermId(), new Object[]{order, member, extra});
    }

    public boolean hasHeavyCache(String termId) {
        return heavyCache.containsKey(termId);
    }

    public void clearHeavyCache(String termId) {
        heavyCache.remove(termId);
    }
}
