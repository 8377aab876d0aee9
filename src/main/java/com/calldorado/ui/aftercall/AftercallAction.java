/*
 * Wraps one of four activity actions as a Kotlin Function0 so it can be passed as a callback; the
 * int given at construction picks the action every time invoke runs, and each action returns null.
 */
package com.calldorado.ui.aftercall;

import com.calldorado.log.DebugLogger;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.aftercall.fragments.AftercallFragment;
import com.calldorado.ui.aftercall.weather.WeatherFragment;

import kotlin.jvm.functions.Function0;

public final class AftercallAction implements Function0
{
    public final CallerIdActivity activity;


    public AftercallAction(CallerIdActivity callerIdActivity, int n)
    {
        this.action = n;
        activity = callerIdActivity;
    }
    /**
     * Action codes: 0 shows WeatherFragment, 1 marks the device interactable, 2 shows
     * AftercallFragment, and any other value sends the "adshown_1sec_ac" stat.
     */
    public final int action;

    @Override    public final Object invoke()
    {
        // The default branch covers every code other than 0, 1 and 2, so for example 3 or -1 both
        // send the ad-shown stat rather than failing.
        switch (action) {
            default:
                return sendAdShownStat();
            case 1:
                return onDeviceInteractable();
            case 0:
                return openWeather();
            case 2:
                return openAftercall();
        }
    }
    private Object sendAdShownStat()
    {
        CallerIdActivity callerIdActivity = activity;
        StatsReceiver.sendStat(callerIdActivity, "adshown_1sec_ac", null);
        return null;
    }

    private Object onDeviceInteractable()
    {
        CallerIdActivity callerIdActivity = activity;
        DebugLogger.debug("AftercallActivity", "Device is now interactable!");
        callerIdActivity.setDeviceInteractable(true);
        return null;
    }

    private Object openWeather()
    {
        CallerIdActivity callerIdActivity = activity;
        callerIdActivity.showFragment(WeatherFragment.class);
        return null;
    }

    private Object openAftercall()
    {
        CallerIdActivity callerIdActivity = activity;
        callerIdActivity.showFragment(AftercallFragment.class);
        return null;
    }

}
