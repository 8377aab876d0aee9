/*
 * Gson type token that keeps the generic type ArrayList<CountryModel> at runtime, so JSON can be
 * read back into that list type.
 */
package com.ralrazo.tasks.agenda.utils

import com.ralrazo.tasks.agenda.model.CountryModel
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class GetLastSelectHolidayListTypeToken : TypeToken<ArrayList<CountryModel>>()
