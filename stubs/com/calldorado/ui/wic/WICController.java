/*
 * Stand-in for the after-call SDK's in-call window controller (the SDK's own build can't be had): the in-call
 * window itself is not drawn here; showing it reports it visible at once to its callback.
 */
package com.calldorado.ui.wic;

import android.view.View;

public class WICController {
    public View wicView;
    public boolean aftercallStarted;

    public interface WicVisibilityCallback {
        void a();
    }

    public void showWic(WicVisibilityCallback callback) {
        aftercallStarted = false;
        callback.a();
    }

    public void removeWic(String from) {
        wicView = null;
    }
}
