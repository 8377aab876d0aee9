/*
 * Keeps a screen's country list in LiveData and fills it from JSONParser.merged() on an IO
 * coroutine tied to the ViewModel's lifetime. Observers read countryList, isLoading and isError,
 * and loadCountryListWithFlag posts the list and then sets both flags to false.
 */
package com.ralrazo.tasks.agenda.countries

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralrazo.tasks.agenda.helper.JSONParser
import com.ralrazo.tasks.agenda.model.CountryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CountriesViewModel : ViewModel() {

    private val repository = CountriesRepositery()
    val countryList = MutableLiveData<List<CountryModel>>()

    val isLoading = MutableLiveData<Boolean>(false)
    val isError = MutableLiveData<Boolean>(false)

    fun loadCountryListWithFlag() {
        // postValue is needed because this block runs off the main thread; the three values reach
        // observers later, on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            countryList.postValue(JSONParser.merged())
            isLoading.postValue(false)
            isError.postValue(false)
        }
    }
}
