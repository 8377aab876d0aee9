/*
 * Handles a tap on the aftercall app icon. It records a stat, then either acts like back, when the
 * screen was opened by the host, or starts the app's own launch intent with the "onAppIconClick"
 * extra and finishes this screen.
 */
package com.calldorado.ui.aftercall;

import android.content.Intent;
import android.view.View;

import com.calldorado.log.DebugLogger;
import com.calldorado.stats.StatsReceiver;

public final class AppIconClickListener implements View.OnClickListener
{
    public final CallerIdActivity activity;


    public AppIconClickListener(CallerIdActivity callerIdActivity)
    {
        activity = callerIdActivity;
    }


    @Override
    public final void onClick(View view)
    {
        CallerIdActivity callerIdActivity = activity;
        StatsReceiver.sendStat(callerIdActivity, "aftercall_app_icon_click", null);
        StringBuilder stringBuilder = new StringBuilder("isTriggeredFromHost ");
        stringBuilder.append(callerIdActivity.triggeredFromHost);
        DebugLogger.debug("AftercallActivity", stringBuilder.toString());
        try
        {
            if (callerIdActivity.triggeredFromHost)
            {
                callerIdActivity.onBackPressed();
            }
            else
            {
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity; putExtra then throws, the catch below logs it, and the aftercall stays
                // open.
                Intent launchIntentForPackage = callerIdActivity.getPackageManager().getLaunchIntentForPackage(callerIdActivity.getPackageName());
                launchIntentForPackage.putExtra("onAppIconClick", true);
                callerIdActivity.startActivity(launchIntentForPackage);
                callerIdActivity.finish();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
