/*
 * Stand-in for the after-call SDK's caller search result (the SDK's own build can't be had): a caller's name and
 * number, whether it is a contact, and the listeners told, by a local broadcast, when a search is ready.
 */
package com.calldorado.search;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class Search {
    public static final String ACTION_SEARCH_READY = "com.calldorado.search.SEARCH_READY";
    public static final Set<RYC> listeners = new CopyOnWriteArraySet<>();
    public String name;
    public String phoneNumber;
    public boolean isContact;
    /** 101: the search is still running. */
    public int responseCode;

    /** A party told of search results. */
    public interface RYC {
    }

    /** An unknown caller: no name, no number yet. */
    public static Search createEmpty() {
        Search search = new Search();
        search.name = "";
        search.phoneNumber = "";
        return search;
    }

    public static String getName(Search search) {
        return search == null ? null : search.name;
    }

    public static String getPhoneNumber(Search search) {
        return search == null ? null : search.phoneNumber;
    }

    public static Search fromContact(Context context, String number, String formattedNumber, boolean outgoing) {
        Search search = new Search();
        search.name = com.calldorado.search.contact.ContactApi.getInstance().getContact(context, number);
        search.phoneNumber = formattedNumber;
        search.isContact = search.name != null;
        return search;
    }

    public static void notifySearchReady(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_SEARCH_READY));
    }

    public static JSONObject toJson(Search search) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", search.name).put("phoneNumber", search.phoneNumber).put("isContact", search.isContact);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public boolean isUnknownCaller() {
        return name == null || name.isEmpty();
    }

    public String getDisplayString(Context context) {
        return isUnknownCaller() ? phoneNumber : name;
    }

    public String getIdentifier() {
        return phoneNumber;
    }
}
