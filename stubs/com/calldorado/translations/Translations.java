/* Stand-in for the after-call SDK's texts (the SDK's own build can't be had): the English texts its screens read. */
package com.calldorado.translations;

import android.content.Context;

public class Translations {
    private static final Translations INSTANCE = new Translations();
    public String notificationTitle = "Identifying caller";
    public String searchingText = "Searching...";
    public String unknownText = "Unknown caller.";
    public String usaLegislationYesDoNotSellBtn = "Yes, do not sell my data";
    // the settings screen's dialogs (issue 17)
    public String cancel = "Cancel";
    public String close = "Close";
    public String reportIssueTitle = "Report an issue";
    public String reportIssueParagraph1 = "Something wrong with the caller information after your calls?";
    public String reportIssueParagraph2 = "Tell us what happened, on which call and when.";
    public String reportIssueParagraph3 = "Your client ID is added so that we can find your report.";
    public String reportIssueButton = "Report";
    public String adPersonalizationTitle = "Ad personalisation";
    public String adPersonalizationMessage = "Ads can be chosen by your interests. You can limit this in your phone's ads settings.";
    public String adPersonalizationButton = "Ads settings";
    public String deleteDataTitle = "Delete your data and content";
    public String deleteDataMessage = "This deletes the caller information and call data kept on this phone and your acceptance of the terms, and turns the caller screen off after every call until you reactivate it.";
    public String deleteDataButton = "Delete";

    public static Translations getInstance(Context context) {
        return INSTANCE;
    }
}
