/*
 * Stand-in for the after-call SDK's custom-view slot (the SDK's own build can't be had): a host app's view that
 * the after-call screen shows; getRootView gives the view to show, and the screen forwards its activity results
 * and permission results to it.
 */
package com.calldorado.ui.views.custom;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.calldorado.Calldorado;

public class CalldoradoCustomView extends LinearLayout {
    private Calldorado.OnActivityResultCallback onActivityResultCallback;

    public CalldoradoCustomView(Context context) {
        super(context);
    }

    @Override
    public View getRootView() {
        return this;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void setOnActivityResultCallback(Calldorado.OnActivityResultCallback onActivityResultCallback) {
        this.onActivityResultCallback = onActivityResultCallback;
    }

    public void startActivity(Intent intent) {
        getContext().startActivity(intent);
    }
}
