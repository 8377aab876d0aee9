/*
 * Packs many unrelated one-argument callbacks into one function object. The constructor stores a
 * kind number, a target object and an optional argument, and invoke casts the target and the
 * incoming value to whatever types that kind expects. Kinds 3, 4 and 5 and the fallback branch run
 * database work on the SQLiteConnection passed in. Kinds 8 and 9 take an advertising-id lookup
 * result. The other kinds drive UI for a search screen, a language list, a time-zone list, an
 * event list or an attendee cursor. A kind paired with the wrong target only fails, with
 * ClassCastException, when invoke runs.
 */
package com.ralrazo.tasks.agenda.activity

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.SQLiteConnection
import com.ralrazo.tasks.agenda.adepter.TimeZoneAdapter
import com.ralrazo.tasks.agenda.database.dao.EventTypesDao_Impl
import com.ralrazo.tasks.agenda.database.dao.EventsDao_Impl
import com.ralrazo.tasks.agenda.database.entity.EventType
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.eventlist.EventListAdapter
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import com.ralrazo.tasks.agenda.helper.getIntColumn
import com.ralrazo.tasks.agenda.helper.getStringColumn
import com.ralrazo.tasks.agenda.language.adapter.LanguageAdapter
import com.ralrazo.tasks.agenda.model.CalendarDAVCalendar
import com.ralrazo.tasks.agenda.model.ListEvent
import com.ralrazo.tasks.agenda.month.model.Attendee
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import com.calldorado.configs.Configs
import com.calldorado.log.DebugLogger
import com.calldorado.stats.StatsReceiver
import com.calldorado.util.CampaignUtil
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.brivono.allsdk.locationIntelligence.models.LocationDao_Impl
import com.brivono.allsdk.locationIntelligence.models.LocationEntity
import java.util.TimeZone

// Shared one-argument callback; kind selects which target/argument pair it works on.
class ActionCallback (val kind : Int,val target: Any, val argument: Any?)  : (Any?) -> Any? {
    /**
     * Maps to kind i, with adapter as target and clickListener as argument; holderPosition is
     * accepted but not stored.
     */
    constructor(adapter: RecyclerView.Adapter<*>, holderPosition: Int, clickListener: Any?, i: Int) : this(i, adapter, clickListener)

