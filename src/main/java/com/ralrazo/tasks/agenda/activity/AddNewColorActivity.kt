package com.ralrazo.tasks.agenda.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.databinding.ActivityAddNewColorBinding
import com.ralrazo.tasks.agenda.helper.setOnSafeClickListener
import com.ralrazo.tasks.agenda.helper.showToast
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils

/**
 * Settings' add-colour screen: a named colour joins the palette (Utils.getPaletteColors), so the
 * add-event form's colour row and the manage-colours screen offer it. Save refuses an empty name,
 * a name the palette has, and a value that is no colour.
 */
class AddNewColorActivity : BaseActivity() {

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityAddNewColorBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.root.layoutDirection =
            if (PreferenceManager.getLanguageCode() == "ar") View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        setContentView(binding.root)
        binding.ivBack.setOnSafeClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.btnSave.setOnSafeClickListener { save() }
    }

    private fun save() {
        val name = binding.etColorName.text.toString().trim()
        val color = try {
            Color.parseColor(binding.etColorValue.text.toString().trim())
        } catch (e: RuntimeException) {
            null
        }
        when {
            name.isEmpty() -> showToast(getString(R.string.color_name_empty))
            name in Utils.getPaletteColors(this) -> showToast(getString(R.string.color_name_taken))
            color == null -> showToast(getString(R.string.color_value_invalid))
            else -> {
                PreferenceManager.addColor(name, color)
                finish()
            }
        }
    }
}
