/*
 * Runs UI steps for AddEventsActivity, chosen by kind. Kind 0 focuses the title field. Kind 1
 * builds and shows a dialog listing the repeat options from R.array.a_repeat, with the first one
 * preselected. The list's RepeatIndexSelectListener and the dialog's Done button
 * (ActionClickListener) share one IntRef, so the index picked in the list is what Done reads. Any
 * other kind shows a banner ad when the device is online and no banner is visible yet, asking for
 * consent first in Europe time zones.
 */
package com.ralrazo.tasks.agenda.activity

import android.util.Log
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrazo.tasks.agenda.App
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.adepter.SelectingAdapter
import com.ralrazo.tasks.agenda.databinding.DialogSelectingBinding
import com.ralrazo.tasks.agenda.helper.isOnline
import com.ralrazo.tasks.agenda.model.Selecting
import com.ralrazo.tasks.agenda.utils.Utils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Ref

class AddEventsRunnable(val activity: AddEventsActivity, val kind: Int): Runnable{
    override fun run() {
        when(kind){
            0-> {
                activity.binding.titleEditText.requestFocus()
            }
            1->{
                // Holds the picked index: the list's listener writes it and the Done listener
                // reads it when the dialog is confirmed.
                val selecting=Ref.IntRef()
                val townCategories = ArrayList<Selecting>()
                val categories = activity.resources.getStringArray(R.array.a_repeat)

                for (b in categories.indices) {
                    // Only the first option starts out selected.
                    if (b == 0) {
                        val example = Selecting(categories[b], "", true)
                        townCategories.add(example)
                    } else {
                        val example = Selecting(categories[b], "", false)
                        townCategories.add(example)
                    }
                }

                val binding: DialogSelectingBinding =DialogSelectingBinding.inflate(
                    activity.layoutInflater)

                val mLayoutManager=LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager=mLayoutManager

                val builder =MaterialAlertDialogBuilder(activity)
                builder.setView(binding.rootLayout)
                builder.setTitle(activity.resources.getString(R.string.title_repeat_type))

                builder.setPositiveButton(activity.resources.getString(R.string.done), ActionClickListener(0, activity,selecting))
                // A null listener means the negative button only dismisses the dialog.
                builder.setNegativeButton(activity.resources.getString(R.string.candal), null)

                val dialog=builder.create()

                val repeatingEventEditCallback=RepeatIndexSelectListener(selecting)
                binding.recyclerView.adapter= SelectingAdapter(activity, townCategories,repeatingEventEditCallback)

                dialog.show()

            }

            else->{
                if (activity.isOnline()) {

                    // A visible ad layout means a banner is already shown, so no second request is
                    // made.
                    if (activity.binding.adLayout.isVisible) return


                    Log.i("bannerAdsHome", "onNetworkConnectionChanged: home 1 ")
                    // Consent is asked for only when Utils.isEuropeTimeZone() is true; other zones
                    // show the banner directly.
                    if (Utils.isEuropeTimeZone()) {
                        try {
                            App.consentManager!!.requestConsent(
                                activity, NetworkConsentListener(activity)
                            )
                        } catch (e: Exception) {
                            // If the consent request throws, including when App.consentManager is
                            // null, the banner is shown without consent.
                            activity.showBannerAd()
                        }

                    } else {
                        activity.showBannerAd()
                    }

                }

            }

        }

    }

}
