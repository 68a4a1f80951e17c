package com.talvatia.pay.translate;

import com.talvatia.pay.saas.CustomApplicaiton;

import java.util.Locale;

public class I18nUtils {

    public static String getString(int id, Object... args) {
        if (args == null || args.length == 0) {
            return CustomApplicaiton.applicaiton.getString(id);
        }
        return CustomApplicaiton.applicaiton.getString(id, args);
    }

    public static boolean isChineseLocale() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }
}
