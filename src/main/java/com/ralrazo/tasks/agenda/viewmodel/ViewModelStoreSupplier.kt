/*
 * Wraps a HolidayCountriesActivity as a no-argument function that returns its ViewModelStore, read
 * from the activity on each invocation.
 */
package com.ralrazo.tasks.agenda.viewmodel

import androidx.lifecycle.ViewModelStore

import com.ralrazo.tasks.agenda.activity.HolidayCountriesActivity



/**
 * Supplies the ViewModelStore of the given activity.
 */
internal class ViewModelStoreSupplier(private val activity: HolidayCountriesActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
