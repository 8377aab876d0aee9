package androidx.compose.material.ripple

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.autofill.AutofillId
import android.widget.Toast

import androidx.collection.IntObjectMap
import androidx.collection.MutableIntObjectMap
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.internal.InlineClassHelperKt
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.SemanticsNodeCopy
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds
import androidx.compose.ui.platform.coreshims.ContentCaptureSessionCompat
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.RoomTrackingLiveData
import androidx.room.`RoomTrackingLiveData$observer$1`
import androidx.work.ListenableFutureKt

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.exoplayer2.ui.b
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.sdk.f
import com.applovin.impl.sdk.k
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.appvestor.adssdk.ads.manager.AdManager
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.activity.LanguageActivity
import com.ralrazo.tasks.agenda.activity.LocationPermissionActivity
import com.ralrazo.tasks.agenda.activity.MainActivity
import com.ralrazo.tasks.agenda.activity.OverlayActivity
import com.ralrazo.tasks.agenda.activity.SplashActivity
import com.ralrazo.tasks.agenda.activity.ViewEventsActivity
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.base.BaseActivityAction
import com.ralrazo.tasks.agenda.helper.forceHideSoftInput
import com.ralrazo.tasks.agenda.helper.hideSoftInput
import com.ralrazo.tasks.agenda.service.SnoozeEventService
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import com.ralrazo.tasks.agenda.year.view.YearSmallMonthView
import com.calldorado.ui.news.bottomsheet.RYC
import com.calldorado.ui.shared_wic_aftercall.viewpager.WicAftercallViewPager
import com.calldorado.ui.shared_wic_aftercall.viewpager.pages.cards_page.CardsViewPage
import com.facebook.GraphRequest
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.bolts.CancellationTokenSource
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource

import kotlin.collections.CollectionsKt

import kotlinx.coroutines.Job

/**
 * Runs one of several deferred actions on [target], chosen by [opcode].
 */
