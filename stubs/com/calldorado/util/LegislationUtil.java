/*
 * Stand-in for the after-call SDK's US-legislation check (the SDK's own build can't be had): the user's place
 * is told from the SIM's, else the network's, else the locale's country, and for California and Oregon from
 * the time zone.
 */
package com.calldorado.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;

public class LegislationUtil {
    public enum USALegislationUser { OUTSIDE_USA, USA, CALIFORNIA_OR_OREGON, COLORADO, CTDEMDVA, IATENNTX, WITHOUT }

    /** When the states' privacy laws took effect (UTC). */
    public static final Long newJerseyLegislationTime = 1736899200000L, marylandLegislationTime = 1759276800000L,
            tennesseeLegislationTime = 1751328000000L, minnesotaLegislationTime = 1753920000000L;

    public static boolean isLegislationActive(Long since) {
        return System.currentTimeMillis() >= since;
    }

    /** The states of residence the user picks from, with their names. */
    public enum UsaStates {
        CALIFORNIA("California"), OREGON("Oregon"), COLORADO("Colorado"), MONTANA("Montana"), TEXAS("Texas"), UTAH("Utah"),
        CONNECTICUT("Connecticut"), DELAWARE("Delaware"), NEW_HAMPSHIRE("New Hampshire"), VIRGINIA("Virginia"),
        NEW_JERSEY("New Jersey"), MARYLAND("Maryland"), IOWA("Iowa"), NEBRASKA("Nebraska"), TENNESSEE("Tennessee"),
        MINNESOTA("Minnesota"), NON_LEGISLATION_STATE("Other state"), OUTSIDE_USA("Outside the USA"), USA("USA");

        public final String displayName;

        UsaStates(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    public static USALegislationUser a(Context context) {
        String country = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            country = telephony.getSimCountryIso();
            if (country == null || country.isEmpty()) country = telephony.getNetworkCountryIso();
        }
        if (country == null || country.isEmpty()) country = Locale.getDefault().getCountry();
        if (!"us".equalsIgnoreCase(country)) return USALegislationUser.OUTSIDE_USA;
        return "America/Los_Angeles".equals(TimeZone.getDefault().getID())
                ? USALegislationUser.CALIFORNIA_OR_OREGON : USALegislationUser.USA;
    }
}
