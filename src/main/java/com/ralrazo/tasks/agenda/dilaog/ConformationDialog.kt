/*
 * Shows a two-button confirmation dialog, laid out right to left when the stored language code is
 * "ar". onCreate fills the texts and gives each button a DialogButtonListener, which calls back
 * through onSelect and then dismisses the dialog. A message equal to the privacy_policy string is
 * replaced by a two-part text whose second part opens the privacy policy.
 */
package com.ralrazo.tasks.agenda.dilaog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.databinding.ConformationDialogBinding
import com.ralrazo.tasks.agenda.helper.openPrivacyPolicy
import com.ralrazo.tasks.agenda.utils.PreferenceManager

class ConformationDialog(
    val activity: Activity,
    val title: String,
    val message: String,
    val cancelText: String,
    val okText: String,
) :
    Dialog(
        activity,
        2132018447
    ) {
    lateinit var binding: ConformationDialogBinding

    /**
     * Assign this before any click: DialogButtonListener reads it, and reading an unassigned
     * lateinit property throws.
     */
    lateinit var onSelect: OnSelect

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window = window!!
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        binding = ConformationDialogBinding.inflate(layoutInflater).also {
            it.root.layoutDirection =
                if (PreferenceManager.getLanguageCode() == "ar") View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        }

        setContentView(binding.root)


        binding.apply {
            tvTitle.text = title
            if (message == activity.resources.getString(R.string.privacy_policy)) {

                // The parts are joined by one space, so the span below starts at the first part's
                // length plus one; a 14-character first part links indexes 15 to the end.
                val text =
                    "${activity.resources.getString(R.string.privacy_policy)} ${activity.resources.getString(R.string.privacy_policy_second)}"

                val ss = SpannableString(text)

                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        activity.openPrivacyPolicy()
                    }
                }

                // only the second part of the text is clickable
                ss.setSpan(
                    clickableSpan,
                    activity.resources.getString(R.string.privacy_policy).length + 1,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                tvMsg.setText(ss)
                // Without this the ClickableSpan receives no touches.
                tvMsg.movementMethod = LinkMovementMethod.getInstance()
            } else

                tvMsg.text = message
            // The braceless else covers only the tvMsg line, so the button setup from here runs in
            // both branches.
            btnCancel.text = cancelText
            btnOk.text = okText
            // Index 0 maps cancel to onNegativeButtonClick; index 1 maps OK to
            // onPositiveButtonClick.
            btnCancel.setOnClickListener(
                DialogButtonListener(
                    this@ConformationDialog, index = 0
                )
            )
            btnOk.setOnClickListener(
                DialogButtonListener(
                    this@ConformationDialog,
                    index = 1
                )
            )


        }

    }

    interface OnSelect {
        fun onPositiveButtonClick()
        fun onNegativeButtonClick()
    }
}