class DispatchRunnable(
    val target: Any?,
    val opcode: Int
) : Runnable {
    /**
     * The opcode picks both the action and the type that target is cast to. A target of the wrong
     * type throws ClassCastException here, and any opcode above 28 goes to the else branch.
     */
    override fun run() {
        when (opcode) {
            0 -> RippleHostView.a(target as RippleHostView)
            1 -> {
                val androidContentCaptureManager: AndroidContentCaptureManager = target as AndroidContentCaptureManager
                if (androidContentCaptureManager.d()) {
                    val androidComposeView: AndroidComposeView = androidContentCaptureManager.b
                    androidComposeView.y(true)
                    androidContentCaptureManager.o(
                        androidComposeView.getSemanticsOwner().a(),
                        androidContentCaptureManager.q
                    )
                    androidContentCaptureManager.n(
                        androidComposeView.getSemanticsOwner().a(),
                        androidContentCaptureManager.q
                    )
                    val tempCollection: IntObjectMap<*> = androidContentCaptureManager.b()
                    val keys: IntArray = tempCollection.b as IntArray
                    val metadata: LongArray = tempCollection.a as LongArray
                    // This is the index of the last metadata word to scan. With fewer than two
                    // words it is negative and the whole walk is skipped.
                    val length: Int = metadata.size - 2
                    val list: MutableIntObjectMap<SemanticsNodeCopy> = androidContentCaptureManager.p
                    // Walk the hash table's metadata words, eight slots per word; a slot is full when its byte is below 0x80
                    if (length >= 0) {
                        var i: Int = 0
                        while (true) {
                            var word: Long = metadata[i]
                            // This is true when the word holds at least one full slot. Empty and
                            // deleted bytes both have the high bit set, and the mask shows all
                            // eight high bits only when no slot is full, so all-vacant words are
                            // skipped.
                            if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                // This evaluates to 8 for every word before the last and to 7 for
                                // the last (i == length). With metadata of size 3, length is 1,
                                // word 0 scans 8 slots and word 1 scans 7.
                                val min: Int = 8 - ((i - length).inv() ushr 31)
                                for (slot: Int in 0 until min) {
                                    if ((word and 0xffL) < 128L) {
                                        // The slot index is word index times eight plus the slot.
                                        // Word 2, slot 3 reads keys[19].
                                        val key: Int = keys[(i shl 3) + slot]
                                        val semanticsNodeCopy: SemanticsNodeCopy? = list.b(key) as SemanticsNodeCopy?
                                        val semanticsNodeWithAdjustedBounds: SemanticsNodeWithAdjustedBounds? =
                                            tempCollection.b(key) as SemanticsNodeWithAdjustedBounds?
                                        val semanticsNode: SemanticsNode? = semanticsNodeWithAdjustedBounds?.a
                                        // Every key found in the map must have a node. If it has
                                        // none, the message is reported and an exception ends the
                                        // whole pass.
                                        if (semanticsNode == null) {
                                            InlineClassHelperKt.c("no value for specified key")
                                            throw NullPointerException()
                                        }
                                        val config: SemanticsConfiguration = semanticsNode.d
                                        val semanticsId: Int = semanticsNode.g
                                        val linkedHashMap: Map<SemanticsPropertyKey<*>, Any?> = config.b
                                        // When there is no earlier copy under this id, every text
                                        // property of the node is sent. When there is one, text is
                                        // sent only if it changed.
                                        if (semanticsNodeCopy == null) {
                                            for (next in config) {
                                                if (next.key == SemanticsProperties.u) {
                                                    val list2: List<*>? = linkedHashMap.get(SemanticsProperties.u) as List<*>?
                                                    val annotatedString: String? = (if (list2 != null) CollectionsKt.G(list2) as AnnotatedString? else null).toString()
                                                    // The content capture session API exists only from
                                                    // Android 10 (API 29). Older devices receive
                                                    // nothing.
                                                    if (Build.VERSION.SDK_INT >= 29) {
                                                        val contentCaptureSessionCompat: ContentCaptureSessionCompat =
                                                            androidContentCaptureManager.d ?: continue
                                                        // The node's semantics id must resolve to an
                                                        // autofill id. If it does not, this throws rather
                                                        // than sending text to an unknown view.
                                                        val autofillId: AutofillId? = contentCaptureSessionCompat.a(semanticsId)
                                                        if (autofillId == null) {
                                                            InlineClassHelperKt.c("Invalid content capture ID")
                                                            throw NullPointerException()
                                                        }
                                                        contentCaptureSessionCompat.c(autofillId, annotatedString)
                                                    }
                                                }
                                            }
                                        } else {
                                            for (next in config) {
                                                var annotatedString2: AnnotatedString? = null
                                                if (next.key as SemanticsPropertyKey<*> == SemanticsProperties.u) {
                                                    val linkedHashMap2: Map<SemanticsPropertyKey<*>, Any?> = semanticsNodeCopy.a.b
                                                    val list3: List<*>? = linkedHashMap2.get(SemanticsProperties.u) as List<*>?
                                                    val annotatedString3: AnnotatedString? = if (list3 != null) CollectionsKt.G(list3) as AnnotatedString? else null
                                                    val list4: List<*>? = linkedHashMap.get(SemanticsProperties.u) as List<*>?
                                                    if (list4 != null) {
                                                        annotatedString2 = CollectionsKt.G(list4) as AnnotatedString?
                                                    }
                                                    // The text from the earlier copy is compared with
                                                    // the current text, so unchanged nodes cause no
                                                    // update.
                                                    if (annotatedString3 != annotatedString2) {
                                                        val annotatedString4: String? = annotatedString2.toString()
                                                        if (Build.VERSION.SDK_INT >= 29) {
                                                            val contentCaptureSessionCompat2: ContentCaptureSessionCompat =
                                                                androidContentCaptureManager.d ?: continue
                                                            val autofillId2: AutofillId? = contentCaptureSessionCompat2.a(semanticsId)
                                                            if (autofillId2 == null) {
                                                                InlineClassHelperKt.c("Invalid content capture ID")
                                                                throw NullPointerException()
                                                            }
                                                            contentCaptureSessionCompat2.c(autofillId2, annotatedString4)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Shifting moves the next slot's byte into the low eight bits
                                    // tested above.
                                    word = word shr 8
                                }
                                // Only the last word scans fewer than eight slots, so this ends
                                // the walk after it.
                                if (min != 8) {
                                    break
                                }
                            }
                            if (i == length) {
                                break
                            }
                            i++
                        }
                    }
                    // The diff above must read the earlier copies before the map is rebuilt below.
                    list.c()
                    val tempCollection2: IntObjectMap<*> = androidContentCaptureManager.b()
                    val keys2: IntArray = tempCollection2.b as IntArray
                    // Values sit at the same slot index as their keys, so index picks both the id
                    // and its node.
                    val array: Array<Any?> = tempCollection2.c as Array<Any?>
                    val metadata2: LongArray = tempCollection2.a as LongArray
                    val length2: Int = metadata2.size + -2
                    if (length2 >= 0) {
                        var group2: Int = 0
                        while (true) {
                            var word2: Long = metadata2[group2]
                            if (((word2.inv() shl 7) and word2 and -9187201950435737472L) != -9187201950435737472L) {
                                val min2: Int = 8 - ((group2 - length2).inv() ushr 31)
                                for (slot2: Int in 0 until min2) {
                                    if ((word2 and 0xffL) < 128L) {
                                        val index: Int = (group2 shl 3) + slot2
                                        val semanticsNodeWithAdjustedBounds2: SemanticsNodeWithAdjustedBounds =
                                            array[index] as SemanticsNodeWithAdjustedBounds
                                        // Each current node is copied under its own id, so the
                                        // next run compares against the state seen now.
                                        list.h(
                                            keys2[index],
                                            SemanticsNodeCopy(
                                                semanticsNodeWithAdjustedBounds2.a,
                                                androidContentCaptureManager.b()
                                            )
                                        )
                                    }
                                    word2 = word2 shr 8
                                }
                                if (min2 != 8) {
                                    break
                                }
                            }
                            if (group2 == length2) {
                                break
                            }
                            group2++
                        }
                    }
                    // q was passed as the earlier root to the two calls above. It is replaced only
                    // after them, and they must keep seeing the old value.
                    androidContentCaptureManager.q = SemanticsNodeCopy(
                        androidComposeView.getSemanticsOwner().a(),
                        androidContentCaptureManager.b()
                    )
                    androidContentCaptureManager.r = false
                }
            }
            2 -> {
                val processLifecycleOwner: ProcessLifecycleOwner = target as ProcessLifecycleOwner
                // A pause is sent only when the counter c is zero. Setting d here lets the stop
                // check below pass in the same run.
                if (processLifecycleOwner.c == 0) {
                    processLifecycleOwner.d = true;
                    processLifecycleOwner.h.f(Lifecycle.Event.ON_PAUSE);
                }
                // A stop requires both a zero count in b and an earlier pause (d). This keeps
                // ON_STOP from ever coming before ON_PAUSE.
                if (processLifecycleOwner.b == 0 && processLifecycleOwner.d) {
                    processLifecycleOwner.h.f(Lifecycle.Event.ON_STOP);
                    processLifecycleOwner.f = true;
                }
            }
            3 -> `RoomTrackingLiveData$observer$1`.a(target as RoomTrackingLiveData<*>)
            4 -> ListenableFutureKt.e(target as Job)
            5 -> AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity)
            6 -> b.b(target as b)
            7 -> MessagingServiceImpl.c(target as AppLovinCommunicatorMessage)
            8 -> com.applovin.impl.sdk.b.a(target as com.applovin.impl.sdk.b)
            9 -> f.a(target as f)
            10 -> k.b(target as k)
            11 -> MaxNativeAdView.c(target as MaxNativeAdView)
            12 -> MaxAdPlacer.c(target as MaxAdPlacer)
            13 -> AdManager.f(target as AdManager)
            14 -> {
                val splashActivity: SplashActivity = target as SplashActivity
                PreferenceManager.Companion.getPrefEditor().putBoolean(
                    "isFirstTime",
                    true
                ).apply()
                // Without the overlay permission the user goes to OverlayActivity first. The
                // location, language and main-screen steps follow only once the permission is
                // granted.
                if (Settings.canDrawOverlays(splashActivity)) {
                    PreferenceManager.Companion.getPrefEditor().putBoolean(
                        "isOverlayTime",
                        true
                    ).apply()
                    // The location step comes before the language step, and the language step
                    // comes before the main screen.
                    if (!PreferenceManager.Companion.getPreferences().getBoolean(
                            "isLocationTime",
                            false
                        )
                    ) {
                        // Each branch finishes the splash after starting the next screen, so Back
                        // does not return to it.
                        splashActivity.startActivity(
                            Intent(
                                splashActivity,
                                LocationPermissionActivity::class.java
                            )
                        )
                        splashActivity.finish()
                    } else {
                        if (!PreferenceManager.Companion.isLanguageSelected()) {
                            splashActivity.startActivity(
                                Intent(
                                    splashActivity,
                                    LanguageActivity::class.java
                                )
                            )
                            splashActivity.finish()
                        } else {
                            if (PreferenceManager.Companion.getPreferences().getBoolean(
                                    "isFirstTime",
                                    false
                                )
                            ) {
                                if (PreferenceManager.Companion.isLanguageSelected()) {
                                    if (PreferenceManager.Companion.getPreferences().getBoolean(
                                            "isLocationTime",
                                            false
                                        )
                                    ) {
                                        val intent: Intent =
                                            Intent(splashActivity, MainActivity::class.java)
                                        // This marks the MainActivity launch as coming from the
                                        // splash.
                                        intent.putExtra("isSplash", true)
                                        splashActivity.startActivity(intent)
                                        splashActivity.finish()
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // The marker flags written above are not reached on this path. The next launch
                    // runs the same checks again.
                    splashActivity.startActivity(
                        Intent(
                            splashActivity as Context,
                            OverlayActivity::class.java as Class<*>
                        )
                    )
                    splashActivity.finish()
                }
            }
            15 -> {
                val viewEventsActivity: ViewEventsActivity = target as ViewEventsActivity
                // The keyboard is hidden before navigating, so it does not stay open over the
                // previous screen.
                viewEventsActivity.hideSoftInput()
                viewEventsActivity.navigateBack()
            }
            // Opcode 1 selects the action that BaseActivityAction runs for the activity.
            16 -> Utils.Companion.runTask(BaseActivityAction(target as BaseActivity, 1))
            17 -> (target as Activity).forceHideSoftInput()
            18 -> {
                val snoozeEventService: SnoozeEventService = target as SnoozeEventService
                // A service has no window, so the toast uses the application context. A duration
                // of 1 is Toast.LENGTH_LONG.
                Toast.makeText(
                    snoozeEventService.getApplicationContext(),
                    snoozeEventService.getString(R.string.event_added),
                    1
                ).show()
            }
            19 -> YearSmallMonthView.refreshView(target as YearSmallMonthView)
            20 -> (target as RYC).notifyDataSetChanged()
            21 -> {
                // The height is stored in a static field, so it is shared by every user of that
                // class, not kept per pager.
                com.calldorado.ui.aftercall.fragments.RYC.k = (target as WicAftercallViewPager).d.getHeight()
            }
            22 -> CardsViewPage.d(target as CardsViewPage)
            23 -> AppEventQueue.b(target as FlushReason)
            24 -> UserDataStore.a(target as Bundle)
            25 -> AppEventsConversionsAPITransformerWebRequests.a(target as GraphRequest)
            26 -> CodelessMatcher.a(target as CodelessMatcher)
            27 -> ViewObserver.a(target as ViewObserver)
            28 -> CancellationTokenSource.a(target as CancellationTokenSource)
            else -> Task.Companion.f(target as TaskCompletionSource<*>)
        }
    }
}
