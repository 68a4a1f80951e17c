package com.talvatia.pay.baselibrary;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.translate.I18nUtils;

/** Common words of the app's dialogs, in the app's language. */
public class BaseLanguage {
    /** The title of a notice dialog. */
    public static String tips = I18nUtils.getString(R.string.dialog_warm_tips);
}
