/*
 * Stand-in for the after-call SDK's custom-view slot (the SDK's own build can't be had): a host app's view for
 * the after-call screen; getRootView gives the view to show, and the screen forwards its activity results and
 * permission results to it.
 */
package com.calldorado.ui.views.custom;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calldorado.Calldorado;

public class CalldoradoCustomView {
    public static final String TAG = "CalldoradoCustomView";
    protected final Context context;
    private Calldorado.OnActivityResultCallback onActivityResultCallback;

    public CalldoradoCustomView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public View getRootView() {
        return null;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void setOnActivityResultCallback(Calldorado.OnActivityResultCallback onActivityResultCallback) {
        this.onActivityResultCallback = onActivityResultCallback;
    }

    /** The after-call screen is going: the view lets go of what it holds. */
    public void executeOnDestroy() {
    }

    public void startActivity(Intent intent) {
        context.startActivity(intent);
    }
}
