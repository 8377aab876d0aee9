/*
 * Stand-in for the after-call SDK's caller search (the SDK's own build can't be had): its server can't be had, so
 * a number that is not a contact is found unknown at once, stored as the last search, and the listeners are told.
 */
package com.calldorado.receivers.chain;

import android.content.Context;

import com.calldorado.CalldoradoApplication;
import com.calldorado.search.Search;

public class SearchReceiverWorker {
    public static void startSearch(Context context, String number, boolean outgoing) {
        AbstractReceiver.searchActive = true;
        Search search = Search.createEmpty();
        search.phoneNumber = number;
        CalldoradoApplication.getInstance(context).configs.getCallConfig().setLastSearch(search, "SearchReceiverWorker");
        AbstractReceiver.searchActive = false;
        Search.notifySearchReady(context);
    }
}
