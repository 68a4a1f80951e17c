package com.talvatia.pay.baselibrary.util;

import java.util.List;

/** Membership tests on id lists (null lists contain nothing). */
public class ArrayUtils {
    public static boolean setContains(List<Long> list, long value) {
        return list != null && list.contains(value);
    }

    /** Whether the lists share an element. */
    public static boolean setContains(List<Long> list, List<Long> values) {
        if (list == null || values == null) {
            return false;
        }
        for (Long value : values) {
            if (list.contains(value)) {
                return true;
            }
        }
        return false;
    }
}
