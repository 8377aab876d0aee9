package com.ralrazo.tasks.agenda.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

import com.ralrazo.tasks.agenda.activity.HolidayCountriesActivity



/**
 * Supplies the default CreationExtras of the given activity.
 */
internal class CreationExtrasSupplier(private val activity: HolidayCountriesActivity) : Function0<CreationExtras> {
    /**
     * Fetched from the activity on every call, not captured when the supplier is built.
     */
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
