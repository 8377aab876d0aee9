/*
 * Routes activity-result, task-success and consent-failure callbacks to different screens, using
 * the integer kind to pick a branch and casting target to the type that branch expects.
 * onActivityResult stores a picked time zone for kind 5, handles a location permission result for
 * 6, checks overlay permission for 10, and handles a settings location result for any other kind.
 * onSuccess passes the value to a MainActivityCallback whatever the kind. The caller must pair
 * each kind with a target of the matching type, or the cast throws ClassCastException.
 */
package androidx.compose.foundation.text.input.internal

import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ralrazo.tasks.agenda.activity.AddEventsActivity
import com.ralrazo.tasks.agenda.activity.LocationPermissionActivity
import com.ralrazo.tasks.agenda.activity.MainActivityCallback
import com.ralrazo.tasks.agenda.activity.OverlayActivity
import com.ralrazo.tasks.agenda.activity.SettingsActivity
import com.ralrazo.tasks.agenda.ads.GoogleMobileAdsConsentManager
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import java.util.TimeZone

/**
 * Shared callback adapter: [kind] selects which listener behaviour is applied to [target].
 */
class b(
    val target: Any?,
    val kind: Int
) :
    ActivityResultCallback<Any?>,
    OnSuccessListener<Any?>,
    ConsentInformation.OnConsentInfoUpdateFailureListener {

  override fun onActivityResult(value: Any?) {
    when (kind) {
      5 -> {
        val result = value as ActivityResult
        // A resultCode of -1 is Activity.RESULT_OK, so a cancelled pick leaves the stored zone
        // unchanged.
        if (result.resultCode == -1) {
          // A successful result must carry an intent whose "result" extra is a TimeZone, or this
          // line or the cast below throws.
          val data = result.data!!
          val zone = data.getSerializableExtra("result") as TimeZone
          val activity = target as AddEventsActivity
          activity.timeZone = zone
          activity.binding.timeZoneText.text = activity.timeZone.displayName
        }
      }
      6 -> {
        val grantRes = value as Map<*, *>
        grantRes.values.contains(false)
        val activity = target as LocationPermissionActivity
        // navigateNext() runs whether or not permission was granted. Location is only switched on when
        // it was.
        if (activity.hasLocationPermissions()) {
          activity.preferencesManager.setLocationOn(true)
          activity.locationSDK.startAutoLocationUpdates()
        }
        activity.navigateNext()
      }
      10 -> {
        val result = value as ActivityResult
        result.resultCode
        if (!Settings.canDrawOverlays(target as OverlayActivity)) {
          result.resultCode
        }
      }
      else -> {
        val activity = target as SettingsActivity
        // Any kind other than 5, 6 or 10 lands here, so target must be a SettingsActivity.
        if (activity.hasLocationPermissions()) {
          activity.onLocationPermissionGranted()
        } else {
          // When permission is denied, the switch is turned off and the preference saved as off,
          // so the UI and the stored setting agree.
          activity.binding.switchLocation.isChecked = false
          activity.preferencesManager.setLocationOn(false)
        }
      }
    }
  }

  /**
   * The error is ignored, and gathering is still reported complete so the listener can go on.
   */
  override fun onConsentInfoUpdateFailure(error: FormError) {
    (target as GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener).consentGatheringComplete()
  }

  override fun onSuccess(value: Any?) {
    when (kind) {
      7 -> (target as MainActivityCallback).invoke(value)
      8 -> (target as MainActivityCallback).invoke(value)
      else -> (target as MainActivityCallback).invoke(value)
    }
  }
}
