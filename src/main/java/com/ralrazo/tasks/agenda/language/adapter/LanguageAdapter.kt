/*
 * Lists languages in a RecyclerView with a radio button per row and keeps a single selection. The
 * selection lives in the isSelected flags of the shared languages list: a tap on a row or on its
 * radio button clears every flag, sets the tapped one and redraws all rows from those flags. Row
 * views are looked up by id by hand, and a layout missing any of them makes view-holder creation
 * throw.
 */
package com.ralrazo.tasks.agenda.language.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.activity.LanguageActivity
import com.ralrazo.tasks.agenda.databinding.ItemLanguageBinding
import com.ralrazo.tasks.agenda.helper.setOnSafeClickListener
import com.ralrazo.tasks.agenda.language.model.Language

class LanguageAdapter(
    activity: LanguageActivity, val languages: ArrayList<Language>
) : RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemLanguageBinding) : RecyclerView.ViewHolder(binding.root)


    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.languageName.text = languages[position].name
        holder.binding.languageCode.text = languages[position].code
        // Checked state is read from the model on each bind, so a recycled row does not keep an
        // old check.
        holder.binding.radioButton.isChecked = languages[position].isSelected

        // Clearing all flags before setting one keeps at most one language selected, and
        // notifyDataSetChanged redraws every row so the old radio unchecks.
        holder.itemView.setOnSafeClickListener {
            languages.forEach {
                it.isSelected = false
            }
            languages[position].isSelected = true
            notifyDataSetChanged()
        }

        // The radio button gets the same handler, so tapping it directly selects the same way as
        // tapping the row.
        holder.binding.radioButton.setOnSafeClickListener {
            languages.forEach {
                it.isSelected = false
            }
            languages[position].isSelected = true
            notifyDataSetChanged()
        }
    }

    interface OnSelectLanguage {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)

        // missingId tracks the lookup in progress, so the exception names the first required view
        // that was not found.
        var missingId = R.id.radio_button
        val radioButton = ViewBindings.findChildViewById<RadioButton>(view, missingId)
        if (radioButton != null) {
            missingId = R.id.language_name
            val languageName = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (languageName != null) {
                missingId = R.id.language_code
                val languageCode = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (languageCode != null) {
                    return ViewHolder(
                        ItemLanguageBinding(view as LinearLayout, radioButton, languageName, languageCode)
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
