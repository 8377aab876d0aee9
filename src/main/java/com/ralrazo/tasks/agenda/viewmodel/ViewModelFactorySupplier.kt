/*
 * Wraps a HolidayCountriesActivity as a no-argument function that returns the activity's default
 * ViewModelProvider.Factory, read afresh on each invocation.
 */
package com.ralrazo.tasks.agenda.viewmodel

import androidx.lifecycle.ViewModelProvider

import com.ralrazo.tasks.agenda.activity.HolidayCountriesActivity



/**
 * Supplies the default ViewModelProvider.Factory of the given activity.
 */
internal class ViewModelFactorySupplier(private val activity: HolidayCountriesActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
