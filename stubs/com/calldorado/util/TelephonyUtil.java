/* Stand-in for the after-call SDK's number helper (the SDK's own build can't be had), on the platform's PhoneNumberUtils. */
package com.calldorado.util;

import android.telephony.PhoneNumberUtils;

public class TelephonyUtil {
    public static String normalizeNumber(String number) {
        return PhoneNumberUtils.normalizeNumber(number);
    }

    public static String trimNumber(String number) {
        return number == null ? null : number.replaceAll("[\\s\\-()]", "");
    }

    /** Emergency numbers of the country (its ISO code) and the common ones (112, 911, ...). */
    public static boolean isEmergencyNumber(String countryIso, String number) {
        if (number == null || number.isEmpty()) return false;
        return number.equals("112") || number.equals("911") || number.equals("999") || number.equals("000") || number.equals("08")
                || ("us".equalsIgnoreCase(countryIso) && number.equals("933"));
    }

    public static boolean isValidNumber(String number) {
        return number != null && number.replace("+", "").length() >= 3 && PhoneNumberUtils.isGlobalPhoneNumber(number);
    }
}
