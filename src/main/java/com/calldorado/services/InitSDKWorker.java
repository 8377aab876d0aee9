/*
 * Runs SDK initialisation as a background WorkManager job. It stamps the init time, then copies
 * the account id, app id and wsf flag from the app's manifest meta-data into the account and init
 * configs. The installer package name reported by the package manager becomes the store id, and
 * resumeSync is set. When no handshake has been recorded yet, it resets the init state to 0,
 * tracks an install event and tells any registered events callback that loading has started. It
 * returns success unless an exception escapes, as when the package is not found.
 */
package com.calldorado.services;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import androidx.annotation.NonNull;
import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.calldorado.CalldoradoApplication;
import com.calldorado.CalldoradoEventsManager;
import com.calldorado.configs.AccountConfig;
import com.calldorado.configs.Configs;
import com.calldorado.configs.InitConfig;
import com.calldorado.log.DebugLogger;
import com.calldorado.receivers.chain.InitChain;
import com.calldorado.util.UpgradeUtil;

import kotlin.coroutines.Continuation;

public class InitSDKWorker extends CoroutineWorker {

    public final Context context;

    public InitSDKWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    @NonNull
    @Override
    public final Object doWork(@NonNull Continuation<? super ListenableWorker.Result> continuation) {
        String action = getInputData().getString("action");
        new Intent(action);
        int chainState = InitChain.state;
        Context context = this.context;
        CalldoradoApplication application = CalldoradoApplication.getInstance(context);
        Configs configs = CalldoradoApplication.getInstance(context).configs;
        InitConfig initConfig = configs.getInitConfig();
        // Stores the current time both in the field and through setValue; the debug line logs its
        // distance from the timing config's start time.
        initConfig.setValue("initTiming", initConfig.initTiming = System.currentTimeMillis(), true, false);
        DebugLogger.debug("timing", "init receiver " + (configs.getInitConfig().initTiming - configs.getTimingConfig().startTime));

        try {
            // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled.
            // If the manifest has no meta-data, the bundle is null and the resulting exception
            // lands in the generic catch.
            BaseBundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            String accountId = metaData.getString("com.calldorado.AccountId");
            String appId = metaData.getString("com.calldorado.AppId");
            boolean wsf = metaData.getBoolean("com.calldorado.wsf");
            metaData.getBoolean("showTopBar");
            // Thrown here but handled by the generic catch below, so init goes on
            if (accountId == null || accountId.isEmpty()) {
                throw new IllegalStateException("Missing account id --- Dialer SDK init failed! Please refer to the integration guide at docs.dialer-sdk.example.");
            }
            AccountConfig accountConfig = application.configs.getAccountConfig();
            accountConfig.accountId = accountId;
            accountConfig.setValue("accountID", accountId, true, true);

            Configs appConfigs = application.configs;
            // An app id already on the account config is kept; the manifest value fills it only
            // when it is unset.
            if (appId != null && appConfigs.getAccountConfig().getAppId() == null) {
                AccountConfig appIdConfig = appConfigs.getAccountConfig();
                appIdConfig.appId = appId;
                appIdConfig.setValue("apid", appId, true, false);
            }
            // The installer package name becomes the store id only when the package manager
            // reports a non-empty one.
            String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if (installerPackageName != null && !installerPackageName.isEmpty()) {
                AccountConfig storeConfig = appConfigs.getAccountConfig();
                storeConfig.storeId = installerPackageName;
                storeConfig.setValue("storeId", installerPackageName, true, false);
            }
            // A missing wsf entry reads as false and is stored as false.
            InitConfig wsfConfig = appConfigs.getInitConfig();
            wsfConfig.wsf = wsf;
            wsfConfig.setValue("wsf", wsf, true, false);
            DebugLogger.debug("Aar", "wsf=" + wsf);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLogger.error("Aar", "Failed to load meta-data, NameNotFound: " + e.getMessage());
            // This rethrow fails the job. Other exceptions in the try, including the missing
            // account id above, are only printed, and init carries on.
            throw new IllegalStateException("Missing account id --- Dialer SDK init failed! Meta data can\u00b4t be found in the manifest, please refer to the integration guide at docs.dialer-sdk.example.");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached whether or not the meta-data was read.
        InitConfig resumeConfig = configs.getInitConfig();
        resumeConfig.resumeSync = true;
        resumeConfig.setValue("resumeSync", Boolean.TRUE, true, false);
        Configs applicationConfigs = CalldoradoApplication.getInstance(context.getApplicationContext()).configs;
        // Without a recorded handshake, init starts over from state 0 and the install event and
        // loading callback fire; with one, only a log line is written.
        if (!applicationConfigs.getAccountConfig().handshake) {
            applicationConfigs.getInitConfig().setInitState(0);
            UpgradeUtil.trackEvent(context, "install");
            CalldoradoEventsManager manager = CalldoradoEventsManager.getInstance();
            DebugLogger.debug("CalldoradoEventsManager", "Loading started... callback = " + manager.callback);
            CalldoradoEventsManager.CalldoradoEventCallback callback = manager.callback;
            if (callback != null) {
                callback.onLoadingStarted();
            }
            DebugLogger.debug("UpgradeUtil", "handshake is false");
        } else {
            DebugLogger.debug("UpgradeUtil", "handshake is true");
        }
        return ListenableWorker.Result.success();
    }

}
