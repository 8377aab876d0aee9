/* Stand-in for the after-call SDK's texts (the SDK's own build can't be had): the English texts its screens read. */
package com.calldorado.translations;

import android.content.Context;

public class Translations {
    private static final Translations INSTANCE = new Translations();
    public String notificationTitle = "Identifying caller";
    public String searchingText = "Searching...";
    public String unknownText = "Unknown caller.";
    public String usaLegislationYesDoNotSellBtn = "Yes, do not sell my data";

    public static Translations getInstance(Context context) {
        return INSTANCE;
    }
}
