package androidx.compose.foundation.text.input.internal

import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.c
import androidx.compose.runtime.snapshots.h
import androidx.core.view.accessibility.AccessibilityViewCommand
import com.android.volley.Response
import com.android.volley.VolleyError
import com.applovin.impl.tl
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.appvestor.adssdk.ads.manager.AdManager
import com.ralrazo.tasks.agenda.activity.AddEventsActivity
import com.ralrazo.tasks.agenda.activity.LocationPermissionActivity
import com.ralrazo.tasks.agenda.activity.MainActivityCallback
import com.ralrazo.tasks.agenda.activity.OverlayActivity
import com.ralrazo.tasks.agenda.activity.SettingsActivity
import com.ralrazo.tasks.agenda.ads.GoogleMobileAdsConsentManager
import com.calldorado.configs.Aar
import com.calldorado.migration.cdo7.bsp
import com.calldorado.stats.PeriodicDauTutelaWorker
import com.calldorado.stats.PeriodicDauUmlautWorker
import com.calldorado.ui.news.RYC
import com.calldorado.ui.news.data.III
import com.calldorado.ui.news.db.NewsRepositoryKotlin
import com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page.ReminderViewPage
import com.calldorado.ui.views.custom.DateTimePicker
import com.calldorado.util.workmanagers.CalldoradoCommunicationWorker
import com.facebook.GraphResponse
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.ModelManager
import com.facebook.gamingservices.ContextChooseDialog
import com.facebook.gamingservices.ContextCreateDialog
import com.facebook.gamingservices.ContextSwitchDialog
import com.facebook.gamingservices.cloudgaming.DaemonRequest
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.widget.ProfilePictureView
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import java.io.File
import java.util.TimeZone

/**
 * Shared callback adapter: [kind] selects which listener behaviour is applied to [target].
 */
