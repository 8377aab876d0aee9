/* Stand-in for the after-call SDK's events manager (the SDK's own build can't be had): the host's loading callback. */
package com.calldorado;

public class CalldoradoEventsManager {
    private static final CalldoradoEventsManager INSTANCE = new CalldoradoEventsManager();
    public CalldoradoEventCallback callback;

    public interface CalldoradoEventCallback {
        void onLoadingStarted();
    }

    public static CalldoradoEventsManager getInstance() {
        return INSTANCE;
    }
}
