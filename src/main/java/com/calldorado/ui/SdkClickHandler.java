package com.calldorado.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.view.View;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.configs.Iyi;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.dialogs.DialogHandler;
import com.calldorado.ui.news.NewsCardLayout;
import com.calldorado.ui.news.data.NewsItemKotlin;
import com.calldorado.ui.settings.RYC;
import com.calldorado.ui.settings.SettingsActivity;
import com.calldorado.ui.settings.adapters.d57;
import com.calldorado.ui.settings.data_models.Aar;
import com.calldorado.ui.settings.data_models.IPJ;
import com.calldorado.ui.settings.data_models.SettingFlag;
import com.calldorado.ui.settings.e;
import com.calldorado.ui.shared_wic_aftercall.viewpager.WicAftercallViewPager;
import com.calldorado.ui.shared_wic_aftercall.viewpager.pages.cards_page.CardsViewPage;
import com.calldorado.util.IntentUtil;
import com.calldorado.util.PermissionsUtil;
import com.google.android.material.tabs.TabLayout;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The after-call SDK's click listener, shared by several of its screens (moved out of the app's agenda-list
 * listener, where it was parked). action picks the branch, and target and argument are cast to the types that
 * branch expects, so a mismatched pair throws ClassCastException at click time.
 */
public final class SdkClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object argument;

    public SdkClickHandler(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String eventName;
        Object argument = this.argument;
        Object target = this.target;
        // Any action outside 1 to 5 falls to the default branch, which expects a CardsViewPage
        // target and a String argument.
        switch (this.action) {
            case 1:
                TimePickerDialog timePickerDialog = DialogHandler.b;
                SettingsActivity settingsActivity = (SettingsActivity) ((e) target).b;
                settingsActivity.l0.setChecked(true);
                // For every item, the value of SettingFlag(0) is removed from its flag set. A set
                // left empty gets SettingFlag(-1), so no set ends up with no flag at all.
                Iterator it = settingsActivity.n.b.iterator();
                while (it.hasNext()) {
                    Aar flagSet = ((IPJ) it.next()).d;
                    SettingFlag settingFlag = new SettingFlag(0);
                    flagSet.getClass();
                    flagSet.remove(Integer.valueOf(settingFlag.b));
                    if (flagSet.isEmpty()) {
                        flagSet.e(new SettingFlag(-1));
                    }
                }
                RYC settingsHandler = settingsActivity.n;
                settingsHandler.b(true);
                settingsHandler.m(true);
                settingsHandler.r(true);
                settingsHandler.g(true);
                PermissionsUtil.a(settingsActivity, true);
                Configs configs = CalldoradoApplication.d(settingsActivity).b;
                // Acceptance is written to the config store, to the condition map passed to
                // Calldorado.a, and to optin_prefs below. Keep all three in step when changing
                // one.
                configs.d().e("acceptedConditions", "eula,privacy", true, true);
                Iyi config = configs.d();
                config.v = true;
                Boolean bool = Boolean.TRUE;
                config.e("first_time_dialog_shown", bool, true, false);
                HashMap hashMap = new HashMap();
                hashMap.put(Calldorado.Condition.EULA, bool);
                hashMap.put(Calldorado.Condition.PRIVACY_POLICY, bool);
                Calldorado.a(settingsActivity, hashMap);
                String[] strArr = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_CONTACTS", "android.permission.ACCESS_COARSE_LOCATION"};
                // Requests all three permissions as soon as one of them is missing
                for (int i = 0; i < 3; i++) {
                    if (ContextCompat.checkSelfPermission(settingsActivity, strArr[i]) != 0) {
                        // 58 is the request code handed back to the activity's
                        // onRequestPermissionsResult. The break keeps the whole array to a single
                        // request.
                        ActivityCompat.requestPermissions(settingsActivity, strArr, 58);
                        break;
                    }
                }
                settingsActivity.m();
                settingsActivity.t();
                // commit() writes synchronously, and the two keys use separate edits, so this is
                // two disk writes. The dialog passed as argument is dismissed only after every
                // step above has run.
                SharedPreferences sharedPreferences = settingsActivity.getSharedPreferences("optin_prefs", 0);
                sharedPreferences.edit().putBoolean("optin_eula_accepted", true).commit();
                sharedPreferences.edit().putBoolean("optin_pp_accepted", true).commit();
                ((Dialog) argument).dismiss();
                return;
            case 2:
                int dialogConstant = com.calldorado.ui.dialogs.RYC.q;
                com.calldorado.ui.dialogs.RYC dialog = (com.calldorado.ui.dialogs.RYC) target;
                dialog.getClass();
                ((com.calldorado.ui.dialogs.RYC.RYC_2) argument).b(dialog);
                return;
            case 3:
                int layoutConstant = NewsCardLayout.u;
                NewsCardLayout newsCardLayout = (NewsCardLayout) target;
                newsCardLayout.getClass();
                IntentUtil.h(newsCardLayout.l, ((NewsItemKotlin) argument).g);
                return;
            case 4:
                // The holder's b is checked before the callback receives the adapter position.
                // That position is NO_POSITION (-1) if the holder is no longer bound.
                d57.RYC stateViewHolder = (d57.RYC) target;
                stateViewHolder.b.setChecked(true);
                ((androidx.room.c) argument).invoke(Integer.valueOf(stateViewHolder.getBindingAdapterPosition()));
                return;
            case 5:
                String pagerConstant = WicAftercallViewPager.t;
                WicAftercallViewPager wicAftercallViewPager = (WicAftercallViewPager) target;
                wicAftercallViewPager.getClass();
                CharSequence tabText = ((TabLayout.Tab) argument).getText();
                // A tab with no text reports nothing.
                if (tabText != null) {
                    String tabName = tabText.toString();
                    // Tab text must match a page name exactly. Any other text maps to an empty
                    // name, which the blank check below drops.
                    if (tabName.equals("CardsViewPage")) {
                        eventName = "aftercall_click_card_list";
                    } else if (tabName.equals("SmsMessageViewPage")) {
                        eventName = "aftercall_click_sms";
                    } else if (tabName.equals("ReminderViewPage")) {
                        eventName = "aftercall_click_reminder";
                    } else {
                        eventName = tabName.equals("MoreViewPage") ? "aftercall_click_showmore" : "";
                    }
                    // Only report the click when the event name is not blank
                    boolean isBlank = true;
                    // An empty name has length 0, so the loop never runs and isBlank stays true.
                    int length = eventName.length();
                    int index = 0;
                    while (index < length) {
                        int codePointAt = eventName.codePointAt(index);
                        if (Character.isWhitespace(codePointAt)) {
                            index += Character.charCount(codePointAt);
                        } else {
                            isBlank = false;
                            break;
                        }
                    }
                    if (!isBlank) {
                        StatsReceiver.o(wicAftercallViewPager.b, eventName, null);
                        return;
                    }
                    return;
                }
                return;
            default:
                CardsViewPage.e((CardsViewPage) target, (String) argument, view);
                return;
        }
    }
}
