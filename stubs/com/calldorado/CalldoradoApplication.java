/*
 * Stand-in for the after-call SDK's application object (the SDK's own build can't be had): one per process,
 * holding the SDK's configs.
 */
package com.calldorado;

import android.content.Context;

import com.calldorado.ad.AdsLoader;
import com.calldorado.configs.Configs;
import com.calldorado.log.DebugLogger;
import com.calldorado.phone.PhoneStateData;
import com.calldorado.ui.wic.WICController;
import com.calldorado.ui.views.custom.CalldoradoCustomView;

public class CalldoradoApplication {
    private static CalldoradoApplication instance;
    public final Configs configs;
    /** The host app's view for the after-call screen, or null for none. */
    public CalldoradoCustomView customView;
    public boolean pendingAdLoad;
    public final AdsLoader adsLoader = new AdsLoader();
    private final Context context;
    private final WICController wicController = new WICController();
    private PhoneStateData phoneStateData;

    private CalldoradoApplication(Context context) {
        this.context = context;
        configs = new Configs(context);
        DebugLogger.getInstance(context);
    }

    /** One per application object (a test's new application gets a new one). */
    public static synchronized CalldoradoApplication getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new CalldoradoApplication(context.getApplicationContext());
        return instance;
    }

    /** The call's state, kept in the "PhoneState" preferences. */
    public synchronized PhoneStateData getPhoneStateData() {
        if (phoneStateData == null) phoneStateData = new PhoneStateData(context);
        return phoneStateData;
    }

    public WICController getWicController() {
        return wicController;
    }

    /** The SIM's, else the network's, else the locale's country. */
    public String getCountryIso(Context context) {
        android.telephony.TelephonyManager telephony = context.getSystemService(android.telephony.TelephonyManager.class);
        String iso = telephony == null ? null : telephony.getSimCountryIso();
        if ((iso == null || iso.isEmpty()) && telephony != null) iso = telephony.getNetworkCountryIso();
        return iso == null || iso.isEmpty() ? java.util.Locale.getDefault().getCountry().toLowerCase(java.util.Locale.ROOT) : iso;
    }

    /** The host's accent colour, or null when it set none. */
    public ColorCustomization getColorCustomization() {
        return new ColorCustomization();
    }

    public static class ColorCustomization {
        public Integer getAccentColor(Context context) {
            android.content.SharedPreferences colors = context.getSharedPreferences(RYC.PREFS, Context.MODE_PRIVATE);
            String key = Calldorado.ColorElement.AccentColor.name();
            return colors.contains(key) ? colors.getInt(key, 0) : null;
        }
    }

    /** The SDK's colours: the host's accent colour, else the SDK's own blue. */
    public ColorConfig getColorConfig() {
        return new ColorConfig();
    }

    public class ColorConfig {
        public int getAccentColor() {
            Integer accent = getColorCustomization().getAccentColor(context);
            return accent == null ? 0xFF1976D2 : accent;
        }
    }

    public void loadAds() {
        adsLoader.load();
    }

    /** After the after-call screen: the last caller and ads are dropped. */
    public void resetAftercallState() {
        configs.getCallConfig().setLastSearch(null, "resetAftercallState");
        adsLoader.ads.postValue(java.util.Collections.emptyList());
    }
}
