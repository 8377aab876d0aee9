/*
 * Runnable that performs one of several aftercall-screen jobs on its stored target, chosen by the
 * id given at construction. Code 0 schedules a reminder notification through an exact AlarmManager
 * broadcast to CallReminderNotificationReceiver, using a delay and enabled types parsed from the
 * ads config's notificationConfig string. Codes 1 to 3 send the rendered stat, run an upgrade
 * check, or unlock the home keys. Code 4 performs the activity's destroy cleanup: it releases the
 * key lock, the pending callback, the watchers and the receivers, and sends the exit, time,
 * no-fill and ignored-EULA events. Any other code handles a home-key press and resets the
 * application's aftercall state.
 */
package com.calldorado.ui.aftercall;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calldorado.CalldoradoApplication;
import com.calldorado.badge.HomeKeyWatcher;
import com.calldorado.configs.AdConfig;
import com.calldorado.configs.AdsConfig;
import com.calldorado.configs.Configs;
import com.calldorado.configs.LegalConfig;
import com.calldorado.log.DebugLogger;
import com.calldorado.notifications.CallReminderNotificationReceiver;
import com.calldorado.search.Search;
import com.calldorado.search.contact.ContactApi;
import com.calldorado.stats.StatsHelper;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.debug_dialog_items.DebugDialogConstants;
import com.calldorado.ui.views.custom.CalldoradoCustomView;
import com.calldorado.util.CdoNetworkManager;
import com.calldorado.util.IntentUtil;
import com.calldorado.util.NotificationUtil;
import com.calldorado.util.UpgradeUtil;

import java.util.Calendar;
import java.util.Date;

public final class AftercallTask implements Runnable
{


    /**
     * Ids 0 to 4 expect a CallerIdActivity target, and any other id expects a
     * CallerIdActivity.HomeKeyListener; a mismatched target fails with ClassCastException when
     * run.
     */
    public final int taskId;
    public final Object target;