class b(
    val target: Any?,
    val kind: Int
) :
    TextFieldState.NotifyImeListener,
    ObserverHandle,
    Function<Any?, Any?>,
    com.applovin.impl.sdk.c.b,
    AppLovinSdk.SdkInitializationListener,
    ActivityResultCallback<Any?>,
    OnSuccessListener<Any?>,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    OnCompleteListener<Any?>,
    bsp,
    NewsRepositoryKotlin.OnGetTopicWithNewsComplete,
    DateTimePicker.OnDateChangeListener,
    Response.ErrorListener,
    FileDownloadTask.Callback,
    DaemonRequest.Callback,
    LoginClient.OnCompletedListener,
    ImageRequest.Callback,
    SynchronizationGuard.CriticalSection<Any?>,
    AccessibilityViewCommand {

  /**
   * Wrapping a Function2 always fixes kind to 1, so it takes the default branch of each kind
   * switch.
   */
  constructor(function: Function2<*, *, *>) : this(function, 1)

  override fun a(item: com.applovin.impl.sdk.c.a) {
    com.applovin.impl.sdk.d.d(target as com.applovin.impl.sdk.d, item)
  }

  override fun apply(input: Any?): Any? {
    return com.applovin.impl.sdk.ad.b.V(target as com.applovin.impl.sdk.ad.d, input as tl)
  }

  override fun b(dateMillis: Long) {
    ReminderViewPage.a(target as ReminderViewPage, dateMillis)
  }

  /**
   * A null list sends nothing to the callback. An empty list, or a first element that is not III,
   * throws, and the catch hands the callback an empty list instead.
   */
  override fun c(list: List<*>?) {
    val callback = target as RYC.Aar
    try {
      val topic = list?.get(0) as III?
      if (topic != null) {
        callback.a(topic.b)
      }
    } catch (e: Exception) {
      callback.a(ArrayList())
    }
  }

  /**
   * kind 5 handles the time zone picker, 6 the location permission request, 10 the overlay check,
   * and any other kind the settings screen.
   */
  override fun d(value: Any?) {
    when (kind) {
      5 -> {
        val result = value as ActivityResult
        // -1 is Activity.RESULT_OK. A cancelled pick leaves the current time zone untouched.
        if (result.resultCode == -1) {
          // A RESULT_OK result without an intent, or without a "result" extra, throws here.
          val data = result.data!!
          val zone = data.getSerializableExtra("result") as TimeZone
          val activity = target as AddEventsActivity
          activity.timeZone = zone
          activity.binding.tvTimeZone.text = activity.timeZone.displayName
        }
      }
      6 -> {
        val grantRes = value as Map<*, *>
        grantRes.values.contains(false)
        val activity = target as LocationPermissionActivity
        // proceed() runs whether or not permission was granted. Location is only switched on when
        // it was.
        if (activity.hasLocationPermission()) {
          activity.preferences.setLocationEnabled(true)
          activity.locationHelper.fetchLocation()
        }
        activity.proceed()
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
        if (activity.hasLocationPermission()) {
          activity.onLocationPermissionGranted()
        } else {
          // On denial the switch and the stored preference are both cleared so they stay in
          // agreement.
          activity.binding.switchLocation.isChecked = false
          activity.preferences.setLocationEnabled(false)
        }
      }
    }
  }

  override fun e(view: View): Boolean {
    val handleView = target as BottomSheetDragHandleView
    val handled: Boolean
    // With handleView.h false the command reports itself unhandled and the sheet state is left as
    // it is.
    if (!handleView.h) {
      handled = false
    } else {
      val behavior = handleView.f
      val skipHalfExpanded = behavior.c
      val state = behavior.N
      // Bottom sheet states: 3 = expanded, 4 = collapsed, 6 = half expanded.
      var nextState = 6
      var fallbackState = 3
      // Collapsed moves to half expanded, or straight to expanded when skipHalfExpanded is set.
      if (state == 4) {
        if (skipHalfExpanded) {
          nextState = fallbackState
        }
      } else if (state == 3) {
        if (skipHalfExpanded) {
          nextState = 4
        }
      } else {
        // From any other state the sheet goes to expanded, unless handleView.i is false, in which
        // case it goes to collapsed.
        if (!handleView.i) {
          fallbackState = 4
        }
        nextState = fallbackState
      }
      behavior.f(nextState)
      handled = true
    }
    return handled
  }

  /**
   * kinds 25 and 26 return the store's result. All other kinds return null.
   */
  override fun execute(): Any? {
    when (kind) {
      25 -> return (target as ClientHealthMetricsStore).h()
      26 -> return (target as EventStore).K()
      27 -> {
        (target as Uploader).i.g()
        return null
      }
      else -> {
        val initializer = target as WorkInitializer
        @Suppress("UNCHECKED_CAST")
        for (context in initializer.b.L() as Iterable<TransportContext>) {
          // Every context returned by L() is passed on, each with the value 1.
          initializer.c.a(context, 1)
        }
        return null
      }
    }
  }

  /**
   * Only a failed result calls c(). kind 14 targets the Tutela worker, and any other kind targets
   * the Umlaut worker.
   */
  override fun f(success: Boolean) {
    when (kind) {
      14 -> {
        if (!success) {
          (target as PeriodicDauTutelaWorker).c()
        }
      }
      else -> {
        if (!success) {
          (target as PeriodicDauUmlautWorker).c()
        }
      }
    }
  }

  override fun onComplete(file: File) {
    @Suppress("UNCHECKED_CAST")
    ModelManager.TaskHandler.Companion.b(target as List<ModelManager.TaskHandler>, file)
  }

  /**
   * kind 20 goes to the choose dialog, 21 to the create dialog, and any other kind to the switch
   * dialog.
   */
  override fun onCompleted(response: GraphResponse) {
    when (kind) {
      20 -> ContextChooseDialog.a(target as ContextChooseDialog, response)
      21 -> ContextCreateDialog.a(target as ContextCreateDialog, response)
      else -> ContextSwitchDialog.a(target as ContextSwitchDialog, response)
    }
  }

  /**
   * A failed consent update still reports gathering as complete, so the listener always continues.
   */
  override fun onConsentInfoUpdateFailure(error: FormError) {
    (target as GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener).onConsentGatheringComplete()
  }

  override fun onErrorResponse(error: VolleyError) {
    com.calldorado.log.RYC.h("CalldoradoCommunication", "Volley Error")
    com.calldorado.log.RYC.h("CalldoradoCommunication", error.toString())
    val worker = target as CalldoradoCommunicationWorker
    // j is set before c() runs, so c() already sees the error flag.
    worker.j = true
    worker.c()
  }

  override fun onSdkInitialized(configuration: AppLovinSdkConfiguration?) {
    AdManager.k(target as AdManager, configuration)
  }

  /**
   * Every kind forwards the value to the same callback.
   */
  override fun onSuccess(value: Any?) {
    when (kind) {
      7 -> (target as MainActivityCallback).invoke(value)
      8 -> (target as MainActivityCallback).invoke(value)
      else -> (target as MainActivityCallback).invoke(value)
    }
  }

  override fun a() {
    @Suppress("UNCHECKED_CAST")
    val observer = target as (Set<Any>, Snapshot) -> Unit
    // The lock on c guards h. The set is replaced by a copy without the observer rather than
    // changed in place, so a set read earlier stays unchanged.
    synchronized(c) {
      h = h - observer
    }
  }

  override fun onComplete(task: Task<Any?>) {
    com.calldorado.log.RYC.h("CdoRemoteConfig", "fetch: variant = 4")
  }

  override fun onCompleted(response: ImageResponse?) {
    ProfilePictureView.a(target as ProfilePictureView, response)
  }

  override fun onCompleted(result: LoginClient.Result) {
    LoginFragment.n(target as LoginFragment, result)
  }
}
