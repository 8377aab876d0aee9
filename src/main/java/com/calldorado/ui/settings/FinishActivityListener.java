/*
 * Click listener that closes the activity it was built with. The actionId only decides which
 * activity type the stored reference is cast to before finish() is called.
 */
package com.calldorado.ui.settings;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class FinishActivityListener implements View.OnClickListener {
    public final int actionId;
    public final AppCompatActivity activity;

    public FinishActivityListener(AppCompatActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppCompatActivity current = this.activity;
        // Ids 0 and 1 require a LicensesActivity, and any other id requires a
        // StateLegislationActivity. If the pair does not match, the click throws
        // ClassCastException.
        switch (this.actionId) {
            case 0: {
                int count = LicensesActivity.instanceCount;
                ((LicensesActivity) current).finish();
                return;
            }
            case 1: {
                int count = LicensesActivity.instanceCount;
                ((LicensesActivity) current).finish();
                return;
            }
            default: {
                int count = StateLegislationActivity.instanceCount;
                ((StateLegislationActivity) current).finish();
            }
        }
    }
}
