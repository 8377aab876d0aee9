/*
 * Loads feature settings from the private preferences file cdo_config_features into public fields
 * when constructed, and each field's initializer serves as the fallback when a key is absent. Four
 * of these fields (defaultTab, weatherCache, weatherCacheLast, factsCache) are final, so they keep
 * the value read at construction for the life of the instance. The quotes array is filled
 * afterwards by a QuotesLoader thread started at the end of the constructor, so getQuotes returns
 * null until that thread has parsed the cache.
 */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

public class FeatureConfig extends BaseConfig {
    public String aftercallPagerItems;
    public String wicPagerItems;
    public final String defaultTab;
    public JSONArray quotes;
    public final String weatherCache;
    public final long weatherCacheLast;
    public long weatherCacheTime = 0;
    public String weatherCacheAddress = "";
    public String weatherCacheCountry = "";
    public String weatherUnit = "C";
    public final String factsCache;
    public String countryListforHistoryFact = "";
    public boolean showHeaderView = true;
    public boolean showActionBar = false;
    public boolean showNoResult = false;
    public long newsTimestamp = 0;
    public int newsPointer = 0;
    public String weatherLocation = "";

    public final String getWeatherLocation() {
        return weatherLocation;
    }

    public int ringerVolume = 0;

    public FeatureConfig(Context context) {
        super(context);
        // This must be assigned before any read below. Field initializers have already run by now,
        // so values such as weatherUnit "C" act as the defaults.
        sharedPreferences = context.getSharedPreferences("cdo_config_features", Context.MODE_PRIVATE);
        weatherUnit = sharedPreferences.getString("weatherUnit", weatherUnit);
        weatherCache = sharedPreferences.getString("weatherCache", "");
        weatherCacheLast = sharedPreferences.getLong("weatherCacheLast", 0L);
        weatherCacheTime = sharedPreferences.getLong("weatherCacheTime", weatherCacheTime);
        newsTimestamp = sharedPreferences.getLong("newsTimestamp", newsTimestamp);
        newsPointer = sharedPreferences.getInt("newsPointer", newsPointer);
        ringerVolume = sharedPreferences.getInt("ringerVolume", ringerVolume);
        weatherLocation = sharedPreferences.getString("weatherLocation", weatherLocation);
        weatherCacheAddress = sharedPreferences.getString("weatherCacheAddress", weatherCacheAddress);
        weatherCacheCountry = sharedPreferences.getString("weatherCacheCountry", weatherCacheCountry);

        factsCache = sharedPreferences.getString("factsCache", "");
        countryListforHistoryFact = sharedPreferences.getString("countryListforHistoryFact", countryListforHistoryFact);
        showHeaderView = sharedPreferences.getBoolean("showHeaderView", showHeaderView);
        showActionBar = sharedPreferences.getBoolean("showActionBar", false);
        showNoResult = sharedPreferences.getBoolean("showNoResult", false);
        // Pager lists are comma-separated item names; this fallback order is used whenever the key
        // is absent.
        aftercallPagerItems = sharedPreferences.getString("aftercallPagerItems", "native,cards,sms,native,reminder,more");
        wicPagerItems = sharedPreferences.getString("wicPagerItems", "calendarlauncher,sms,native,reminder,mutemic,muteringtone");
        defaultTab = sharedPreferences.getString("defaultTab", "");

        // Started last so the preferences field is already set when the loader reads quotesCache
        // from it; the constructor returns without waiting for the thread.
        new QuotesLoader(this).start();
    }

    /**
     * Null until the loader thread finishes, and still null if the cached text failed to parse.
     */
    public final JSONArray getQuotes() {
        return quotes;
    }

    /**
     * Forwards the key and value to putValue with the flag true and this config's preferences
     * file.
     */
    public final void putPref(String key, Object value, boolean update, boolean sync) {
        putValue(key, value, true, sharedPreferences);
    }

    /**
     * Preference changes are not acted on here; fields keep the values read at construction until
     * they are assigned directly.
     */
    @Override
    public final void onPreferencesChanged(SharedPreferences sharedPreferences, SharedPreferences preferences) {

    }

    /**
     * Lists most fields as "name = value" lines for debugging; quotes is left out, and the news
     * timestamp is printed under the label newsTimeStamp.
     */
    @Override
    public final String toString() {

        StringBuilder stringBuilder = new StringBuilder();

        final String nl = "\n";
        stringBuilder.append("ringerVolume = " + ringerVolume + nl);
        stringBuilder.append("weatherLocation = " + weatherLocation + nl);
        stringBuilder.append("factsCache = " + factsCache + nl);
        stringBuilder.append("countryListforHistoryFact = " + countryListforHistoryFact + nl);
        stringBuilder.append("showHeaderView = " + showHeaderView + nl);
        stringBuilder.append("showActionBar = " + showActionBar + nl);
        stringBuilder.append("showNoResult = " + showNoResult + nl);
        stringBuilder.append("aftercallPagerItems = " + aftercallPagerItems + nl);
        stringBuilder.append("wicPagerItems = " + wicPagerItems + nl);
        stringBuilder.append("defaultTab = " + defaultTab + nl);
        stringBuilder.append("weatherUnit = " + weatherUnit + nl);
        stringBuilder.append("weatherCache = " + weatherCache + nl);
        stringBuilder.append("weatherCacheLast = " + weatherCacheLast + nl);
        stringBuilder.append("weatherCacheTime = " + weatherCacheTime + nl);
        stringBuilder.append("newsTimeStamp = " + newsTimestamp + nl);
        stringBuilder.append("newsPointer = " + newsPointer + nl);
        stringBuilder.append("weatherCacheAddress = " + weatherCacheAddress + nl);
        stringBuilder.append("weatherCacheCountry = " + weatherCacheCountry + nl);
        return stringBuilder.toString();
    }
}
