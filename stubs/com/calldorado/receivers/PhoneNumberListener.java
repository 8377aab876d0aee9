/*
 * Stand-in for the after-call SDK's number listener of the call service (the SDK's own build can't be had): the
 * known number is looked up, in the contacts first, else through the SDK's search.
 */
package com.calldorado.receivers;

import com.calldorado.receivers.chain.SearchReceiverWorker;
import com.calldorado.search.Search;
import com.calldorado.search.contact.ContactApi;

public class PhoneNumberListener implements NumberCallback {
    private final WicForegroundService service;

    public PhoneNumberListener(WicForegroundService service) {
        this.service = service;
    }

    @Override
    public void onNumberAvailable(String number) {
        onPhoneNumber(number);
    }

    public void onPhoneNumber(String number) {
        if (ContactApi.getInstance().getContact(service.context, number) != null) {
            service.configs.getCallConfig().setLastSearch(Search.fromContact(service.context, number, number, false), "PhoneNumberListener");
            Search.notifySearchReady(service.context);
        } else {
            SearchReceiverWorker.startSearch(service.context, number, !service.phoneStateData.incomingCall);
        }
    }
}
