/*
 * Stand-in for the after-call SDK's after-call screen (the SDK's own build can't be had): a header with the host
 * app's icon, the caller and the call, the host's custom view (its month card) on the after-call page, and the
 * parts the SDK's own files run: the reminder alarm, stats, the home-key lock and watcher, the ad observer (ads
 * never fill here), the device-interactable receiver and the teardown. Colours are the ones the host set.
 */
package com.calldorado.ui.aftercall;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appvestor.adssdk.ads.model.ads.AdModel;
import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.RYC;
import com.calldorado.android.R;
import com.calldorado.badge.HomeKeyWatcher;
import com.calldorado.configs.Configs;
import com.calldorado.phone.PhoneStateData;
import com.calldorado.search.Search;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.aftercall.card_views.CardCallerInfo;
import com.calldorado.ui.aftercall.fragments.AftercallFragment;
import com.calldorado.ui.aftercall.fragments.AftercallFragmentState;
import com.calldorado.ui.views.custom.CalldoradoCustomView;
import com.calldorado.util.CustomizationUtil;

public class CallerIdActivity extends AppCompatActivity {
    public static int collapsedHeaderHeight;
    public int expandedHeaderHeight;
    public int screenType;
    public long aftercallTime;
    public PhoneStateData phoneStateData;
    public Search search;
    public Configs configs;
    public CalldoradoApplication calldoradoApplication;
    public HomeKeyLocker homeKeyLocker;
    public Handler handler;
    public AftercallTask pendingTask;
    public HomeKeyWatcher homeKeyWatcher;
    public CalldoradoCustomView customView;
    /** The custom view's root view, shown on the after-call page. */
    public View customViewRoot;
    public BroadcastReceiver localReceiver, searchReceiver, eulaReceiver;
    public boolean exitHandled, exitPending, adLoaded, noFillReported, adPending, triggeredFromHost, headerCollapsed, deviceInteractable;
    public double totalTime;
    private long resumedAt;
    public AdModel nativeAd;
    public String adUnit;
    public final AftercallFragmentState fragmentState = new AftercallFragmentState();
    public String currentFragmentName = "";
    public AdTimer adTimer;
    public long adShownTime;
    public CardCallerInfo callerInfoCard;
    public ViewGroup.LayoutParams headerLayoutParams;
    public View headerView;
    public View contentLayout;
    public ImageView headerIcon;

    /** Sends the ad-shown stat once an ad has stayed a second on the after-call page. */
    public final class AdTimer {
        private final Runnable shown = () -> new AftercallAction(CallerIdActivity.this, 3).invoke();

        public void start(long delayMs) {
            handler.postDelayed(shown, delayMs);
        }

        public void cancel() {
            handler.removeCallbacks(shown);
        }
    }

    public static class HomeKeyListener {
        public final CallerIdActivity activity;

        public HomeKeyListener(CallerIdActivity activity) {
            this.activity = activity;
        }
    }

    public static class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final CallerIdActivity activity;

