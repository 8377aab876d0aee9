/*
 * Builds the ads debug view model from a repository and two callbacks that open the AppLovin debug
 * tools.
 */
package com.calldorado.ui.debug_dialog_items.adsdebug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class AdsSdkDebugViewModelFactory(
    private val repository: AdsDebugRepository,
    private val onOpenApplovinDebug: () -> Unit,
    private val onOpenApplovinCreativeDebug: () -> Unit,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // An AdsDebugViewModel is returned whatever modelClass is requested.
        return AdsDebugViewModel(repository, onOpenApplovinDebug, onOpenApplovinCreativeDebug) as T
    }
}
