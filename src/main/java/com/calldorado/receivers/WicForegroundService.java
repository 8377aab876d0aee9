/*
 * A foreground service that follows one phone call. onStartCommand promotes the service with a
 * placeholder notification, registers a search listener and dispatches on the
 * "foreground_state_extra" string to onCallStarted or onCallEnded. onCreate copies the settings,
 * application, configs and phone state singletons into public fields, which every later method and
 * the helper classes read. Call start triggers ad loading, a referral fetch or number delivery,
 * and a call-log thread. Call end classifies the call, filters emergency and blocked numbers,
 * sends stats, and routes the last search through handleSearchResult to the after-call screen or
 * to a "noshow" stat with a CALL_ENDED_ reason broadcast.
 */
package com.calldorado.receivers;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.ralrazo.tasks.agenda.activity.SdkCallbackHandler;
import com.calldorado.CalldoradoApplication;
import com.calldorado.R;
import com.calldorado.c1o.sdk.framework.ForegroundServiceHelper;
import com.calldorado.configs.Configs;
import com.calldorado.configs.LegalConfig;
import com.calldorado.log.DebugLogger;
import com.calldorado.permissions.PermissionUtil;
import com.calldorado.phone.CallerIdManager;
import com.calldorado.phone.PhoneStateData;
import com.calldorado.phone.data_models.NoShowList;
import com.calldorado.receivers.chain.AbstractReceiver;
import com.calldorado.search.Search;
import com.calldorado.search.contact.ContactApi;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.translations.Translations;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.calldorado.ui.aftercall.reengagement.database.dao.EventModel;
import com.calldorado.ui.aftercall.reengagement.database.dao.EventRepository;
import com.calldorado.ui.debug_dialog_items.DebugDialogConstants;
import com.calldorado.ui.settings.SettingsHandler;
import com.calldorado.ui.wic.WICController;
import com.calldorado.util.CampaignUtil;
import com.calldorado.util.IntentUtil;
import com.calldorado.util.PermissionsUtil;
import com.calldorado.util.TelephonyUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class WicForegroundService extends Service
{
	/**
	 * Stored into previousState when the saved phone state is more than two hours old, so a stale
	 * off-hook state cannot mark a later call as picked up.
	 */
	public static final int TAG_STATE_UNUSED = 0;
	/**
	 * Returned by onBind, which gives it a fresh weak reference to this service on every bind.
	 */
	public final ServiceBinder binder = new ServiceBinder();

	/**
	 * Application context set in onCreate, which the helper classes also read through this field.
	 */
	public Context context;
	/**
	 * Phone state snapshot taken in onCreate. onCallEnded compares it with CALL_STATE_OFFHOOK to
	 * judge whether the call was picked up, then overwrites it with the current state.
	 */
	public int previousState;
	/**
	 * Timestamp of the saved phone state, read only by the two-hour staleness check in onCreate.
	 */
	public long callStartTime;
	public CalldoradoApplication application;
	public WICController wicController;
	public PhoneStateData phoneStateData;
	public Configs configs;
	public SettingsHandler settings;
	/**
	 * Set by finishService and cleared by onStartCommand. showNotification, scheduleServiceTimeout
	 * and NotificationUpdater test it, so nothing new is posted once teardown has started.
	 */
	public boolean serviceFinished = false;
	/**
	 * Receives the call's number. onCallStarted either calls it at once or parks it as
	 * phoneStateData's number callback.
	 */
	public final PhoneNumberListener phoneStateListener = new PhoneNumberListener(this);
	/**
	 * Added to Search.listeners in onStartCommand and removed in finishService.
	 */
	public final SdkCallbackHandler searchListener = new SdkCallbackHandler(4);
	/**
	 * Name text of the most recent notification. NotificationUpdater compares it with the
	 * searching text. It starts empty, so no refresh happens before the first showNotification.
	 */
	public String lastDisplayedName = "";

	// android.app.Service
	@Override
	public final void onCreate()
	{
		IntentUtil.EXTERNAL_BROADCAST_TYPE crashlytics = IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics;
		super.onCreate();
		DebugLogger.debug("WicForegroundService", "onCreate: ");

		// The application context is kept rather than the service itself, and it is the context
		// passed to every singleton and broadcast below.
		context = getApplicationContext();
		try
		{
			DebugLogger.debug("WicForegroundService", "onReceive: ");
			settings = SettingsHandler.getInstance(context);
			application = CalldoradoApplication.getInstance(context);
			configs = application.configs;
			phoneStateData = application.getPhoneStateData();
			previousState = phoneStateData.phoneState;
			callStartTime = phoneStateData.phoneStateTime;
			// The after-upgrade stat is sent once. The flag is cleared in memory and persisted, so
			// later calls skip this block.
			if (configs.getLegalConfig().shouldSendFirstCallAfterUpgradeStat)
			{
				StatsReceiver.broadcastStats(context, "after_update_first_call", null);
				LegalConfig legalConfig = configs.getLegalConfig();
				legalConfig.shouldSendFirstCallAfterUpgradeStat = false;
				legalConfig.saveSetting("shouldSendFirstCallAfterUpgradeStat", false, true, false);
			}

			// Ignore saved phoneState if it is older than 2 hours
			if (callStartTime > 0 && previousState > 0)
			{

				// Example: a state saved 150 minutes ago gives 9,000,000 ms, which exceeds
				// 7,200,000, so previousState becomes TAG_STATE_UNUSED.
				long clearPhoneStateThreshold = TimeUnit.HOURS.toMillis(2);
				if (System.currentTimeMillis() - callStartTime > clearPhoneStateThreshold)
				{
					previousState = TAG_STATE_UNUSED;
				}
			}
			// Returning here leaves wicController null. A call already in progress (phoneState
			// above zero) is reported through an external broadcast.
			if (!configs.getLegalConfig().sdkInitialized)
			{
				DebugLogger.debug("WicForegroundService", "isSdkIsInitialized");
				if (phoneStateData.phoneState > 0)
				{
					IntentUtil.sendExternalBroadcast(
							context,
							"CALL_STARTED_SDKNOTINITIALIZED", crashlytics, "", null);
				}
				return;
			}

			wicController = application.getWicController();

			DebugLogger.debug("WicForegroundService", "RECEIVE: ");
			DebugLogger.debug(
					"WicForegroundService",
					"SdkInitialized: " + configs.getLegalConfig().sdkInitialized
			);
		}
		catch (Exception e)
		{
			// Any failure while reading the singletons is reported and swallowed, so the fields
			// after the failing step stay unset.
			IntentUtil.sendExternalBroadcast(context, "CALL_EVENT_RECEIVER_ERROR",
					crashlytics, "", null
			);
		}
	}

	// android.app.Service
	@Nullable
	@Override
	public final IBinder onBind(Intent intent)
	{
		binder.serviceReference = new WeakReference<>(this);
		return binder;
	}

	// android.app.Service
	@Override
	public final int onStartCommand(Intent intent, int flags, int startId)
	{
		DebugLogger.debug("WicForegroundService", "onStartCommand: ");
		try
		{
			// Before Q the fixed id 11553353 is used directly. showNotification and finishService
			// use the same id, so their notify and cancel calls act on this placeholder.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			{
				ForegroundServiceHelper.startForeground(this, buildForegroundNotification());
			}
			else
			{
				startForeground(11553353, buildForegroundNotification());
			}

			// Cleared here so that a service started again after finishService can post
			// notifications and timeouts.
			serviceFinished = false;
			Search.listeners.add(searchListener);


			// Missing extras, or values other than the two call events, skip both handlers, but
			// the notification below is still posted.
			if (intent != null && intent.getExtras() != null)
			{
				String extra = intent.getExtras().getString("foreground_state_extra");
				if (extra != null)
				{
					if (extra.equals("on_call_start"))
					{
						onCallStarted();
					}
					else if (extra.equals("on_call_end"))
					{
						onCallEnded();
					}
				}
			}
			// Shows whatever search was stored last, possibly one left over from an earlier call,
			// until a fresher result arrives.
			showNotification(CalldoradoApplication.getInstance(context).configs.getCallConfig().getLastSearch());

		}
		catch (Exception e)
		{
			// Exceptions are only printed; the method still returns the base Service restart mode
			// below.
			e.printStackTrace();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Opens a call. It records the start time and reports the legal status. It ends the service
	 * when all settings are disabled. Otherwise it loads ads and then either fetches a referral or
	 * hands the number to the phone listener, and finally starts CallLogThread.
	 */
	public final void onCallStarted()
	{
		try
		{
			DebugLogger.debug("WicForegroundService", "!Util.isCalldoradoAccepted(context) = " + PermissionsUtil.isCalldoradoAccepted(context));
			DebugLogger.debug("WicForegroundService", "PermissionsUtil.isCalldoradoAccepted(context) = " + PermissionsUtil.isCalldoradoAccepted(context));
			// The status string is upper-cased into the event name, so a status "accepted" gives
			// "CALL_STARTED_ACCEPTED".
			IntentUtil.sendExternalBroadcast(this.context, "CALL_STARTED_" +
							configs.getLegalConfig().status.toUpperCase(), IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "",
					null);
			phoneStateData.setTimeWhenCallWasInitiated2(System.currentTimeMillis());

			boolean allDisabled = settings.allDisabled();
			boolean legalAccepted = configs.getLegalConfig().isConditionsAccepted();

			// Noshow stats are sent when all features are disabled, or when the SDK is neither
			// activated nor accepted. Only the all-disabled case stops here. The not-activated
			// case still goes on to load ads and look up the number.
			if (allDisabled || (!configs.getLegalConfig().isActivated() && !legalAccepted))
			{
				DebugLogger.debug("WicForegroundService", "sending noactivation stats");
				if (allDisabled)
				{
					StatsReceiver.broadcastStats(context, "noshow_settings", null);
				}
				StatsReceiver.broadcastStats(this.context, "noshow_noactivation", null);

				IntentUtil.sendExternalBroadcast(
						this.context, "noshow_noactivation",
						IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "", null
				);

				if (allDisabled)
				{
					StatsReceiver.broadcastAllDisabled(context);
					finishService();
					return;
				}

			}

			triggerAdLoad("on_call_start");

			// compareTo returns 0 only for exactly "0", and a null clid skips that test. So the
			// referral fetch runs when clid is "0" or the handshake has not happened; otherwise
			// the number path runs.
			if ((application.configs.getLegalConfig().getClid() != null && "0".compareTo(application.configs.getLegalConfig().getClid()) == 0)
					|| !application.configs.getLegalConfig().handshake)
			{
				DebugLogger.debug("WicForegroundService", " Clid = " + application.configs.getLegalConfig().getClid() + ", handshake = " +
						application.configs.getLegalConfig().handshake);
				CampaignUtil.fetchReferral(context, new ReferralCallback(this));

			}
			else
			{
				String number = phoneStateData.phoneNumber;
				if (number != null && number.length() > 0)
				{
					// The number is already known, deliver it right away
					phoneStateListener.onPhoneNumber(phoneStateData.phoneNumber);
					// After direct delivery, no callback is left registered with phoneStateData.
					phoneStateData.numberCallback = null;
				}
				else
				{
					// With no number yet, the listener is parked so that phoneStateData can
					// deliver the number when it becomes known.
					phoneStateData.numberCallback = phoneStateListener;
				}
				// Runs after the callback is set or cleared, in both the known-number and
				// unknown-number cases.
				phoneStateData.notifyStateChanged();
			}

			DebugLogger.debug("WicForegroundService", "onCallStarted: " + phoneStateData.toString());
			// Reached on every path that did not end in the all-disabled return, including the
			// referral path.
			new CallLogThread(this).start();
		}
		catch (Exception e)
		{
			// Errors are printed and swallowed, so the service stays in the foreground until its
			// timeout or the call end.
			e.printStackTrace();
		}
	}

	/**
	 * Closes a call. It removes the WIC, computes the call length and success, logs long calls,
	 * and filters emergency and blocked numbers with early returns. It then sends the call stats
	 * and routes a search to handleSearchResult or straight to the after-call screen. Any
	 * exception is reported as ERROR; finishService runs after the try block unless one of the
	 * early returns was taken.
	 */
	public final void onCallEnded()
	{

		try
		{
			DebugLogger.debug("WicForegroundService", "Destroyed from CALL_STATE_IDLE");
			phoneStateData.setReady(false);
			// If onCreate returned before setting wicController, this throws, and the catch below
			// reports ERROR.
			wicController.removeWic("CALLSTATE IDLE");

			// Calculate the phone call length here
			long callHangupTimeInMs = System.currentTimeMillis();
			// Example: a call initiated 45,000 ms before hang-up gives callLengthInMs 45000.
			long callLengthInMs = callHangupTimeInMs - phoneStateData.timeWhenCallWasInitiated;
			phoneStateData.setCurrentCallLength(callLengthInMs);

			// Defines if the phone call was successful or not
			if (phoneStateData.incomingCall)
			{
				DebugLogger.debug("WicForegroundService", "CALL_STATE_IDLE 1");

				// If previous state was off-hook, then the call was picked up by the user
				if (previousState == TelephonyManager.CALL_STATE_OFFHOOK)
				{
					DebugLogger.debug("WicForegroundService", "CALL_STATE_IDLE 2");
					phoneStateData.setLastCallSuccessful(true);
				}
				else
				{
					DebugLogger.debug("WicForegroundService", "CALL_STATE_IDLE 3" +
							"      previousState = " + previousState +
							",     callLengthInMs = " + callLengthInMs +
							",   phoneNumber=" + phoneStateData.getPhoneNumber());
					phoneStateData.setLastCallSuccessful(false);
				}
			}
			else
			{
				// Outgoing call
				DebugLogger.debug("WicForegroundService", "CALL_STATE_IDLE 4");
				// An outgoing call only counts as successful after off-hook. Otherwise the
				// success flag is cleared.
				if (previousState == TelephonyManager.CALL_STATE_OFFHOOK)
				{
					DebugLogger.debug("WicForegroundService", "CALL_STATE_IDLE 5");
					phoneStateData.setCurrentCallLength(callLengthInMs);
					// Example: with completedCallTimeConstantMs 10000, an off-hook outgoing call
					// of 8000 ms is unsuccessful and one of 12000 ms is successful.
					phoneStateData.setLastCallSuccessful(callLengthInMs > configs.getCallConfig().completedCallTimeConstantMs);
				}
				else
				{
					phoneStateData.setLastCallSuccessful(false);
				}
			}


			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

			String callLengthDebugString;

			if (phoneStateData.incomingCall)
			{
				String truthness = phoneStateData.getLastCallSuccessful() ? "call was picked up" : "call was refused";
				callLengthDebugString = "incoming completed call: " + phoneStateData.getLastCallSuccessful() + " because " + truthness;
			}
			else
			{
				callLengthDebugString = "outgoing completed call: " + phoneStateData.getLastCallSuccessful() + " because " + simpleDateFormat.format(callLengthInMs) + " > " + simpleDateFormat.format(configs.getCallConfig().completedCallTimeConstantMs);
			}


			DebugLogger.info("WicForegroundService",
					"PhoneStateData.getTimeWhenCallWasInitiated(): " + simpleDateFormat.format(phoneStateData.timeWhenCallWasInitiated) + "\n" +
							"PhoneStateReceiver callHangupTimeInMs: " + simpleDateFormat.format(callHangupTimeInMs) + "\n" +
							"clientConfig.getCompletedCallTimeConstantMs(): " + simpleDateFormat.format(configs.getCallConfig().completedCallTimeConstantMs) + "\n" +
							"CallLength without reading the log: " + simpleDateFormat.format(callLengthInMs) + "\n" +
							callLengthDebugString
			);

			// The setting is in seconds and is scaled to milliseconds. With 5, any call over 5000
			// ms is stored as an UNKNOWN event, whether or not the caller is known.
			if (callLengthInMs > configs.getCallConfig().minCallLengthSeconds * 1000L)
			{
				logUnknownCall(phoneStateData.getPhoneNumber());
			}
			// Keeps the current state as the baseline for the next call's off-hook comparison.
			previousState = phoneStateData.phoneState;

			DebugLogger.debug("WicForegroundService", " call ended");


			// Stores the current time under this key in the "investigation_prefs" preferences.
			saveInvestigationTimestamp(context,
					"INVESTIGATION_KEY_LATEST_CALL_END");

			// Sending -CALLENDED- stats and setting time at hangup

			phoneStateData.setTimeAtHangup(System.currentTimeMillis());

			StatsReceiver.broadcastCallEnded(context);

			// The ready flag and the WIC are cleared a second time, after the stats, using a
			// different removal reason.
			phoneStateData.setReady(false);
			wicController.removeWic("CALLSTATE onCallEnded");

			String phoneNumber = phoneStateData.getPhoneNumber();

			DebugLogger.debug("WicForegroundService", "PhoneStateData.phoneNumber: : " + phoneNumber);
			// The emergency check uses the country ISO reported by the application singleton
			// together with the stored number.
			boolean numberIsEmergency = TelephonyUtil.isEmergencyNumber(CalldoradoApplication.getInstance(context).getCountryIso(
					context), phoneNumber);


			IntentUtil.EXTERNAL_BROADCAST_TYPE crashlytics = IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics;

			if (numberIsEmergency)
			{
				DebugLogger.warn("WicForegroundService", "Emergency number detected...returning");
				// The blocked flag is set and left set here. The return skips the blocked-number
				// branch, the stats, the after-call screen and the finishService call below.
				application.configs.getBlockConfig().setNumberBlocked(true);
				StatsReceiver.broadcastStats(context, "noshow", null);
				IntentUtil.sendExternalBroadcast(context, "noshow",
						crashlytics, "", null
				);
				StatsReceiver.broadcastStats(
						context,
						"noshow_emergency",
						null
				);
				IntentUtil.sendExternalBroadcast(context, "noshow_emergency",
						crashlytics, "", null
				);
				sendCallEndBroadcast("EMERGENCY");
				return;
			}

			if (configs.getBlockConfig().numberBlocked)
			{
				DebugLogger.debug("WicForegroundService", "Number is blocked in phoneStateData...returning");
				// The blocked flag is cleared as it is read, so it suppresses only this one call
				// end.
				configs.getBlockConfig().setNumberBlocked(false);

				StatsReceiver.broadcastStats(context, "noshow", null);
				IntentUtil.sendExternalBroadcast(context, "noshow",
						crashlytics, "", null
				);
				StatsReceiver.broadcastStats(context, "noshow_blocked", null);
				IntentUtil.sendExternalBroadcast(context, "noshow_blocked",
						crashlytics, "", null
				);

				sendCallEndBroadcast("BLOCKED");
				return;
			}

			if (phoneStateData.mutePressed)
			{
				// The mute flag is cleared and the caller-id manager unmuted, so the next call
				// starts unmuted.
				phoneStateData.setMutePressed(false);
				CallerIdManager.getInstance(context).setMuted(false);
			}

			sendCallStats();


			// A search still in progress is not waited for; an empty search is routed instead.
			if (AbstractReceiver.searchActive)
			{
				DebugLogger.debug("WicForegroundService", "Search active ");
				handleSearchResult(Search.createEmpty());
			}
			else
			{
				DebugLogger.debug("WicForegroundService", "Search received");
				Search search = configs.getCallConfig().getLastSearch();
				if (search == null)
				{
					DebugLogger.debug("WicForegroundService", "Search is null");
					// When no search is stored and contacts are enabled, the after-call screen
					// opens without going through handleSearchResult's settings checks.
					if (ContactApi.getInstance().isContactsEnabled())
					{
						startAfterCallActivity("onCallEndedContactsEnabled");
					}
					else
					{
						DebugLogger.debug("WicForegroundService", "Search is not a contact");
						handleSearchResult(Search.createEmpty());
					}
				}
				else
				{
					handleSearchResult(search);
				}
			}


			DebugLogger.debug("WicForegroundService", "onCallEnded: " + phoneStateData.toString());

		}
		catch (Exception e)
		{
			// The failure is reported, and execution falls through to finishService.
			sendCallEndBroadcast("ERROR");
		}
		finishService();
	}

	/**
	 * Builds the status notification. The title is translated and the text is the name and number.
	 * A missing name becomes the searching text, and an empty name becomes the unknown text. Every
	 * call schedules a NotificationUpdater 3 seconds later. The notification is posted, and the
	 * timeout armed, only when POST_NOTIFICATIONS is granted.
	 */
	public final void showNotification(Search search)
	{
		if (serviceFinished)
		{
			return;
		}
		String number = "";
		// With no application singleton, the title and all substituted names stay empty and no
		// translations are loaded.
		String title = application == null ? "" : Translations.getInstance(context).notificationTitle;
		String name = Search.getName(search);
		String searchNumber = Search.getPhoneNumber(search);

		DebugLogger.debug("WicForegroundService", "getNotification 1: name: " + name + ", number: " + searchNumber + ", isUnknwon: " + (search == null));

		// When the name is null, the searching text is shown, with the number if the search has
		// one.
		if (name == null)
		{
			if (application != null)
			{
				name = Translations.getInstance(context).searchingText;
			}
			if (searchNumber != null)
			{
				number = searchNumber;
			}
		}
		else
		{
			if (name.equals("") && application != null)
			{
				// Every period is removed from the translated unknown text, not only a trailing
				// one.
				name = Translations.getInstance(context).unknownText.replace(".", "");
			}
			number = searchNumber;
		}

		lastDisplayedName = name;
		// The updater rebuilds the notification only while the name is still the searching text.
		// Each rebuild posts another updater, so refreshes repeat every 3 seconds until a name
		// replaces it or the service finishes.
		new Handler().postDelayed(new NotificationUpdater(this), 3000);
		NotificationCompat.Builder nb = new NotificationCompat.Builder(this.context, "new_calldorado_foreground_service");
		nb.setContentTitle(title);
		nb.setContentText(name + " " + number);


		// Secret visibility keeps the notification off the lock screen, and low priority keeps it
		// quiet.
		nb.setVisibility(NotificationCompat.VISIBILITY_SECRET);
		nb.setPriority(NotificationCompat.PRIORITY_LOW);


		nb.setSmallIcon(android.R.drawable.stat_notify_sync_noanim);
		Notification notification = nb.build();

		// Matches the foreground id and the id finishService cancels, so this notify replaces the
		// foreground placeholder.
		final int NOTIFICATION_ID = 11553353;

		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(
				context);

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
		{
			notificationManager.notify(NOTIFICATION_ID, notification);
			// Each successful post arms another 20-second timeout.
			scheduleServiceTimeout();
		}

	}

	/**
	 * Decides, from the search and the user settings, whether to open the after-call screen. Each
	 * refusal sends "noshow" and "noshow_settings" stats plus a CALL_ENDED_ reason naming the
	 * setting that blocked it. Any exception, including one from a null search, is reported as
	 * SEARCHERROR.
	 */
	public final void handleSearchResult(Search search)
	{

		try
		{

			String phoneNumber = phoneStateData.getPhoneNumber();
			boolean isUnknownCaller = search.isUnknownCaller();

			DebugLogger.debug("WicForegroundService", "unknownCallerFromServer=" + isUnknownCaller);
			DebugLogger.debug("WicForegroundService", "searchResultReady: " + settings.toString());

			String searchString = search.getDisplayString(context);

			CallerIdManager callerIdManager = CallerIdManager.getInstance(context);
			// Caller info is saved before any decision, so it is stored even when no screen is
			// shown.
			callerIdManager.saveCallerInfo(phoneNumber, searchString);
			IntentUtil.EXTERNAL_BROADCAST_TYPE crashlytics = IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics;
			// The known branch is taken when the number is valid and either the server did not
			// mark it unknown or it is a contact. Example: isUnknownCaller true with isContact
			// true still counts as known.
			if (!(isUnknownCaller && !search.isContact) && TelephonyUtil.isValidNumber(phoneNumber))
			{
				// Number is known

				if (phoneStateData.getLastCallSuccessful())
				{
					DebugLogger.debug("WicForegroundService", "searchResultReady()  completed1");
					if (settings.isCompletedCallsOn())
					{

						DebugLogger.debug("WicForegroundService", "searchResultReady()");
						startAfterCallActivity("isCurrentCallCompleted");
						return;
					}
					else
					{
						DebugLogger.debug("WicForegroundService", "Not showing AC. Completed call and completed call turned off in settings");
						StatsReceiver.broadcastStats(context, "noshow_settings", null);
						IntentUtil.sendExternalBroadcast(context, "noshow_settings",
								crashlytics, "", null
						);
						StatsReceiver.broadcastStats(context, "noshow", null);
						IntentUtil.sendExternalBroadcast(context, "noshow",
								crashlytics, "", null
						);
						sendCallEndBroadcast("COMPLETED_DISABLED");
						return;
					}

				}
				else if ((phoneStateData.incomingCall && settings.isMissedCallsOn()) || (!phoneStateData.incomingCall && settings.isDismissedCallsOn()))
				{

					DebugLogger.debug("WicForegroundService", "Start aftercall from in-complete call with no contact\n" +
							"Here are the params: Incoming=" + phoneStateData.incomingCall + ", currentSetting.isMissedCallInContacts=" + settings.isMissedCallsOn() + ", currentSetting.isNoAnswerInContacts=" + settings.isDismissedCallsOn());
					startAfterCallActivity("inCompletedCallServerResultReceived");
					return;
				}
				else
				{
					DebugLogger.warn("WicForegroundService", "Not starting activity.\n" +
							"Here are the params: Incoming=" + phoneStateData.incomingCall + ", currentSetting.isMissedCallInContacts=" + settings.isMissedCallsOn() + ", currentSetting.isNoAnswerInContacts=" + settings.isDismissedCallsOn());
					StatsReceiver.broadcastAftercallNotShown(context);
					StatsReceiver.broadcastStats(context, "noshow_settings", null);
					IntentUtil.sendExternalBroadcast(context, "noshow_settings",
							crashlytics, "", null
					);
					StatsReceiver.broadcastStats(context, "noshow", null);
					IntentUtil.sendExternalBroadcast(context, "noshow",
							crashlytics, "", null
					);
					if (phoneStateData.incomingCall)
					{
						sendCallEndBroadcast("MISSEDCALL_DISABLED");
					}
					else
					{
						sendCallEndBroadcast("NOANSWER_DISABLED");
					}
					return;
				}
			}
			else
			{
				DebugLogger.debug("WicForegroundService", "Phonenumber is unknown");
				// With the unknown-calls setting on, unknown numbers go to startUnknownActivity
				// whether or not the call completed.
				if (settings.isUnknownCallsOn())
				{
					DebugLogger.debug("WicForegroundService", "Unknown is registered      isSettingNoAnswer = " + settings.isDismissedCallsOn() + ",     isCurrentCallCompleted = " + phoneStateData.getLastCallSuccessful());
					startUnknownActivity(search, "NoResAct onInCompleteCallEnded");
					return;
				}
				// A completed call from an unknown number never shows the screen here. The reason
				// is UNKNOWN_DISABLED when completed calls are on and COMPLETED_DISABLED when they
				// are off.
				if (phoneStateData.getLastCallSuccessful())
				{
					if (settings.isCompletedCallsOn())
					{
						DebugLogger.debug("WicForegroundService", "Setting Unknown = " + settings.isUnknownCallsOn());
						DebugLogger.debug("WicForegroundService", "Not showing aftercall due to setting deactivated for unknown caller");
						StatsReceiver.broadcastStats(context, "noshow_settings", null);
						IntentUtil.sendExternalBroadcast(context, "noshow_settings",
								crashlytics, "", null
						);
						StatsReceiver.broadcastStats(context, "noshow", null);
						IntentUtil.sendExternalBroadcast(context, "noshow",
								crashlytics, "", null
						);
						sendCallEndBroadcast("UNKNOWN_DISABLED");
						return;
					}
					DebugLogger.debug("WicForegroundService", "Not starting...settings completed off 1");
					StatsReceiver.broadcastStats(context, "noshow_settings", null);
					IntentUtil.sendExternalBroadcast(context, "noshow_settings",
							crashlytics, "", null
					);
					StatsReceiver.broadcastStats(context, "noshow", null);
					IntentUtil.sendExternalBroadcast(context, "noshow",
							crashlytics, "", null
					);
					sendCallEndBroadcast("COMPLETED_DISABLED");
					return;
				}

				if ((phoneStateData.incomingCall && settings.isMissedCallsOn()) || (!phoneStateData.incomingCall && settings.isDismissedCallsOn()))
				{
					startUnknownActivity(search, "Starting unknown for incompleted missed or no answer");
					return;
				}
				else
				{
					DebugLogger.debug("WicForegroundService", "Not starting...settings off 2");

					StatsReceiver.broadcastStats(context, "noshow_settings", null);
					IntentUtil.sendExternalBroadcast(context, "noshow_settings",
							crashlytics, "", null
					);
					StatsReceiver.broadcastStats(context, "noshow", null);
					IntentUtil.sendExternalBroadcast(context, "noshow",
							crashlytics, "", null
					);
					if (phoneStateData.incomingCall)
					{
						sendCallEndBroadcast("MISSEDCALL_DISABLED");
					}
					else
					{
						sendCallEndBroadcast("NOANSWER_DISABLED");
					}
					return;
				}
			}
		}
		catch (Exception e)
		{
			sendCallEndBroadcast("SEARCHERROR");
		}
	}

	/**
	 * Acts only when the unknown-calls setting is on. A case-insensitive match in the no-show list
	 * suppresses the screen with noshow stats. Otherwise the after-call screen starts when the
	 * phone is idle and responseCode is not 101, or whenever the number is invalid.
	 */
	public final void startUnknownActivity(Search search, String from)
	{
		DebugLogger.debug("WicForegroundService", "startUnknown from: " + from);
		DebugLogger.debug("WicForegroundService", "shouldShowUnknown()");

		//Start unknownreceivedact
		if (settings.isUnknownCallsOn())
		{
			NoShowList list = configs.getBlockConfig().getNoShowList();
			if (list != null)
			{
				for (String number : list.numbers)
				{
					if (number.equalsIgnoreCase(phoneStateData.getPhoneNumber()))
					{
						DebugLogger.warn("WicForegroundService", "Not starting activity since the number is in the no-show list...returning");
						StatsReceiver.broadcastStats(context, "noshow", null);
						IntentUtil.sendExternalBroadcast(context, "noshow",
								IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "", null
						);

						StatsReceiver.broadcastStats(context, "noshow_settings", null);
						IntentUtil.sendExternalBroadcast(context, "noshow_settings",
								IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "", null
						);
						DebugLogger.warn("WicForegroundService", "Not starting unknown activity...");
						return;
					}
				}
			}
			// A valid number combined with a non-idle phone or responseCode 101 ends here without
			// a screen, a stat or a broadcast.
			if (phoneStateData.phoneState == TelephonyManager.CALL_STATE_IDLE && search.responseCode != 101)
			{
				startAfterCallActivity("startUnknown");
			}
			else
			{
				if (!TelephonyUtil.isValidNumber(phoneStateData.getPhoneNumber()))
				{
					startAfterCallActivity("startUnknown");
				}

			}
		}
		else
		{
			StatsReceiver.broadcastStats(context, "noshow", null);
			IntentUtil.sendExternalBroadcast(context, "noshow",
					IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "", null
			);

			StatsReceiver.broadcastStats(context, "noshow_settings", null);
			IntentUtil.sendExternalBroadcast(context, "noshow_settings",
					IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "", null
			);
			DebugLogger.warn("WicForegroundService", "Not starting unknown activity...");

		}
	}

	/**
	 * Opens CallerIdActivity unless the SMS wait value or an uninitialized SDK halts it, or the
	 * phone is not idle. Every outcome, including each failure type of startActivity, ends in one
	 * distinct CALL_ENDED_ reason broadcast.
	 */
	public final void startAfterCallActivity(String from)
	{
		try
		{
			DebugLogger.debug("WicForegroundService", "************clientConfig.getWaitForSms() = " + configs.getClientConfig().waitForSms);
			if (configs != null)
			{

				// A waitForSms value of -1 halts the after-call screen and reports WAITFORSMS.
				if (configs.getClientConfig().waitForSms == -1)
				{
					DebugLogger.debug("WicForegroundService", "halting aftercall for user to send sms");
					sendCallEndBroadcast("WAITFORSMS");
					return;
				}
				if (!configs.getLegalConfig().sdkInitialized)
				{
					DebugLogger.error("WicForegroundService", "Calldorado not initialized yet ...");
					sendCallEndBroadcast("SDKNOTINITIALIZED");
					return;
				}
			}
			DebugLogger.debug("WicForegroundService", "generateIntentToActivity from = " + from);
			if (wicController != null)
			{
				if (wicController.wicView != null)
				{
					// The controller is flagged only when a WIC view exists.
					wicController.aftercallStarted = true;
				}
			}

			if (CalldoradoApplication.getInstance(context).pendingAdLoad)
			{
				// The pending flag is cleared before the load, so a second entry here does not
				// trigger another one.
				CalldoradoApplication.getInstance(context).pendingAdLoad = false;
				triggerAdLoad("on_call_end");

			}

			Intent intent = new Intent(context, CallerIdActivity.class);
			intent.putExtra("from", "generateIntentToActivity");
			// NEW_TASK is required because the activity is started from a non-activity context.
			// CLEAR_TOP and EXCLUDE_FROM_RECENTS reuse an existing instance and keep the screen
			// out of the recents list.
			intent.setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
							| Intent.FLAG_FROM_BACKGROUND
			);
			// The phone state is read again from the application rather than from the field, so it
			// reflects the state at this moment.
			if (CalldoradoApplication.getInstance(context.getApplicationContext()).getPhoneStateData().phoneState == TelephonyManager.CALL_STATE_IDLE)
			{

				try
				{
					DebugLogger.debug("WicForegroundService", "Starting calleridactivity " + intent);
					context.startActivity(intent);
					// ACTIVITYSTARTED is broadcast only after startActivity returns without
					// throwing, and the timestamp is saved afterwards.
					sendCallEndBroadcast("ACTIVITYSTARTED");
					DebugDialogConstants.saveTimestamp(
							context,
							"INVESTIGATION_KEY_AFTERCALL_STARTED"
					);
				}
				catch (ActivityNotFoundException e)
				{
					sendCallEndBroadcast("ERROR_ACTIVITYNOTFOUND");
					DebugLogger.debug("WicForegroundService", "generateIntentToActivity: 1");
					e.printStackTrace();
				}
				catch (IllegalArgumentException e)
				{

					sendCallEndBroadcast("ERROR_ACTIVITYILLEGALARGUMENTS");
					DebugLogger.debug("WicForegroundService", "generateIntentToActivity: 2");
					e.printStackTrace();
				}
				catch (Exception e)
				{
					sendCallEndBroadcast("ERROR_ACTIVITYSTART");
					DebugLogger.debug("WicForegroundService", "generateIntentToActivity: 3");
					e.printStackTrace();
				}
			}
			else
			{
				sendCallEndBroadcast("ERROR_PHONESTATENOTIDLE");
				StatsReceiver.broadcastAftercallNotShown(context);
				DebugLogger.debug("WicForegroundService", "Skipping start of activity");
			}
		}
		catch (Exception e)
		{
			sendCallEndBroadcast("ERROR_ACTIVITYINTENT");
		}
	}

	/**
	 * Posts a runnable that calls finishService after 20,000 ms. Posted runnables are never
	 * removed, so the earliest one ends the service 20 seconds after it was posted, even if later
	 * notifications followed.
	 */
	public final void scheduleServiceTimeout()
	{
		final WicForegroundService service = this;
		if (serviceFinished)
		{
			return;
		}
		final long serviceTimeout = 20000;
		new Handler().postDelayed(
				new Runnable()
				{
					@Override
					public void run()
					{
						service.finishService();
					}
				},
				serviceTimeout
		);
		DebugLogger.debug("WicForegroundService", "Service timeout set to " + serviceTimeout);
	}

	/**
	 * Tears the service down under this object's lock, so the finished flag and the teardown steps
	 * happen together across threads. The flag is set first, which stops showNotification and
	 * scheduleServiceTimeout from posting anything new.
	 */
	public final void finishService()
	{
		DebugLogger.debug("WicForegroundService", "finishService: ");
		synchronized (this)
		{
			serviceFinished = true;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
			{
				// Before O the notification is also cancelled explicitly, ahead of leaving the
				// foreground.
				NotificationManagerCompat.from(getApplicationContext()).cancel(
						null,
						11553353
				);
			}
			// DETACH leaves the notification on screen after the service leaves the foreground,
			// which is why it is cancelled by id below.
			stopForeground(STOP_FOREGROUND_DETACH);
			stopSelf();
			Search.listeners.remove(searchListener);

			NotificationManager notificationManager =
					(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			try
			{
				notificationManager.cancel(11553353);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * Writes the current time in milliseconds under the given key. apply stores it asynchronously.
	 */
	public static void saveInvestigationTimestamp(Context context, String investigationKey)
	{
		SharedPreferences sharedPref = context.getSharedPreferences(
				"investigation_prefs",
				Context.MODE_PRIVATE
		);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putLong(investigationKey, System.currentTimeMillis());
		editor.apply();
	}

	public final void sendCallEndBroadcast(String actionString)
	{
		// Prefixes the reason, so "BLOCKED" is sent as "CALL_ENDED_BLOCKED".
		IntentUtil.sendExternalBroadcast(context, "CALL_ENDED_" + actionString, IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "", null);
	}

	/**
	 * Sends exactly three stats per call: "phone_calls", one direction stat and one answered stat.
	 * "Answered" means lastCallSuccessful, so an outgoing call below the completed-call threshold
	 * counts as unanswered. Example: a missed incoming call sends phone_calls,
	 * phone_calls_incoming and phone_calls_incoming_unanswered.
	 */
	public final void sendCallStats()
	{
		StatsReceiver.broadcastStats(context, "phone_calls", null);
		IntentUtil.sendExternalBroadcast(context, "phone_calls", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics, "", null);
		boolean isIncoming = phoneStateData.incomingCall;
		boolean isAnswered = phoneStateData.getLastCallSuccessful();
		if (isIncoming)
		{
			StatsReceiver.broadcastStats(context, "phone_calls_incoming", null);
			if (isAnswered)
			{
				StatsReceiver.broadcastStats(context, "phone_calls_incoming_answered", null);
			}
			else
			{
				StatsReceiver.broadcastStats(context, "phone_calls_incoming_unanswered", null);
			}
		}
		else
		{
			StatsReceiver.broadcastStats(context
					, "phone_calls_outgoing", null);
			if (isAnswered)
			{
				StatsReceiver.broadcastStats(context, "phone_calls_outgoing_answered", null);
			}
			else
			{
				StatsReceiver.broadcastStats(context, "phone_calls_outgoing_unanswered", null);
			}
		}


	}

	public final void logUnknownCall(String phoneNum)
	{
		// Sets the shared formatter's time zone to UTC before every use, so the stored timestamp
		// is in UTC.
		EventModel.DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
		String timestamp = EventModel.DATE_FORMAT.format(Calendar.getInstance().getTime());
		EventRepository.getInstance(context).insert(new EventModel(EventModel.EventType.UNKNOWN, false, false, false, EventModel.EventSource.PHONECALL, timestamp, "unknown", phoneNum));
	}


	public final void triggerAdLoad(String from)
	{

		// Ads load only when none of the blocking conditions holds: on API 29 or later the
		// required permission is missing, the ad profile is 3, ad loading is disabled, or all
		// settings are disabled.
		if ((Build.VERSION.SDK_INT >= 29 && !PermissionUtil.hasRequiredPermission(context)) || configs.getAdConfig().adProfile == 3 || !configs.getAdConfig().isAdLoadEnabled() || settings.allDisabled())
		{

		}
		else
		{
			DebugLogger.debug("WicForegroundService", "Ad load triggered from " + from);
			application.loadAds();
		}
	}

	/**
	 * Creates the channel from two string resources, with badges off. Before O, channels do not
	 * exist and nothing is done.
	 */
	public static void createNotificationChannel(Context context)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			String name = context.getString(2131951794);
			String description = context.getString(2131951793);
			NotificationChannel channel = NotificationChannelFactory.create(name);
			channel.setDescription(description);
			channel.setShowBadge(false);
			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			// getSystemService may return null, and in that case the channel is simply not
			// created.
			if (notificationManager != null)
			{
				notificationManager.createNotificationChannel(channel);
			}
		}
	}

	public final Notification buildForegroundNotification()
	{
		// The channel is created first because on O and later a notification needs an existing
		// channel to be shown.
		createNotificationChannel(context);

		NotificationCompat.Builder nb = new NotificationCompat.Builder(this, "new_calldorado_foreground_service");
		nb.setContentTitle("Call started");
		nb.setContentText("");
		nb.setSmallIcon(R.drawable.ic_call_black_24dp);
		nb.setVisibility(NotificationCompat.VISIBILITY_SECRET);
		nb.setPriority(NotificationCompat.PRIORITY_LOW);
		return nb.build();
	}

}
