/*
 * Runs one holiday-country screen action, chosen by caseIndex, which is fixed at construction. p1
 * is cast to what that action receives: the loaded country list, the back-press callback or the
 * clicked view. The list path sorts the countries and binds them to one HolidayCountyAdapter,
 * which is created on first load and reused afterwards. The search paths swap the title and search
 * icon for the search field and keyboard. The save path stores activity.selectedCountries,
 * refreshes notifications and then closes the screen.
 */
package com.ralrazo.tasks.agenda.activity

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrazo.tasks.agenda.adepter.HolidayCountyAdapter
import com.ralrazo.tasks.agenda.helper.hide
import com.ralrazo.tasks.agenda.helper.hideSoftInput
import com.ralrazo.tasks.agenda.helper.refreshNotifications
import com.ralrazo.tasks.agenda.helper.show
import com.ralrazo.tasks.agenda.model.CountryModel
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.google.gson.Gson

class HolidayCountriesCallback(val activity: HolidayCountriesActivity, val caseIndex : Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) : Unit{
        when(caseIndex)
        {
            0->{
                var countryModels = ArrayList(p1 as List<CountryModel>)
                activity.countries = countryModels
                activity.binding.recyclerView.layoutManager = LinearLayoutManager(activity.applicationContext)
                // Selected countries come first, then countries are ordered by name; for example,
                // unselected B, selected C and selected A become A, C, B.
                activity.countries = ArrayList(
                    activity.countries!!.sortedWith(
                        compareByDescending<CountryModel> { it.isSelected }.thenBy { it.name }
                    )
                )
                // The adapter is built only on the first load; later loads give it the new list
                // and redraw every row through notifyDataSetChanged.
                if (activity.adapter == null) {
                    activity.adapter = HolidayCountyAdapter(activity,
                        activity.countries!!,
                        activity.selectedCountries,
                        HolidayCountriesActivity.CountrySelectListener(activity)
                    )
                    activity.binding.recyclerView.adapter = activity.adapter
                } else {
                    activity.adapter!!.countries = activity.countries!!
                    activity.adapter!!.notifyDataSetChanged()
                }
                activity.binding.loadingView.hide()
            }
            1->{
                var callback = p1 as OnBackPressedCallback
                // While the search field has focus, back collapses the search UI to the title
                // instead of leaving; only a back press without that focus closes the activity.
                if (activity.binding.etSearchCountry.isFocused) {
                    hideSoftInput(activity)
                    activity.binding.ivClear.hide()
                    activity.binding.etSearchCountry.hide()
                    activity.binding.ivSearch.show()
                    activity.binding.tvTitle.show()
                    activity.binding.etSearchCountry.clearFocus()
                } else {

                    activity.finish()
                }
            }
            2->{
                var view = p1 as View
                // Sends the click through the back dispatcher, so registered back callbacks handle
                // it as they would a system back press.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            3->{
                var view = p1 as View
                // The previous selection is read before setHolidayList overwrites it and is kept
                // under last_holiday_list as JSON, with an empty list stored as an empty string. A
                // serialization failure is only printed, and the new list is still saved.
                val previousHolidayList = PreferenceManager.getSelectHolidayList()
                try {
                    val json1 = if (previousHolidayList.isEmpty()) "" else Gson().toJson(previousHolidayList)
                    PreferenceManager.prefEditor.putString("last_holiday_list", json1).apply()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                PreferenceManager.setHolidayList(activity.selectedCountries)
                activity.refreshNotifications()
                activity.finish()
            }
            4->{
                var view = p1 as View
                activity.binding.etSearchCountry.show()
                activity.binding.ivSearch.hide()
                activity.binding.tvTitle.hide()
                activity.binding.etSearchCountry.requestFocus()
                val d = activity.binding.etSearchCountry
                activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                d.requestFocus()
                // Posting delays showSoftInput until the focus and visibility changes queued above
                // have been processed on the UI thread.
                d.post(Runnable {
                    val inputMethodManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(d, InputMethodManager.SHOW_IMPLICIT)
                })
            }
            else->{
                var view = p1 as View
                activity.binding.etSearchCountry.text?.clear()
                activity.binding.ivClear.hide()
            }
        }

        return Unit
    }
}
