/* Stand-in for the after-call SDK's debug screen host (the SDK's own build can't be had), opened by the settings screen's
   debug taps: it shows the SDK's own ads debug screen. Applovin's debuggers are an ad service's, not rebuilt: their buttons do nothing. */
package com.calldorado.ui.debug_dialog_items

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.calldorado.ui.debug_dialog_items.adsdebug.AdsDebugRepository
import com.calldorado.ui.debug_dialog_items.adsdebug.AdsDebugViewModel
import com.calldorado.ui.debug_dialog_items.adsdebug.AdsSdkDebugViewModelFactory
import com.calldorado.ui.debug_dialog_items.adsdebug.compose.AdsDebugRoute

class DebugActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = AdsSdkDebugViewModelFactory(AdsDebugRepository(this), {}, {})
        val viewModel = ViewModelProvider(this, factory)[AdsDebugViewModel::class.java]
        setContent { AdsDebugRoute(viewModel) }
    }
}
