/* Stand-in for the after-call SDK's configs (the SDK's own build can't be had): each config kept in its own preferences. */
package com.calldorado.configs;

import android.content.Context;

public class Configs {
    private final InitConfig initConfig;
    private final TimingConfig timingConfig;
    private final AccountConfig accountConfig;

    public Configs(Context context) {
        initConfig = new InitConfig(context);
        timingConfig = new TimingConfig();
        accountConfig = new AccountConfig(context);
    }

    public InitConfig getInitConfig() { return initConfig; }

    public TimingConfig getTimingConfig() { return timingConfig; }

    public AccountConfig getAccountConfig() { return accountConfig; }
}
