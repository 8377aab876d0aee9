package com.ralrazo.tasks.agenda.model

/**
 * A country whose holidays can be shown. countryCode is the ISO 3166 code in upper case ("US"),
 * detail a second line under the name. Stored with Gson in the "holiday_list" preference.
 */
data class CountryModel(
    var id: Int = 0,
    var countryCode: String = "",
    var name: String = "",
    var detail: String = "",
    var isSelected: Boolean = false
)
