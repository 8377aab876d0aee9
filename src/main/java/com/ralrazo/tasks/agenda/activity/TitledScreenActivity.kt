package com.ralrazo.tasks.agenda.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.utils.PreferenceManager

/**
 * A plain titled screen for the settings entries whose screens hold nothing more (SettingsActivity
 * passes them nothing and expects nothing back); Back closes it.
 */
open class TitledScreenActivity(private val titleRes: Int) : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = TextView(this)
        title.setText(titleRes)
        val padding = (16 * resources.displayMetrics.density).toInt()
        title.setPadding(padding, padding, padding, padding)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(title)
        root.layoutDirection =
            if (PreferenceManager.getLanguageCode() == "ar") View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        setContentView(root)
    }
}
