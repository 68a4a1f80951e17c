package com.talvatia.pay.baselibrary.util;

import com.talvatia.pay.saas.utils.StringHelp;

/** Money texts; amounts in fen. */
public class AmtUtils {
    public static String formatSymbolMoneyFen(long fen) {
        return StringHelp.formatSymbolMoneyFen(fen);
    }
}