    public AftercallTask(Object target, int id)
    {
        taskId = id;
        this.target = target;
    }
    @Override
    public final void run()
    {
        switch (taskId)
        {
            case 0:
            {
                final CallerIdActivity activity = (CallerIdActivity) target;
                DebugLogger.debug("AftercallActivity", "Creating new notification");
                // The activity's values are copied into a bundle and read back from it further
                // down.
                final Bundle bundle = new Bundle();
                bundle.putInt("screen_type", activity.screenType);
                bundle.putString("screenName", activity.getScreenName());
                bundle.putLong("aftercallTime", activity.aftercallTime);
                bundle.putString("phoneStateData", activity.phoneStateData.toString());
                final Search aftercallSearch = activity.search;
                try
                {
                    // A notification is scheduled only when both a non-negative delay and a
                    // matching screen type are found in notificationConfig.
                    boolean aftercallInSettings = false;
                    final Configs staticConfig = CalldoradoApplication.getInstance(activity).configs;
                    String afterCallConfigs = staticConfig.getAdsConfig().notificationConfig;
                    // -1 means no usable delay entry was found, and it blocks scheduling at the
                    // check below.
                    int delay = -1;
                    try
                    {
                        // notificationConfig is read as ";"-separated entries, and the first entry
                        // containing "delay" supplies minutes after "=". Example:
                        // "delay=5;types=missed,redial" gives 5. A null config, a missing "=" or a
                        // non-numeric value is caught and leaves delay at -1.
                        String[] ary = afterCallConfigs.split(";");
                        for (int i = 0; i < ary.length; ++i)
                        {
                            String AC_Config = ary[i];
                            if (AC_Config.contains("delay"))
                            {
                                delay = Integer.parseInt(AC_Config.split("=")[1]);
                                break;
                            }
                        }
                    } catch (final Exception e) {
                        DebugLogger.error("NotificationUtil", e.getMessage());
                    }
                    final Calendar calendar = Calendar.getInstance();
                    // With the debug preference set, the alarm time is now; otherwise it is delay
                    // minutes from now. Debug mode still needs delay >= 0 to schedule anything.
                    if (staticConfig.getDebugConfig().preferences.getBoolean("debugConfig", false)) {
                        calendar.add(Calendar.MILLISECOND, 0);
                    } else {
                        calendar.add(Calendar.MINUTE, delay);
                    }
                    final long timeInMillis = calendar.getTimeInMillis();
                    final int screenTypeInt = bundle.getInt("screen_type");
                    String afterCallConfigsCpy = staticConfig.getAdsConfig().notificationConfig;
                    String type;
                    try
                    {
                        // Screen type 3 maps to "missed", 4 to "redial" and any other type to
                        // "last". The type is enabled when some entry contains both "types" and
                        // that word as a substring; for example, type 3 matches
                        // "types=missed,redial".
                        switch (screenTypeInt) {
                            case 3:
                                type = "missed";
                                break;
                            case 4:
                                type = "redial";
                                break;
                            default:
                                type = "last";
                                break;
                        }
                        for (String string : afterCallConfigsCpy.split(";")) {
                            if (string.contains("types") && string.contains(type)) {
                                aftercallInSettings = true;
                                break;
                            }
                        }
                    } catch (final Exception e2) {
                        DebugLogger.error("NotificationUtil", e2.getMessage());
                    }
                    if (delay >= 0 && aftercallInSettings) {
                        // The id is built from the screen type and aftercall time and doubles as
                        // the PendingIntent request code, so alarms with different ids stay
                        // separate.
                        final int notificationId = NotificationUtil.getNotificationId(activity, screenTypeInt, String.valueOf(bundle.getLong("aftercallTime")));
                        // shouldNotify is called before the null check, so it can receive a null
                        // search.
                        if (NotificationUtil.shouldNotify(activity, aftercallSearch, screenTypeInt) && aftercallSearch != null) {
                            final AdsConfig adsConfig = staticConfig.getAdsConfig();
                            final String search = aftercallSearch.getIdentifier();
                            final StringBuilder sb = new StringBuilder();
                            // Appends "identifier,notificationId,screenType" to the stored list
                            // after ";" and saves it under "aftercallNotificationsList". Example:
                            // "a,1,3" plus identifier "b", id 7 and type 4 gives "a,1,3;b,7,4".
                            sb.append(adsConfig.notificationsList);
                            sb.append(";");
                            sb.append(search);
                            sb.append(",");
                            sb.append(notificationId);
                            sb.append(",");
                            sb.append(screenTypeInt);
                            adsConfig.updatedNotificationsList = sb.toString();
                            adsConfig.saveString("aftercallNotificationsList", adsConfig.updatedNotificationsList, true, false);
                            // These extras and this action are what
                            // CallReminderNotificationReceiver receives when the alarm fires.
                            final Intent intent = new Intent(activity, CallReminderNotificationReceiver.class);
                            intent.putExtra("screen_type", screenTypeInt);
                            intent.putExtra("notificationId", notificationId);
                            intent.putExtra("search", Search.toJson(aftercallSearch).toString());
                            intent.putExtra("screenName", bundle.getString("screenName"));
                            intent.putExtra("phoneStateData", bundle.getString("phoneStateData"));
                            intent.setAction("com.calldorado.android.intent.NOTIFICATION_SHOW");
                            final PendingIntent broadcast = PendingIntent.getBroadcast(activity, notificationId, intent, 201326592);
                            final AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                            if (alarmManager != null) {
                                // An exact RTC_WAKEUP alarm at the wall-clock time computed above,
                                // which may fire even while the device is idle.
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, broadcast);
                                DebugLogger.info("NotificationUtil", "callDuration " + bundle.getLong("callDuration"));
                                DebugLogger.info("NotificationUtil", "screenType " + screenTypeInt + " " + bundle.getString("screenName"));
                                DebugLogger.info("NotificationUtil", "aftercallTime " + new Date(bundle.getLong("aftercallTime")).toString());
                                DebugLogger.info("NotificationUtil", "scheduleAfterCallNotification id = " + notificationId);
                            } else {
                                DebugLogger.error("NotificationUtil", "Notification not scheduled -> alarmManager = null");
                            }
                        }
                    }
                    else {
                        DebugLogger.error("NotificationUtil", "Notification not scheduled -> delay = " + delay + " typeEnabled = " + aftercallInSettings);
                    }
                } catch (final Exception e3) {
                    DebugLogger.error("NotificationUtil", e3.getMessage());
                    return;
                }

                return;
            }
            case 1:
            {
                final CallerIdActivity activity = (CallerIdActivity) target;
                DebugLogger.debug("AftercallActivity", "run: view is rendered");
                DebugDialogConstants.addInvestigationKey(activity, "INVESTIGATION_KEY_AFTERCALL_RENDERED");
                StatsReceiver.sendStat(activity, "ac_rendered", null);
                return;
            }
            case 2:
            {
                final Context context = (CallerIdActivity) target;
                if (context.getApplicationContext() != null) {
                    UpgradeUtil.checkUpgrade(context.getApplicationContext(), "TopicsRefresh");
                }
                return;
            }
            case 3:
            {
                // Unlike code 4, this leaves the homeKeyLocker reference in place after unlocking.
                final CallerIdActivity activity = (CallerIdActivity) target;
                final HomeKeyLocker homeKeyLocker = activity.homeKeyLocker;
                if (homeKeyLocker != null) {
                    homeKeyLocker.unlock();
                    DebugLogger.debug("AftercallActivity", "Home and Back keys are unlocked");
                }
                else {
                    DebugLogger.error("AftercallActivity", "homeKeyLocker == null - not unlocking");
                }
                return;
            }
            case 4:
            {
                final CallerIdActivity activity = (CallerIdActivity) target;
                DebugLogger.debug("AftercallActivity", "aftercall onDestroy()");
                // waterfallSprintEnabled is cleared both in memory and in persisted config.
                final AdConfig adConfig = activity.configs.getAdConfig();
                adConfig.waterfallSprintEnabled = false;
                adConfig.save("waterfallSprintEnabled", Boolean.FALSE, false, false);
                final HomeKeyLocker homeKeyLocker = activity.homeKeyLocker;
                if (homeKeyLocker != null) {
                    homeKeyLocker.unlock();
                    activity.homeKeyLocker = null;
                }
                // Removes the pending task posted on the activity's handler so it does not run
                // after destroy.
                final Handler handler = activity.handler;
                if (handler != null) {
                    final AftercallTask pendingTask = activity.pendingTask;
                    if (pendingTask != null) {
                        handler.removeCallbacks(pendingTask);
                    }
                }
                final HomeKeyWatcher homeKeyWatcher = activity.homeKeyWatcher;
                if (homeKeyWatcher != null) {
                    try {
                        // A failure in stopWatch is caught so the rest of the cleanup still runs.
                        homeKeyWatcher.stopWatch();
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
                if (activity.customView != null) {
                    try {
                        DebugLogger.debug(CalldoradoCustomView.TAG, "executeOnDestroy()");
                        activity.customView.executeOnDestroy();
                    } catch (final Exception e) {
                        DebugLogger.errorWithThrowable(CalldoradoCustomView.TAG, e, "executeOnDestroy() failed");
                    }
                }
                ContactApi.getInstance().setSearchListener(null, false, "AftercallActivity");
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(activity.localReceiver);
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(activity.searchReceiver);
                // exitHandled skips the exit path when it has already run; exitPending is set
                // before handleExit is called.
                if (!activity.exitHandled) {
                    activity.exitPending = true;
                    activity.handleExit();
                }
                // totalTime is reset to 0 after sending, so a later destroy or home-key press does
                // not resend it.
                if (activity.totalTime != 0.0) {
                    activity.sendTotalTimeStat();
                } else {
                    DebugLogger.debug("AftercallActivity", "onDestroy: no total time");
                }
                activity.totalTime = 0.0;
                // No-fill is reported here only when no ad was bound and the home-key branch has
                // not already reported it through noFillReported.
                if (!activity.adLoaded && !activity.noFillReported) {
                    DebugLogger.debug("AftercallActivity", "onDestroy: sending nofill stat");
                    StatsReceiver.sendStat(activity, "noshow_noactivity", null);
                    StatsReceiver.sendFillStat(activity.getApplicationContext(), "ActivityNoFill", null);
                    IntentUtil.sendExternalBroadcast(activity, "noshow_noactivity", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "", null);
                }
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(activity.eulaReceiver);
                // A EULA prompt still in state 1 at destroy counts as ignored: the time is saved,
                // the state is reset to 0 and an event is sent.
                if (!activity.calldoradoApplication.configs.getAdsConfig().eulaAccepted
                        && activity.calldoradoApplication.configs.getAdsConfig().eulaPromptState == 1) {
                    final LegalConfig legalConfig = activity.calldoradoApplication.configs.getLegalConfig();
                    legalConfig.eulaPromptIgnoredTime = System.currentTimeMillis();
                    legalConfig.saveLong("eulaPromptIgnoredTime", legalConfig.eulaPromptIgnoredTime, true, false);
                    activity.calldoradoApplication.configs.getAdsConfig().setEulaPromptState(0);
                    IntentUtil.sendExternalBroadcast(activity, "WB_User_EULA_Ignored", IntentUtil.EXTERNAL_BROADCAST_TYPE.firebase, "", null);
                }
                StatsHelper.dispatch(activity);
                // Double-checked creation of the shared CdoNetworkManager, so the unregister below
                // always has an instance.
                if (CdoNetworkManager.instance == null) {
                    synchronized (CdoNetworkManager.class) {
                        if (CdoNetworkManager.instance == null) {
                            final CdoNetworkManager manager = new CdoNetworkManager();
                            manager.context = activity;
                            CalldoradoApplication.getInstance(activity);
                            CdoNetworkManager.instance = manager;
                        }
                    }
                }
                final CdoNetworkManager networkManager = CdoNetworkManager.instance;
                DebugLogger.debug("CdoNetworkManager", "unregistering network listener ");
                // Failures, such as a callback that was never registered, are caught and logged;
                // the unregister is attempted only on API 26 and above.
                try {
                    final ConnectivityManager connectivityManager = (ConnectivityManager) networkManager.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (Build.VERSION.SDK_INT >= 26 && connectivityManager != null) {
                        connectivityManager.unregisterNetworkCallback(networkManager.networkCallback);
                    }
                } catch (final Exception e) {
                    DebugLogger.error("CdoNetworkManager", "network listener was not initialized");
                }
                return;
            }
            default:
            {
                // This branch expects a HomeKeyListener and works on the activity it holds.
                final CallerIdActivity.HomeKeyListener listener = (CallerIdActivity.HomeKeyListener) target;
                DebugLogger.debug("AftercallActivity", "onHomePressed: starts");
                final CallerIdActivity activity = listener.activity;
                // When exit is not yet handled, a missing ad is reported as no-fill and
                // noFillReported is set, so the destroy path in code 4 skips its own report.
                if (!activity.exitHandled) {
                    if (!activity.adLoaded) {
                        activity.noFillReported = true;
                        DebugLogger.debug("AftercallActivity", "onHomePressed: report nofill");
                        StatsReceiver.sendStat(activity, "noshow_noactivity", null);
                        StatsReceiver.sendFillStat(activity.getApplicationContext(), "ActivityNoFill", null);
                        IntentUtil.sendExternalBroadcast(activity, "noshow_noactivity", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "", null);
                    }
                    activity.exitPending = true;
                    activity.handleHomePressed();
                    activity.handleExit();
                }
                if (activity.totalTime != 0.0) {
                    activity.sendTotalTimeStat();

                } else {
                    DebugLogger.debug("AftercallActivity", "onDestroy: no total time");
                }
                activity.totalTime = 0.0;
                activity.homeKeyWatcher.stopWatch();
                // resetAftercallState runs while holding the activity's monitor.
                synchronized (activity) {
                    activity.calldoradoApplication.resetAftercallState();
                }
                return;
            }
        }
    }
}
