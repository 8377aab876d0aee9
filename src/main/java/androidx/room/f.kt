/*
 * Runs one action, chosen by an integer kind, on a single target captured at construction. invoke
 * casts the target to the type that kind needs and runs that branch. It returns a value read from
 * the target, a DAO or a new iterator, or Unit for branches run for their side effects. Kind 7
 * performs first-run setup for a splash screen: app language, the default event type, the first
 * day of the week and a home holiday country, each stored through PreferenceManager. Kinds 9 and
 * 10 rebuild a month or week view only when it is unlocked and has days.
 */
package androidx.room

import android.content.res.Resources
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.work.impl.utils.PreferenceUtils
import com.ralrazo.tasks.agenda.activity.MainActivity
import com.ralrazo.tasks.agenda.activity.SplashActivity
import com.ralrazo.tasks.agenda.database.entity.EventType
import com.ralrazo.tasks.agenda.eventlist.EventListFragment
import com.ralrazo.tasks.agenda.helper.JSONParser
import com.ralrazo.tasks.agenda.helper.UpdateEventTypeTask
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import com.ralrazo.tasks.agenda.model.CountryModel
import com.ralrazo.tasks.agenda.month.view.MonthViewWrapper
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import com.ralrazo.tasks.agenda.week.view.WeekViewWrapper
import com.brivono.allsdk.locationIntelligence.models.LocationDatabase_Impl
import java.util.Calendar
import java.util.Locale

/**
 * Runs one action chosen by kind against target. Target must have the type that kind casts it to,
 * or invoke throws ClassCastException. Any kind not listed returns target unchanged.
 */
class f(val target: Any?, val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            5 -> (target as PreferenceUtils).lastCancelAllTimeMillis
            7 -> {
                // The first system locale is read once and reused below for the first day of the
                // week and as the last fallback for the country code.
                val locale = Resources.getSystem().configuration.locales[0]
                // Locale string split on "_" without trailing empty parts, e.g. "en_US" -> ["en", "US"]
                val localeParts = Regex("_").split(locale.toString()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val activity = target as SplashActivity
                // Each code in this array is compared with the language part of the system locale.
                // On a match, the same index picks the name from the second array, so the two
                // arrays must keep the same length and order.
                val languageCodes = activity.resources.getStringArray(0x7F03000D)
                for (index in languageCodes.indices) {
                    val languageCode = languageCodes[index]
                    // The loop does not break, so a code listed twice rewrites the stored language
                    // and reapplies the locale each time, and the last match wins.
                    if (localeParts[0] == languageCode) {
                        PreferenceManager.prefEditor.putString("languageCode", languageCode).apply()
                        val languageName = activity.resources.getStringArray(0x7F03000C)[index]
                        PreferenceManager.prefEditor.putString("LanguageName", languageName).apply()
                        Utils.setAppLocale(activity)
                        // The chosen Locale becomes the JVM default and is also pushed into the
                        // activity's resource configuration, so strings loaded afterwards use that
                        // language.
                        val newLocale = Locale(languageCode)
                        Locale.setDefault(newLocale)
                        val resources = activity.resources
                        val configuration = resources.configuration
                        configuration.setLocale(newLocale)
                        resources.updateConfiguration(configuration, resources.displayMetrics)
                    }
                }
                // Id 1 is the default type that kind 13 of i excludes. i(activity) builds kind 6
                // of i, which records type "1" in PreferenceManager.
                val eventType = EventType(1L, "Regular event", ContextCompat.getColor(activity, 0x7F0600BE))
                val eventsHelper = activity.getEventsHelper()
                val onEventTypeInserted = i(activity)
                // The insert and the preference write sit in the same block, so the write follows
                // UpdateEventTypeTask and is skipped if that task throws.
                Utils.runInBackground {
                    UpdateEventTypeTask(eventsHelper, eventType, activity).invoke()
                    onEventTypeInserted.invoke(null)
                }
                // The week start comes from the system locale captured earlier, not from the newly
                // chosen app language.
                val firstDayOfWeek = Utils.toIsoDayOfWeek(Calendar.getInstance(locale).firstDayOfWeek)
                PreferenceManager.prefEditor.putInt("first_day_of_week", firstDayOfWeek).apply()
                // Every candidate code is upper-cased with Locale.ROOT, so matching does not shift
                // with the current locale's case rules.
                val telephonyManager = activity.getSystemService("phone") as TelephonyManager
                var countryCode = telephonyManager.simCountryIso.uppercase(Locale.ROOT)
                val networkCountryCode = telephonyManager.networkCountryIso.uppercase(Locale.ROOT)
                val countries = JSONParser.merged()
                // Fall back from the SIM country to the network country, then to the system locale
                if (countryCode.isEmpty()) {
                    if (networkCountryCode.isEmpty()) {
                        val country = locale.country
                        // For example, an empty SIM code and an empty network code with locale
                        // en_GB give "GB". A locale with no country leaves the code empty.
                        countryCode = if (!country.isNullOrEmpty()) {
                            locale.country.uppercase(Locale.ROOT)
                        } else {
                            ""
                        }
                    } else {
                        countryCode = networkCountryCode
                    }
                }
                var countryModel: CountryModel? = null
                // The first CountryModel whose code equals the detected one wins. An empty code
                // matches only an entry whose code is also empty.
                for (item in countries) {
                    if ((item as CountryModel).countryCode == countryCode) {
                        countryModel = item
                        break
                    }
                }
                // With no match, setHolidayList is not called. Otherwise it receives a one-element
                // list holding the match.
                if (countryModel != null) {
                    val holidayList = ArrayList<CountryModel>()
                    holidayList.add(countryModel)
                    PreferenceManager.setHolidayList(holidayList)
                }
                Unit
            }
            8 -> {
                val fragment = target as EventListFragment
                // The flag is cleared first. Only the flag changes when the fragment is detached
                // (activity null) or hosted by something other than MainActivity.
                fragment.hasScrolled = false
                val activity = fragment.activity
                if (activity is MainActivity) {
                    activity.refreshEvents()
                }
                Unit
            }
            9 -> {
                val wrapper = target as MonthViewWrapper
                // Skipped while locked or with no days. Otherwise the layout is torn down and
                // rebuilt before setData receives the days, so the data goes into a fresh layout.
                if (!wrapper.isLocked && !wrapper.days.isEmpty()) {
                    wrapper.clearLayout()
                    wrapper.buildLayout()
                    wrapper.binding.monthView.setData(wrapper.days, wrapper.clearBackground)
                }
                Unit
            }
            10 -> {
                val wrapper = target as WeekViewWrapper
                // Same guard as the month branch. The week view also receives the selected day
                // ahead of the days.
                if (!wrapper.isLocked && !wrapper.days.isEmpty()) {
                    wrapper.clearLayout()
                    wrapper.buildLayout()
                    val weekView = wrapper.binding.weekView
                    val days = wrapper.days
                    val clearBackground = wrapper.clearBackground
                    weekView.setData(wrapper.selectDay, days, clearBackground)
                }
                Unit
            }
            // Returns whatever the static factory on LocationDatabase_Impl builds for the given
            // instance.
            11 -> LocationDatabase_Impl.createLocationDao(target as LocationDatabase_Impl)
            // Kinds 12 and 13 build a fresh iterator on each call, so a single instance can be
            // invoked repeatedly.
            12 -> (target as Array<*>).iterator()
            13 -> (target as Iterable<*>).iterator()
            else -> target
        }
    }
}
