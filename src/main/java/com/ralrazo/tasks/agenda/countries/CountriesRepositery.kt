/*
 * Declares an empty class; CountriesViewModel constructs one but calls nothing on it.
 */
package com.ralrazo.tasks.agenda.countries

class CountriesRepositery
