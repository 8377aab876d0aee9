/*
 * Shows a searchable list of time zones and lets the user pick one. The list comes from
 * getAllTimeZones when the activity is constructed and is passed to TimeZoneAdapter. Typing in the
 * search field rebuilds the adapter's list from that full copy, and shows a no-result message
 * instead of the list when nothing matches. The keyboard height from HeightProvider resizes a
 * spacer view, and two posts on handler5 run 200 ms after onCreate; onDestroy clears that handler
 * so they cannot run afterwards.
 */
package com.ralrazo.tasks.agenda.activity

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrazo.tasks.agenda.adepter.TimeZoneAdapter
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.databinding.ActivitySelectingBinding
import com.ralrazo.tasks.agenda.helper.getAllTimeZones
import com.ralrazo.tasks.agenda.helper.setOnSafeClickListener
import com.ralrazo.tasks.agenda.helper.setVisible
import com.ralrazo.tasks.agenda.model.MyTimeZone
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.young508.keyboardheight.HeightProvider
import com.young508.keyboardheight.ImeHeightListener
import java.util.ArrayList
import java.util.TimeZone

class SelectingActivity : BaseActivity() {

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySelectingBinding.inflate(layoutInflater)
    }
    private lateinit var adapter: TimeZoneAdapter

    /**
     * Holds the full unfiltered list. Each search filters this list rather than the adapter's
     * current one, so deleting characters widens the results again.
     */
    private val timeZones: ArrayList<MyTimeZone> = getAllTimeZones()

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView. 1 is right-to-left for the Arabic code; 0 is left-to-right.
        binding.root.layoutDirection = if (PreferenceManager.getLanguageCode() == "ar") 1 else 0
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.ivBack.setOnSafeClickListener(SelectingClickListener(this, 0))

        binding.ivClear.setOnSafeClickListener(SelectingClickListener(this, 1))


        binding.rvTimeZones.layoutManager = LinearLayoutManager(this)

        adapter = TimeZoneAdapter(this, timeZones, object : TimeZoneAdapter.OnSelect {
            override fun onSelect(id: String) {
                // The picked zone goes back to the caller as the "result" extra.
                ActionCallback(2, adapter, TimeZone.getTimeZone(id)).invoke(null)
            }

        })
        binding.rvTimeZones.adapter = adapter

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    try {
                        // Case-insensitive substring match on either the zone's display name or
                        // its city name, so an empty query matches every zone.
                        // TimeZone.getTimeZone falls back to GMT for an unknown id, so such a zone
                        // is matched on GMT's display name.
                        val filteredList = timeZones.filter { zone ->
                            TimeZone.getTimeZone(zone.id).displayName.lowercase()
                                .contains(s.toString().lowercase())
                                    ||
                                    zone.cityName.lowercase()
                                        .contains(s.toString().lowercase())
                        }
                        // A fresh copy is assigned and the whole adapter is rebound.
                        adapter.timeZones = ArrayList(filteredList)
                        adapter.notifyDataSetChanged()

                        // Exactly one of the list and the no-result message is visible after each
                        // change.
                        binding.rvTimeZones.setVisible(filteredList.isNotEmpty())
                        binding.tvNoResult.setVisible(filteredList.isEmpty())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The clear icon shows only while the field holds text.
                binding.ivClear.setVisible(s != null && s.isNotEmpty())
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })

        val provider = HeightProvider(this)
        lifecycle.addObserver(provider)
        provider.setHeightListener(object : ImeHeightListener {
            override fun imeHeightChanged(height: Int) {
                // The spacer takes the keyboard's height, which keeps the list bottom above the
                // keyboard.
                binding.keyboardSpace.layoutParams.height = height
                binding.main.requestLayout()
            }

        })
        handler5.postDelayed(HeightProviderRunnable(this, provider, 3), 200)

        // Open the keyboard on the search field
        handler5.postDelayed({
            binding.etSearch.requestFocus()
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.etSearch, InputMethodManager.SHOW_IMPLICIT)
        }, 200)


    }

    /**
     * Initialised during construction, so it already exists when onCreate posts to it, even though
     * it is declared below.
     */
    private val handler5 = Handler(Looper.getMainLooper())

    override fun onDestroy() {
        super.onDestroy()
        // Removes both pending 200 ms posts, so they never touch the views of a destroyed
        // activity.
        handler5.removeCallbacksAndMessages(null)
    }



}