    /**
     * The result depends on the kind: kinds 3 and 5 return the new row id, kinds 8 and 9 return
     * null, the fallback returns whatever its call yields, and every other kind falls through to
     * return Unit.
     */
    override fun invoke(p1: Any?): Any?  {
       when(kind){
           0 ->  {
               // p1 is one batch of matching events, and argument is the query text reused for the
               // wider lookup below. Unlike SearchResultsCallback, new hits are appended at the
               // end rather than inserted at the front.
               val found = p1 as ArrayList<Events>
                (target as EventsSearchActivity).apply {
                     // An earlier keystroke's results may arrive after a later one's: each hit is kept once.
                     searchResults.addAll(found.filter { event -> searchResults.none { it.id == event.id && it.startTs == event.startTs } })
                     // The merged hits are shown with filter mode 0 before deciding whether to
                     // search further.
                     filterResults(0, searchResults)
                    // Fewer than 30 hits starts a second lookup over 0..maxRangeEnd, with the
                    // range also written back to the activity fields. For example, 12 hits widen
                    // the search, while 30 or more do not. The second lookup's results go to
                    // SearchResultsCallback kind 2, which merges them and again uses mode 0.
                    if (searchResults.size < 30) {
                         rangeStart = 0L
                         rangeEnd =  maxRangeEnd
                                getEventsHelper().getEvents(
                             rangeStart,
                             rangeEnd, 0L, argument as String,
                            com.ralrazo.tasks.agenda.activity.SearchResultsCallback(this, 2)
                        )
                    }
                }

           }
           // Only the first selected language is used. It is saved under languageCode and
           // LanguageName, and with nothing selected no preference is written and no restart
           // happens.
           1 -> {
               (target as LanguageAdapter).apply {
                   val selectedLanguage =languages.firstOrNull { it.isSelected }
                   selectedLanguage?.let {
                       PreferenceManager.prefEditor.putString("languageCode",it.code).apply()
               PreferenceManager.prefEditor.putString("LanguageName",it.name).apply()
               (argument as LanguageActivity).apply {
                   // Applies the locale, records isSecondTime, then starts MainActivity with
                   // CLEAR_TASK plus NEW_TASK so the old back stack is dropped, and finishes this
                   // screen.
                   Utils.setAppLocale(this)
                   PreferenceManager.prefEditor.putBoolean(
                       "isSecondTime",
                       true
                   ).apply()
                   val intent = Intent(
                       this@apply,
                       MainActivity::class.java
                   )
                   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                   // SyncProgress=false is added only when the screen came from home; otherwise
                   // MainActivity gets no such extra.
                   if (fromHome) {
                       intent.putExtra("SyncProgress", false)
                   }
                   startActivity(intent)
                   finish()
               }

                   }
               }

           }
           // Hands the picked TimeZone back to the adapter's activity caller as the "result" extra
           // with RESULT_OK, then closes that activity.
           2 -> {
               (target as TimeZoneAdapter).apply {
                   val intent = Intent()
                   intent.putExtra("result", argument as TimeZone)
                   activity.apply {
                       setResult(Activity.RESULT_OK, intent)
                       finish()
                   }
               }
           }
           // Inserts the EventType from argument over the given connection and returns its new row
           // id.
           3 -> {
               val _stmt = p1 as SQLiteConnection
               (target as EventTypesDao_Impl).apply {
                   return __insertAdapter_com_ralrazo_tasks_agenda_database_entity_EventType_.insertAndReturnId(_stmt, argument as EventType)
               }

           }
           // Passes the whole EventType list to the adapter in one call. The adapter's result is
           // not returned, so invoke yields Unit.
           4 -> {
               val _stmt = p1 as SQLiteConnection
               (target as EventTypesDao_Impl).apply {
                   this.__deleteOrUpdateAdapter_com_ralrazo_tasks_agenda_database_entity_EventType_.handleMultiple(_stmt, argument as ArrayList<EventType>)
               }
           }
           // Same as kind 3, but for a single Events row.
           5 ->  {
               val _stmt = p1 as SQLiteConnection
               (target as EventsDao_Impl).apply {
                   return __insertAdapter_com_ralrazo_tasks_agenda_database_entity_Events_.insertAndReturnId(_stmt, argument as Events)
               }

           }
           // Forwards the clicked ListEvent to the adapter's onSelect listener.
           6 -> {
               (target as EventListAdapter).apply {
                   onSelect.onEventClick(argument as ListEvent)
               }
           }
           // Reads the attendee at the cursor's current row and appends it to the list passed as
           // argument. The cursor is not moved here.
           7 ->  {
               val c = p1 as Cursor
               (target as CalendarDAVCalendar).apply {
                   val name = c.getStringColumn("attendeeName") ?: ""
                   val email = c.getStringColumn("attendeeEmail") ?: ""
                   val status = c.getIntColumn("attendeeStatus")
                   val relationship = c.getIntColumn("attendeeRelationship")
                   // A missing name or email becomes an empty string. The attendee is flagged as
                   // the current account when its email equals this calendar's owner account.
                   val attendee = Attendee(name, email, email == this.ownerName,status, relationship)
                   (argument as ArrayList<Attendee>).add(attendee)
               }

           }
           // Takes the advertising-id result for the settings screen; a null Info changes nothing.
           // advertisingON is stored as the inverse of the limit-tracking flag, so limit enabled
           // saves false.
           8 ->{
               val info = p1 as AdvertisingIdClient.Info?
               val activity = target as com.calldorado.ui.settings.SettingsActivity
               activity.apply {
                   if(info !=null) {
                       val limitadtracking = !info.isLimitAdTrackingEnabled()
                       val mconfigs = argument as Configs
                       mconfigs.getAdConfig().save("advertisingON", limitadtracking, true, true)
                       // ad_personalization_disable is sent only when the ads settings were opened
                       // from this screen and tracking is limited.
                       if (activity.adSettingsOpened && info.isLimitAdTrackingEnabled()) {
                           StatsReceiver.broadcastStats(activity, "ad_personalization_disable", null)
                       }

                   }
               }
               return null
           }
           // Takes the same lookup result for Configs. The id and the advertisingON flag are saved
           // only when Info is non-null, but the referral is logged either way.
           9  -> {
               val info= p1 as AdvertisingIdClient.Info?
               val activity = target as Configs
               activity.apply {
                   if (info != null) {
                       val config = getAdConfig()
                       // The id is kept in advertisingId and persisted under "advertisingID" before
                       // it is logged.
                       config.advertisingId=info.getId()
                       config.save("advertisingID",config.advertisingId,true,false)
                       getAdConfig().save("advertisingON",!info.isLimitAdTrackingEnabled(),true,true)
                       DebugLogger.debug(
                           "CampaignUtil",
                           "getAdvertisingID = ${getAdConfig().advertisingId}"
                       )
                       DebugLogger.debug(
                           "CampaignUtil",
                           "getAdvertisingON = ${getAdConfig().isAdvertisingOn()}"
                       )

                   } else {
                       DebugLogger.debug("CampaignUtil", "AdvertisingIdClient.Info = null")
                   }

                   val builder = StringBuilder("cfg.getGooglePlayReferral() = ")
                   DebugLogger.debug("CampaignUtil", builder.append(getAccountConfig().googlePlayReferral).toString())
                   // The referral listener fires only when one was supplied and the stored Play
                   // referral is non-empty, whether or not Info was null.
                   val referrerListener = argument as CampaignUtil.ReferralListener?
                   if (referrerListener != null && !TextUtils.isEmpty(getAccountConfig().googlePlayReferral)) {
                               referrerListener.onReferralDone()
                   }
               }
               return null
           }
           else -> {
               // Any other kind treats target as LocationDao_Impl and argument as LocationEntity,
               // passes them with the connection to LocationDao_Impl.b, and returns its result.
               val _stmt = p1 as SQLiteConnection
               return LocationDao_Impl.b(target as LocationDao_Impl, argument as LocationEntity, _stmt)
           }
       }
        return Unit
    }
}
