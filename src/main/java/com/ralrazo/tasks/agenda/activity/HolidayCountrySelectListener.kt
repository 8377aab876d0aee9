package com.ralrazo.tasks.agenda.activity

import com.ralrazo.tasks.agenda.model.CountryModel

/**
 * Told by the holiday-country list (HolidayCheckListener) of each country checked or unchecked.
 */
interface HolidayCountrySelectListener {
    fun onSelect(model: CountryModel)
}
