package com.talvatia.pay.saas.config;

import com.talvatia.pay.saas.config.model.LocalConfig;
import com.talvatia.pay.saas.config.model.SpShopInfoConfig;
import com.talvatia.pay.saas.config.model.TermInfoConfig;

/** The app's setting groups, one instance each for the process. */
public class SSAppConfig {
    private static final LocalConfig localConfig = new LocalConfig();
    private static final TermInfoConfig termInfoConfig = new TermInfoConfig();
    private static final SpShopInfoConfig spShopInfoConfig = new SpShopInfoConfig();

    public static LocalConfig getLocalConfig() {
        return localConfig;
    }

    public static TermInfoConfig getTermInfoConfig() {
        return termInfoConfig;
    }

    public static SpShopInfoConfig getSpShopInfoConfig() {
        return spShopInfoConfig;
    }
}
