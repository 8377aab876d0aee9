package com.ralrazo.tasks.agenda.activity

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.c
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.ads.ADS
import com.ralrazo.tasks.agenda.ads.AdEventListener
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.databinding.ActivityLanguageBinding
import com.ralrazo.tasks.agenda.helper.hide
import com.ralrazo.tasks.agenda.helper.setOnSafeClickListener
import com.ralrazo.tasks.agenda.helper.show
import com.ralrazo.tasks.agenda.language.adapter.LanguageAdapter
import com.ralrazo.tasks.agenda.language.model.Language
import com.ralrazo.tasks.agenda.utils.PreferenceManager

/**
 * Language choice, the last first-run step and the drawer's language entry. Done saves the
 * choice through ActionCallback kind 1, which applies the locale and opens MainActivity.
 */
class LanguageActivity : BaseActivity() {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityLanguageBinding.inflate(layoutInflater) }

    /**
     * True when a language was already chosen before this screen opened, i.e. it was opened from
     * the main screen rather than on the first run.
     */
    var fromHome: Boolean = false

    lateinit var adapter: LanguageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromHome = PreferenceManager.isSecondTime()
        binding.root.layoutDirection =
            if (PreferenceManager.getLanguageCode() == "ar") View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Names and codes are parallel arrays; the stored code marks the current choice.
        val names = resources.getStringArray(R.array.language_names)
        val codes = resources.getStringArray(R.array.language_codes)
        val current = PreferenceManager.getLanguageCode()
        val languages = ArrayList<Language>()
        for (index in codes.indices) {
            languages.add(Language(names[index], codes[index], codes[index] == current))
        }
        adapter = LanguageAdapter(this, languages)
        binding.rvLanguages.layoutManager = LinearLayoutManager(this)
        binding.rvLanguages.adapter = adapter

        binding.ivBack.setOnClickListener { c(this, 6).invoke(it) }
        binding.btnDone.setOnSafeClickListener {
            ActionCallback(1, adapter, this@LanguageActivity).invoke(null)
        }

        ADS.getInstance().loadLanguageBanner(this, binding.adContainer, BannerListener(this))
    }

    /**
     * Shows the banner space when the banner loaded, hides it otherwise.
     */
    class BannerListener(private val activity: LanguageActivity) : AdEventListener {
        override fun onShow() {
            activity.binding.adContainer.show()
        }

        override fun onFailed() {
            activity.binding.adContainer.hide()
        }
    }
}
