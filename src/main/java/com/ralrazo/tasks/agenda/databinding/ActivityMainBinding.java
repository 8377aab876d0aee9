/*
 * Binds the activity_main tree, whose root is a DrawerLayout holding the drawer entries and two
 * included sub-layouts. bind looks up each plain view directly. The two included roots are found
 * as plain Views and handed to the nested binding classes, which read their own children. Lookups
 * run in a fixed order, the first missing id ends the search with an exception naming it, and the
 * finished binding keeps the nested bindings as fields. Callers then reach views inside the
 * included layouts through layoutHome and mainContent, not through this class.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;

/**
 * activity_main: the drawer (date header, the four calendar views, calendars, sync, share, rate,
 * settings, language, holidays, notifications) around the home screen (layoutHome) and the sync progress strip (mainContent).
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Returned by getRoot; typed DrawerLayout, so a caller gets drawer methods without casting.
     */
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final TextView buttonMenu;

    /**
     * Same object as rootView: bind passes the root into both slots, since findChildViewById does
     * not match the view it starts from.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    /**
     * A binding for the included home layout, not a view; its root is the view found under
     * R.id.layoutHome.
     */
    @NonNull
    public final LayoutHomeBinding layoutHome;

    /**
     * Nested binding for the included layout with id mainContent, built the same way as
     * layoutHome.
     */
    @NonNull
    public final ContentMainBinding mainContent;

    @NonNull
    public final LinearLayoutCompat navAccounts;

    @NonNull
    public final LinearLayoutCompat navEvents;

    @NonNull
    public final LinearLayoutCompat navLanguage;

    @NonNull
    public final LinearLayoutCompat navMonth;

    @NonNull
    public final LinearLayoutCompat navRate;

    @NonNull
    public final LinearLayoutCompat navSettings;

    @NonNull
    public final LinearLayoutCompat navShare;

    @NonNull
    public final LinearLayoutCompat navSync;

    @NonNull
    public final LinearLayoutCompat navWeek;

    @NonNull
    public final LinearLayoutCompat navYear;

    /**
     * Text view found under R.id.textViewdate; the id keeps this exact spelling.
     */
    @NonNull
    public final TextView textViewdate;

    /**
     * Holidays and notifications come last in the constructor and in bind, after textViewdate.
     */
    @NonNull
    public final LinearLayoutCompat navHolidays;

    @NonNull
    public final LinearLayoutCompat navNotifications;

    /**
     * The argument order must match the single call in bind, where drawerLayout, layoutHome and
     * mainContent sit between buttonMenu and the nav entries.
     */
    private ActivityMainBinding(@NonNull DrawerLayout rootView,
                                @NonNull TextView buttonMenu,
                                @NonNull DrawerLayout drawerLayout,
                                @NonNull LayoutHomeBinding layoutHome,
                                @NonNull ContentMainBinding mainContent,
                                @NonNull LinearLayoutCompat navAccounts,
                                @NonNull LinearLayoutCompat navEvents,
                                @NonNull LinearLayoutCompat navLanguage,
                                @NonNull LinearLayoutCompat navMonth,
                                @NonNull LinearLayoutCompat navRate,
                                @NonNull LinearLayoutCompat navSettings,
                                @NonNull LinearLayoutCompat navShare,
                                @NonNull LinearLayoutCompat navSync,
                                @NonNull LinearLayoutCompat navWeek,
                                @NonNull LinearLayoutCompat navYear,
                                @NonNull TextView textViewdate,
                                @NonNull LinearLayoutCompat navHolidays,
                                @NonNull LinearLayoutCompat navNotifications) {
        this.rootView = rootView;
        this.buttonMenu = buttonMenu;
        this.drawerLayout = drawerLayout;
        this.layoutHome = layoutHome;
        this.mainContent = mainContent;
        this.navAccounts = navAccounts;
        this.navEvents = navEvents;
        this.navLanguage = navLanguage;
        this.navMonth = navMonth;
        this.navRate = navRate;
        this.navSettings = navSettings;
        this.navShare = navShare;
        this.navSync = navSync;
        this.navWeek = navWeek;
        this.navYear = navYear;
        this.textViewdate = textViewdate;
        this.navHolidays = navHolidays;
        this.navNotifications = navNotifications;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so the root gets no layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens just after, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        // A break from any check jumps past the return to the throw, with id holding the lookup
        // that failed.
        missingId: {
            id = R.id.buttonMenu;
            TextView buttonMenu = ViewBindings.findChildViewById(rootView, id);
            if (buttonMenu == null) {
                break missingId;
            }

            id = R.id.layoutHome;
            // Fetched as a plain View because only its id is checked here; its children are read
            // by the nested bind below.
            View layoutHomeView = ViewBindings.findChildViewById(rootView, id);
            if (layoutHomeView == null) {
                break missingId;
            }
            // Called only after the null check, so the nested bind always gets a real view; any
            // exception it raises is not caught here and leaves this bind as it is.
            LayoutHomeBinding layoutHome = LayoutHomeBinding.bind(layoutHomeView);

            id = R.id.mainContent;
            View mainContentView = ViewBindings.findChildViewById(rootView, id);
            if (mainContentView == null) {
                break missingId;
            }
            // Same two-step pattern as layoutHome: null check on the included root, then the
            // nested bind.
            ContentMainBinding mainContent = ContentMainBinding.bind(mainContentView);

            id = R.id.navAccounts;
            LinearLayoutCompat navAccounts = ViewBindings.findChildViewById(rootView, id);
            if (navAccounts == null) {
                break missingId;
            }

            id = R.id.navEvents;
            LinearLayoutCompat navEvents = ViewBindings.findChildViewById(rootView, id);
            if (navEvents == null) {
                break missingId;
            }

            id = R.id.navLanguage;
            LinearLayoutCompat navLanguage = ViewBindings.findChildViewById(rootView, id);
            if (navLanguage == null) {
                break missingId;
            }

            id = R.id.navMonth;
            LinearLayoutCompat navMonth = ViewBindings.findChildViewById(rootView, id);
            if (navMonth == null) {
                break missingId;
            }

            id = R.id.navRate;
            LinearLayoutCompat navRate = ViewBindings.findChildViewById(rootView, id);
            if (navRate == null) {
                break missingId;
            }

            id = R.id.navSettings;
            LinearLayoutCompat navSettings = ViewBindings.findChildViewById(rootView, id);
            if (navSettings == null) {
                break missingId;
            }

            id = R.id.navShare;
            LinearLayoutCompat navShare = ViewBindings.findChildViewById(rootView, id);
            if (navShare == null) {
                break missingId;
            }

            id = R.id.navSync;
            LinearLayoutCompat navSync = ViewBindings.findChildViewById(rootView, id);
            if (navSync == null) {
                break missingId;
            }

            id = R.id.navWeek;
            LinearLayoutCompat navWeek = ViewBindings.findChildViewById(rootView, id);
            if (navWeek == null) {
                break missingId;
            }

            id = R.id.navYear;
            LinearLayoutCompat navYear = ViewBindings.findChildViewById(rootView, id);
            if (navYear == null) {
                break missingId;
            }

            id = R.id.textViewdate;
            TextView textViewdate = ViewBindings.findChildViewById(rootView, id);
            if (textViewdate == null) {
                break missingId;
            }

            // The last two lookups follow textViewdate, so if both textViewdate and navHolidays
            // are missing, textViewdate is the one reported.
            id = R.id.navHolidays;
            LinearLayoutCompat navHolidays = ViewBindings.findChildViewById(rootView, id);
            if (navHolidays == null) {
                break missingId;
            }

            id = R.id.navNotifications;
            LinearLayoutCompat navNotifications = ViewBindings.findChildViewById(rootView, id);
            if (navNotifications == null) {
                break missingId;
            }

            // rootView is cast to DrawerLayout twice, so a layout with another top-level type
            // fails here with ClassCastException rather than the missing-view message.
            return new ActivityMainBinding((DrawerLayout) rootView, buttonMenu, (DrawerLayout) rootView, layoutHome, mainContent, navAccounts, navEvents, navLanguage, navMonth, navRate, navSettings, navShare, navSync, navWeek, navYear, textViewdate, navHolidays, navNotifications);
        }
        // Reached only by a break: id still holds the failed lookup, and the message names it in
        // the form package:id/navSync.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
