/*
 * Holds the user's call-screen settings (missed, completed, dismissed and unknown calls,
 * tutorials, dark mode) as a SettingsList, stored in SharedPreferences as a JSON array. A single
 * shared instance comes from getInstance. Its constructor loads the saved items and appends a
 * missing dark-mode item, or writes defaults when nothing was saved. Getters look items up by
 * CallTypeSetting, and setters change state and then call saveSettings, which rewrites the whole
 * list. applyPhoneStatePermission adds or removes flag 1 on the four call types according to the
 * phone-state permission.
 */
package com.calldorado.ui.settings;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.log.DebugLogger;
import com.calldorado.permissions.PermissionUtil;
import com.calldorado.ui.settings.data_models.CallTypeSetting;
import com.calldorado.ui.settings.data_models.FlagSet;
import com.calldorado.ui.settings.data_models.SettingFlag;
import com.calldorado.ui.settings.data_models.SettingItem;
import com.calldorado.ui.settings.data_models.SettingsList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsHandler
{
	/**
	 * Being volatile lets the double-checked locking in getInstance publish a fully built handler
	 * to other threads.
	 */
	public static volatile SettingsHandler instance;
	public SettingsList settings;
	public Context context;

	/**
	 * A null context makes the constructor return at once, leaving settings and context null.
	 * getInstance never calls it with null.
	 */
	public SettingsHandler(Context context)
	{
		if (context == null)
		{
			return;
		}
		this.context = context;
		int version = SettingsList.version;
		SharedPreferences sharedPref = context.getSharedPreferences("cdo_user_settings_pref",
				Context.MODE_PRIVATE);

		JSONArray arr;
		try
		{
			// On first run the stored value is the empty default, which makes the JSONArray
			// constructor throw. arr then becomes null, and the defaults below are written.
			arr = new JSONArray(sharedPref.getString("user_settings_key", ""));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			arr = null;
		}

		SettingsList loaded = new SettingsList();
		if (arr != null && arr.length() > 0)
		{
			for (int i = 0; i < arr.length(); i++)
			{
				try
				{
					// Each entry is parsed on its own, so a malformed entry is logged and skipped
					// while the rest still load.
					loaded.add(SettingItem.fromJson(arr.getJSONObject(i)));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		settings = loaded;

		// A nonempty saved list is kept as loaded; only the dark-mode check below may change it.
		if (!settings.isEmpty())
		{
			// Saved lists from before dark mode existed get the setting appended
			boolean darkModeSetting = false;
			for (SettingItem si : (Iterable<SettingItem>) settings)
			{
				if (si.settingType.type.equals("DarkMode"))
				{
					darkModeSetting = true;
					break;
				}
			}

			if (!darkModeSetting)
			{
				// The appended item is saved straight away, so the next load finds it.
				settings.add(new SettingItem(new CallTypeSetting("DarkMode"), false, new SettingFlag(-1), false));
				saveSettings();
			}
			return;
		}

		// Nothing saved yet: store the defaults
		settings.add(new SettingItem(new CallTypeSetting("MissedCalls"), true, new SettingFlag(-1), true));
		settings.add(new SettingItem(new CallTypeSetting("CompletedCalls"), true, new SettingFlag(-1), true));
		settings.add(new SettingItem(new CallTypeSetting("DismissedCalls"), true, new SettingFlag(-1), true));
		settings.add(new SettingItem(new CallTypeSetting("UnknownCalls"), true, new SettingFlag(-1), true));
		settings.add(new SettingItem(new CallTypeSetting("tutorials"), true, new SettingFlag(-1), true));

		// The five entries above are built with both booleans true, while dark mode is built with
		// both false. Flag -1 is the no-flag value that hasMissedCallsFlag tests for.
		settings.add(new SettingItem(new CallTypeSetting("DarkMode"), false, new SettingFlag(-1), false));
		saveSettings();
	}

	/**
	 * Returns null if called with a null context before any instance exists. Once the instance is
	 * created, every call returns it, and the context passed later is ignored.
	 */
	public static SettingsHandler getInstance(Context context)
	{
		if (instance == null && context != null)
		{
			synchronized (SettingsHandler.class)
			{
				if (instance == null)
				{
					instance = new SettingsHandler(context);
				}
			}
		}
		return instance;
	}


	public final boolean isDismissedCallsOn()
	{
		SettingItem tmp = settings.findByType(new CallTypeSetting("DismissedCalls"));
		// A missing item counts as on, so a list without this type still reports it enabled. All
		// the is...On getters follow this rule.
		return tmp == null || tmp.state;
	}

	public final void setMissedCallsOn(boolean on)
	{
		SettingItem tmp = settings.findByType(new CallTypeSetting("MissedCalls"));
		// Setters save even when the type is missing, which rewrites the list unchanged.
		if (tmp != null)
		{
			tmp.state = on;
		}
		saveSettings();
	}


	public final SettingFlag getDismissedCallsFlag()
	{
		SettingItem tmp = settings.findByType(new CallTypeSetting("DismissedCalls"));
		// Unlike the is...On getters, the flag getters have no null check, so a list lacking this
		// type throws NullPointerException.
		return tmp.flagList.getFlag();
	}


	public final boolean isUnknownCallsOn()
	{
		SettingItem tmp = settings.findByType(new CallTypeSetting("UnknownCalls"));
		return tmp == null || tmp.state;
	}


	public final SettingFlag getUnknownCallsFlag()
	{
		SettingItem tmp = settings.findByType(new CallTypeSetting("UnknownCalls"));
		return tmp.flagList.getFlag();
	}

	public final SettingFlag getCompletedCallsFlag()
	{
		SettingItem tmp = settings.findByType(new CallTypeSetting("CompletedCalls"));
		return tmp.flagList.getFlag();
	}


	public final void setUnknownCallsOn(boolean on)
	{
		SettingItem tmp = settings.findByType(new CallTypeSetting("UnknownCalls"));
		if (tmp != null)
		{
			tmp.state = on;
		}
		saveSettings();
	}

	public final boolean hasMissedCallsFlag()
	{
		SettingItem tmp = settings.findByType((new CallTypeSetting("MissedCalls")));
		// True means getFlag returned something other than the -1 placeholder. For example, it can
		// return the 1 that applyPhoneStatePermission adds when the permission is missing.
		return tmp.flagList.getFlag().value != -1;
	}

	public final boolean allDisabled()
	{
		// Gives the same result as noneEnabled; both are the opposite of hasAnyEnabled.
		return !isDismissedCallsOn() && !isMissedCallsOn() && !isCompletedCallsOn() && !isUnknownCallsOn();
	}


	public final void applyPhoneStatePermission()
	{
		// Granting READ_PHONE_STATE removes flag 1 from the four call types, and a missing
		// permission adds flag 1 to each.
		boolean granted = PermissionUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE);


		if (granted)
		{
			// removeFlag does not save; the single saveSettings call at the end stores all four
			// changes together.
			removeFlag(new CallTypeSetting("MissedCalls"), new SettingFlag(1));
			removeFlag(new CallTypeSetting("CompletedCalls"), new SettingFlag(1));
			removeFlag(new CallTypeSetting("DismissedCalls"), new SettingFlag(1));
			removeFlag(new CallTypeSetting("UnknownCalls"), new SettingFlag(1));

			SettingItem tmp = settings.findByType((new CallTypeSetting("MissedCalls")));
			// Each call type then gets the -1 placeholder added, although removeFlag already
			// refills an emptied set with -1.
			tmp.addFlag(new SettingFlag(-1));

			tmp = settings.findByType((new CallTypeSetting("CompletedCalls")));
			tmp.addFlag(new SettingFlag(-1));

			tmp = settings.findByType((new CallTypeSetting("DismissedCalls")));
			tmp.addFlag(new SettingFlag(-1));

			tmp = settings.findByType((new CallTypeSetting("UnknownCalls")));
			tmp.addFlag(new SettingFlag(-1));

		}
		else
		{
			SettingItem tmp = settings.findByType((new CallTypeSetting("MissedCalls")));
			tmp.addFlag(new SettingFlag(1));

			tmp = settings.findByType((new CallTypeSetting("CompletedCalls")));
			tmp.addFlag(new SettingFlag(1));

			tmp = settings.findByType((new CallTypeSetting("DismissedCalls")));
			tmp.addFlag(new SettingFlag(1));

			tmp = settings.findByType((new CallTypeSetting("UnknownCalls")));
			tmp.addFlag(new SettingFlag(1));

		}
		saveSettings();
	}

	/**
	 * Does not persist anything, so callers must call saveSettings afterwards. A type missing from
	 * the list throws NullPointerException.
	 */
	public final void removeFlag(CallTypeSetting type, SettingFlag flag)
	{
		SettingItem tmp = settings.findByType(type);

		FlagSet fls = tmp.flagList;
		fls.remove(Integer.valueOf(flag.value));
		// Refilling with -1 means this method never leaves a flag set empty.
		if (fls.isEmpty())
		{
			fls.addFlag(new SettingFlag(-1));
		}
	}


	public final void setCompletedCallsOn(boolean on)
	{
		SettingItem tmp = settings.findByType(new CallTypeSetting("CompletedCalls"));
		if (tmp != null)
		{
			tmp.state = on;
		}
		saveSettings();
	}

	public final boolean isCompletedCallsOn()
	{
		SettingItem tmp = settings.findByType(new CallTypeSetting("CompletedCalls"));
		return tmp == null || tmp.state;
	}

	public final boolean isDarkModeOn()
	{
		SettingItem tmp = settings.findByType(new CallTypeSetting("DarkMode"));
		// A missing dark-mode item counts as on, even though the defaults create it off.
		return tmp == null || tmp.state;

	}

	public final boolean hasAnyEnabled()
	{
		// The bitwise | evaluates all four getters without short-circuiting. The result equals
		// !noneEnabled().
		return isMissedCallsOn() | isCompletedCallsOn() | isDismissedCallsOn() | isUnknownCallsOn();

	}

	public final boolean noneEnabled()
	{
		return !isDismissedCallsOn()
				&& !isMissedCallsOn()
				&& !isCompletedCallsOn()
				&& !isUnknownCallsOn();

	}

	public final void setDismissedCallsOn(boolean on)
	{
		SettingItem tmp = settings.findByType(new CallTypeSetting("DismissedCalls"));
		if (tmp != null)
		{
			tmp.state = on;
		}
		saveSettings();
	}

	public final SettingFlag getMissedCallsFlag()
	{
		SettingItem tmp = settings.findByType(new CallTypeSetting("MissedCalls"));
		return tmp.flagList.getFlag();
	}

	public final void saveSettings()
	{
		int version = SettingsList.version;

		// Uses the same file and key the constructor reads, so each save replaces the whole stored
		// list.
		SharedPreferences sharedPref = context.getSharedPreferences("cdo_user_settings_pref",
				Context.MODE_PRIVATE);

		JSONArray arr = new JSONArray();
		for (SettingItem s : (Iterable<SettingItem>) settings)
		{
			// Each item becomes
			// {"typeObj":{"type":...},"state":...,"flagList":[...],"enabled":...}, which the
			// constructor reads back through SettingItem.fromJson. Each put has its own try block,
			// so a failing field is dropped while the others are still written.
			JSONObject item = new JSONObject();
			try
			{
				CallTypeSetting settingType = s.settingType;
				JSONObject typeObj = new JSONObject();
				try
				{
					typeObj.put("type", settingType.type);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				item.put("typeObj", typeObj);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			try
			{
				item.put("state", s.state);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			try
			{
				item.put("flagList", s.flagList.toJsonArray());
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			try
			{
				item.put("enabled", s.enabled);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			DebugLogger.debug("IPJ", item.toString());
			arr.put(item);
		}

		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so no success result is returned.
		sharedPref.edit().putString("user_settings_key", arr.toString()).apply();
		DebugLogger.debug("bsp", "saveListAsJson: " + arr.toString());
	}

	@Override
	public final String toString()
	{
		return "\nSettingsHandler {"
				+ "\n  " + settings.toString()
				+ "\n}";
	}

	public final boolean isMissedCallsOn()
	{
		SettingItem tmp = settings.findByType(new CallTypeSetting("MissedCalls"));
		return tmp == null || tmp.state;

	}
}
