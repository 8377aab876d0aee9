/* Stand-in for the after-call SDK's configs (the SDK's own build can't be had): each config kept in its own preferences. */
package com.calldorado.configs;

import android.content.Context;

public class Configs {
    /** The SDK's context, and the lock its preference reads take. */
    public final Context a;
    public final Object b = new Object();
    private final InitConfig initConfig;
    private final TimingConfig timingConfig;
    private final AccountConfig accountConfig;
    private final DebugConfig debugConfig;

    public Configs(Context context) {
        a = context;
        initConfig = new InitConfig(context);
        timingConfig = new TimingConfig();
        accountConfig = new AccountConfig(context);
        debugConfig = new DebugConfig(context);
    }

    public InitConfig getInitConfig() { return initConfig; }

    public TimingConfig getTimingConfig() { return timingConfig; }

    public AccountConfig getAccountConfig() { return accountConfig; }

    public DebugConfig debugConfig() { return debugConfig; }
}
