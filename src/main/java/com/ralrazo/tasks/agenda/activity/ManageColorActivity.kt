package com.ralrazo.tasks.agenda.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrazo.tasks.agenda.adepter.ColorSelectingAdapter
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.database.entity.EventType
import com.ralrazo.tasks.agenda.databinding.ActivityManageColorBinding
import com.ralrazo.tasks.agenda.helper.getEventTypesDao
import com.ralrazo.tasks.agenda.helper.setOnSafeClickListener
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils

/**
 * Settings' manage-colours screen: the palette that events and event types take, with the colour
 * of the local event type (the one new local events get) selected. A tap makes that palette colour
 * the type's colour, which the type's events without a colour of their own are drawn in.
 */
class ManageColorActivity : BaseActivity() {

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityManageColorBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.root.layoutDirection =
            if (PreferenceManager.getLanguageCode() == "ar") View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        setContentView(binding.root)
        binding.ivBack.setOnSafeClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.rvColors.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val typeId = PreferenceManager.preferences.getLong("last_used_local_event_type_id", 1L)
        Utils.runInBackground {
            val type = getEventTypesDao().getById(typeId)
            if (type != null) runOnUiThread { showColors(type) }
        }
    }

    private fun showColors(type: EventType) {
        val names = Utils.getPaletteColors(this)
        binding.rvColors.adapter = ColorSelectingAdapter(this, names, type.color, object : ColorSelectingAdapter.OnSelect {
            override fun indexSelect(index: Int) {
                type.color = Utils.getCalendarColor(this@ManageColorActivity, names[index])
                Utils.runInBackground { getEventTypesDao().insertOrUpdate(type) }
                showColors(type)
            }
        })
    }
}
