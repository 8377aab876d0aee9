/*
 * Parses the cached quote list from preferences on its own thread and stores it in the config;
 * malformed JSON is printed and leaves quotes unset.
 */
package com.calldorado.configs;

import org.json.JSONArray;
import org.json.JSONException;

class QuotesLoader extends Thread {
    public final FeatureConfig config;

    public QuotesLoader(FeatureConfig config) {
        this.config = config;
    }

    @Override
    public final void run() {
        super.run();
        try {
            config.quotes = new JSONArray(config.sharedPreferences.getString("quotesCache", "[]"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
