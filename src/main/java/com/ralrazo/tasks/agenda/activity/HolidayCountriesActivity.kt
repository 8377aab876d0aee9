/*
 * Shows a searchable list of countries where the user picks the ones to use for holidays. onCreate
 * starts the view model's country load and routes list updates, back presses and button clicks
 * through HolidayCountriesCallback objects, each told apart by a number. It also starts tracking
 * the keyboard height. filterQuery narrows the countries by name and writes the result into the
 * adapter. CountrySelectListener edits selectedCountries as rows are toggled and shows Done only
 * while that list differs from the saved one.
 */
package com.ralrazo.tasks.agenda.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.ralrazo.tasks.agenda.adepter.HolidayCountyAdapter
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.countries.CountriesViewModel
import com.ralrazo.tasks.agenda.databinding.ActivityHolidayCountriesBinding
import com.ralrazo.tasks.agenda.helper.setOnSafeClickListener
import com.ralrazo.tasks.agenda.model.CountryModel
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.young508.keyboardheight.HeightProvider
import com.young508.keyboardheight.ImeHeightListener

import kotlin.LazyThreadSafetyMode

class HolidayCountriesActivity : BaseActivity() {
    var adapter: HolidayCountyAdapter? = null
    /**
     * NONE skips locking, so the binding must only be touched from the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityHolidayCountriesBinding.inflate(layoutInflater)
    }
    private val viewModel: CountriesViewModel by viewModels()
    /**
     * The full list that filterQuery searches; filtering never changes it, only the adapter's
     * copy.
     */
    var countries = ArrayList<CountryModel>()
    var selectedCountries = ArrayList<CountryModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Results arrive later through the countryList observer attached below.
        viewModel.loadCountryListWithFlag()

        // Arabic gets a right-to-left layout and every other language code gets left-to-right;
        // this is set before setContentView.
        binding.root.layoutDirection =
            if (PreferenceManager.getLanguageCode() == "ar") android.util.LayoutDirection.RTL else {
                android.util.LayoutDirection.LTR
            }
        setContentView(binding.root)

        // Keep the content clear of the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.llcMain) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Each HolidayCountriesCallback gets this activity and a number: 1 for the back press, 2
        // to 5 for the four buttons and 0 for the list observer.
        onBackPressedDispatcher.addCallback(onBackPressed = HolidayCountriesCallback(this, 1))
        binding.ivBack.setOnSafeClickListener(HolidayCountriesCallback(this, 2))
        binding.btnDone.setOnSafeClickListener(HolidayCountriesCallback(this, 3))
        binding.ivCancel.setOnSafeClickListener(HolidayCountriesCallback(this, 4))
        binding.ivClear.setOnSafeClickListener(HolidayCountriesCallback(this, 5))
        binding.etSearchCountry.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.ivClear.visibility =
                    if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                // A null or empty query passes "", which every name contains, so the whole list
                // comes back.
                if (s.isNullOrEmpty()) {
                    filterQuery("")
                } else {
                    filterQuery(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // The working selection starts as the saved list, so Done stays hidden until something
        // changes.
        selectedCountries =  PreferenceManager.getSelectHolidayList()
        viewModel.countryList.observe(this, HolidayCountriesCallback(this, 0))

        val heightProvider = HeightProvider(this)
        // Registered as a lifecycle observer so the provider follows this activity's lifecycle.
        lifecycle.addObserver(heightProvider)

        heightProvider.setHeightListener(object : ImeHeightListener {
            override fun imeHeightChanged(height: Int) {
                // Changing layoutParams.height in place does not trigger a layout, so both
                // containers are asked to lay out again.
                binding.viewNavBar.layoutParams.height = height
                binding.llcMain.requestLayout()
                binding.clMain.requestLayout()

            }
        })
        // Runs HeightProviderRunnable on the main thread 200 ms after onCreate returns.
        handler.postDelayed(
            HeightProviderRunnable(this, heightProvider, 2),
            200
        )
    }

    private val handler: Handler = Handler(Looper.getMainLooper())
    override fun onDestroy() {
        super.onDestroy()
        // The null token removes every pending callback, so the delayed runnable cannot run after
        // destruction.
        handler.removeCallbacksAndMessages(null)
    }

    class CountrySelectListener(private val activity: HolidayCountriesActivity) :
        HolidayCountyAdapter.OnSelect {
        override fun indexSelect(model: CountryModel) {
            if (model.isSelected) {
                // Countries are matched by code, not by object identity, so the same country is never
                // added twice.
                if (!activity.selectedCountries.any { it.countryCode == model.countryCode }) {
                    activity.selectedCountries.add(element = model)
                }
            } else {
                // Only the first entry with a matching code is removed. Nothing happens when none
                // matches.
                activity.selectedCountries.firstOrNull { it.countryCode == model.countryCode }
                    ?.let { activity.selectedCountries.remove(it) }
            }
            // ArrayList equality compares elements in order, so Done shows whenever the contents
            // or order differ from the saved list.
            activity.binding.btnDone.visibility =
                if (activity.selectedCountries == PreferenceManager.getSelectHolidayList()) View.GONE else View.VISIBLE
            // adapter!! throws if the adapter has not been set yet.
            activity.adapter!!.selected = activity.selectedCountries

        }
    }

    /**
     * Matching is a case-insensitive substring test, so "an" matches both "Spain" and "Japan".
     */
    private fun filterQuery(text: String) {
        try {
            val filteredList = ArrayList<CountryModel>()
            countries.forEach {
                if (it.name.lowercase().contains(text.lowercase())) filteredList.add(it)
            }

            // On no match only the not-found view changes, and the adapter keeps its previous
            // rows.
            if (filteredList.isEmpty()) {
                binding.recyclerView.visibility = View.GONE
                binding.rlSearchResultNotFound.visibility = View.VISIBLE
            } else {
                // Selected entries come first, then the rest sorted by name. For example, a selected
                // "Spain" sorts before an unselected "Austria".
                filteredList.sortWith(
                    compareByDescending<CountryModel> { it.isSelected }.thenBy { it.name }
                )

                binding.recyclerView.visibility = View.VISIBLE
                binding.rlSearchResultNotFound.visibility = View.GONE
                val countyAdapter = adapter!!
                // The adapter gets a fresh copy, and notifyDataSetChanged then redraws every row.
                countyAdapter.countries = ArrayList(filteredList)
                countyAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
