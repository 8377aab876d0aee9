/*
 * Handles clicks on the location-permission screen, with caseIndex fixed at construction choosing
 * the action for the view the instance is attached to. The actions request the permissions in
 * activity.requiredPermissions, switch between the details and summary layouts, move on through
 * navigateNext, or open the privacy policy or an external opt-out page.
 */
package com.ralrazo.tasks.agenda.activity

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import com.ralrazo.tasks.agenda.helper.openPrivacyPolicy
import com.brivono.allsdk.LocationSDK

class LocationPermissionClickListener(val activity: LocationPermissionActivity, val caseIndex : Int) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        when(caseIndex)
        {
            0->{
                // Launch errors are printed, and the user stays on this screen.
                try {
                    activity.permissionLauncher.launch(
                        activity.requiredPermissions.toTypedArray()
                    )
                } catch (e: Exception) {
                    e.printStackTrace() // Log the error
                }
            }
            1->{
                activity.binding.detailsLayout.visibility = View.VISIBLE
                activity.binding.summaryLayout.visibility = View.GONE
            }
            2->{
                activity.binding.detailsLayout.visibility = View.GONE
                activity.binding.summaryLayout.visibility = View.VISIBLE

            }
            3->{
                activity.locationSDK
                // navigateNext runs after the try block, so a failed preferences initialization is
                // only logged and does not stop the move to the next screen.
                try {
                    LocationSDK.preferencesManager.initialize()

                    Log.e("LocationSDK", "Outlogic SDK initialized successfully.")
                    Log.i("LocationSDK", "All third-party SDKs initialized successfully.")
                } catch (e: Exception) {
                    Log.e("LocationSDK", "Error initializing third-party SDKs: ${e.message}")
                }
                activity.navigateNext()
            }
            4->{
                activity.navigateNext()
            }
            5->{
                activity.openPrivacyPolicy()
            }
            else->{
                // Opens the opt-out form in whichever app handles ACTION_VIEW for that web
                // address.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://outlogic.io/opt-out-form/")))
            }
        }
    }
}
