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
    private final AdsConfigValues debugConfig;
    private final LegalConfig legalConfig;
    private final CallConfig callConfig = new CallConfig();
    private final BlockConfig blockConfig;
    private final ClientConfig clientConfig = new ClientConfig();
    private final AdConfig adConfig;
    private final AdsConfig adsConfig;
    private final UiConfig uiConfig = new UiConfig();
    private final AppConfig appConfig;
    private final PermissionsConfig permissionsConfig;
    private final FeatureConfig featureConfig;

    public Configs(Context context) {
        a = context;
        initConfig = new InitConfig(context);
        timingConfig = new TimingConfig();
        accountConfig = new AccountConfig(context);
        debugConfig = new AdsConfigValues(context);
        legalConfig = new LegalConfig(context);
        blockConfig = new BlockConfig(context);
        adConfig = new AdConfig(context);
        adsConfig = new AdsConfig(context);
        appConfig = new AppConfig(context);
        permissionsConfig = new PermissionsConfig(context);
        featureConfig = new FeatureConfig(context);
    }

    public InitConfig getInitConfig() { return initConfig; }

    public TimingConfig getTimingConfig() { return timingConfig; }

    public AccountConfig getAccountConfig() { return accountConfig; }

    public AdsConfigValues debugConfig() { return debugConfig; }

    public AdsConfigValues getDebugConfig() { return debugConfig; }

    /** The SDK counts as initialised once its init worker has run through. */
    public LegalConfig getLegalConfig() {
        legalConfig.sdkInitialized = initConfig.resumeSync;
        return legalConfig;
    }

    public CallConfig getCallConfig() { return callConfig; }

    public BlockConfig getBlockConfig() { return blockConfig; }

    public ClientConfig getClientConfig() { return clientConfig; }

    public ClientConfig clientConfig() { return clientConfig; }

    public AdConfig getAdConfig() { return adConfig; }

    public AdsConfig getAdsConfig() { return adsConfig; }

    public AdsConfig aftercallConfig() { return adsConfig; }

    public UiConfig getUiConfig() { return uiConfig; }

    public AppConfig getAppConfig() { return appConfig; }

    public AppConfig hostAppConfig() { return appConfig; }

    public PermissionsConfig getPermissionsConfig() { return permissionsConfig; }

    public FeatureConfig getFeatureConfig() { return featureConfig; }

    public UserConfig getUserConfig() { return new UserConfig(a); }
}