        public LayoutListener(CallerIdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            activity.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            new AftercallLayoutCallback(this, 0).invoke(activity.headerView.getHeight());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calldoradoApplication = CalldoradoApplication.getInstance(this);
        configs = calldoradoApplication.configs;
        phoneStateData = calldoradoApplication.getPhoneStateData();
        search = configs.getCallConfig().getLastSearch();
        screenType = phoneStateData.getLastCallSuccessful() ? 1 : phoneStateData.incomingCall ? 3 : 4;
        aftercallTime = System.currentTimeMillis();
        triggeredFromHost = !"generateIntentToActivity".equals(getIntent().getStringExtra("from"));
        handler = new Handler(Looper.getMainLooper());
        adTimer = new AdTimer();
        setContentView(com.ralrazo.tasks.agenda.R.layout.cdo_aftercall_layout);
        contentLayout = findViewById(R.id.cdo_aftercall_content);
        headerView = findViewById(R.id.cdo_aftercall_header);
        headerLayoutParams = headerView.getLayoutParams();
        headerView.setVisibility(configs.getFeatureConfig().showHeaderView ? View.VISIBLE : View.GONE);
        expandedHeaderHeight = CustomizationUtil.dpToPx(120, this);
        collapsedHeaderHeight = CustomizationUtil.dpToPx(56, this);
        headerView.setBackgroundColor(RYC.getColor(this, Calldorado.ColorElement.AccentColor, 0xFF1565C0));
        getWindow().setNavigationBarColor(RYC.getColor(this, Calldorado.ColorElement.NavigationColor, 0xFF0D47A1));
        headerIcon = findViewById(R.id.cdo_aftercall_app_icon);
        headerIcon.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        headerIcon.setOnClickListener(new AppIconClickListener(this));
        ((TextView) findViewById(R.id.cdo_call_duration)).setText(phoneStateData.lastCallLength + " s");
        findViewById(R.id.cdo_contact_button).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
                .putExtra(ContactsContract.Intents.Insert.PHONE, phoneStateData.getPhoneNumber())));
        findViewById(R.id.cdo_call_back_button).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneStateData.getPhoneNumber()))));
        callerInfoCard = new CardCallerInfo(findViewById(R.id.cdo_caller_name), findViewById(R.id.cdo_caller_number), new SearchEndHandler(this));
        callerInfoCard.show(this, search, phoneStateData.getPhoneNumber());

        customView = calldoradoApplication.customView;
        customViewRoot = customView == null ? null : customView.getRootView();
        showFragment(AftercallFragment.class);

        searchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                search = configs.getCallConfig().getLastSearch();
                callerInfoCard.show(CallerIdActivity.this, search, phoneStateData.getPhoneNumber());
            }
        };
        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                recreate();
            }
        };
        eulaReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                configs.getAdsConfig().eulaAccepted = true;
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(this);
        broadcasts.registerReceiver(searchReceiver, new IntentFilter(Search.ACTION_SEARCH_READY));
        broadcasts.registerReceiver(localReceiver, new IntentFilter("DARK_MODE_EVENT"));
        broadcasts.registerReceiver(eulaReceiver, new IntentFilter("com.calldorado.EULA_ACCEPTED"));

        homeKeyLocker = new HomeKeyLocker();
        if (Settings.canDrawOverlays(this)) {
            homeKeyLocker.lockDialog = new HomeKeyLocker.HomeKeyLockDialog(this);
            homeKeyLocker.lockDialog.show();
        }
        handler.postDelayed(new AftercallTask(this, 3), 1000);
        homeKeyWatcher = new HomeKeyWatcher(this, new AftercallTask(new HomeKeyListener(this), 5));
        KeyguardManager keyguard = getSystemService(KeyguardManager.class);
        if (keyguard != null && keyguard.isKeyguardLocked()) {
            registerReceiver(new DeviceInteractableReceiver(new AftercallAction(this, 1)), new IntentFilter(Intent.ACTION_USER_PRESENT), Context.RECEIVER_EXPORTED);
        } else {
            setDeviceInteractable(true);
        }
        calldoradoApplication.adsLoader.ads.observe(this, new AdLoadObserver(this, false));
        pendingTask = new AftercallTask(this, 0);
        handler.post(pendingTask);
        handler.post(new AftercallTask(this, 1));
        handler.post(new AftercallTask(this, 2));
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        totalTime += (System.currentTimeMillis() - resumedAt) / 1000.0;
    }

    @Override
    protected void onDestroy() {
        new AftercallTask(this, 4).run();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (customView != null) customView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public String getScreenName() {
        return screenType == 3 ? "missed" : screenType == 4 ? "redial" : "completed";
    }

    public void handleExit() {
        exitHandled = true;
        StatsReceiver.sendStat(this, "aftercall_exit_" + getScreenName(), null);
    }

    public void sendTotalTimeStat() {
        StatsReceiver.sendStat(this, "aftercall_total_time", totalTime);
    }

    public void handleHomePressed() {
        StatsReceiver.sendStat(this, "aftercall_home_pressed", null);
        finish();
    }

    public void onNewsResponse(String response) {
        StatsReceiver.sendStat(this, "aftercall_news_response", response);
    }

    public void setDeviceInteractable(boolean interactable) {
        deviceInteractable = interactable;
        if (interactable && adPending) {
            adPending = false;
            adTimer.start(1000L);
        }
    }

    public void showFragment(Class<? extends Fragment> page) {
        getSupportFragmentManager().beginTransaction().replace(R.id.cdo_fragment_container, page, null).commitNow();
        currentFragmentName = page.getSimpleName();
    }
}
