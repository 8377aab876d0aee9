/*
 * Renders an ads debug screen in Jetpack Compose and sends each user edit to a view model and a
 * persisted debug config. AdsDebugRoute collects the view model's uiState and hands it to
 * AdsDebugScreen. That screen keeps only one piece of its own state, whether the preload dialog is
 * open. Every field edit, checkbox toggle, dropdown pick or button press is wrapped in an
 * AdsDebugSetting value and sent back through a single onAction callback. The route's when block
 * then calls the view model, writes the matching field on repo.debugConfig, stores it under a
 * string key with storeValue, and marks ads debugging enabled. ProviderSelector,
 * PreloadSettingsDialog and AdUnitIdField are reusable pieces that hold at most their own
 * dropdown-open flag.
 */
package com.calldorado.ui.debug_dialog_items.adsdebug.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calldorado.ui.debug_dialog_items.adsdebug.AdLoadingType
import com.calldorado.ui.debug_dialog_items.adsdebug.AdProviderType
import com.calldorado.ui.debug_dialog_items.adsdebug.AdsDebugSetting
import com.calldorado.ui.debug_dialog_items.adsdebug.AdsDebugViewModel
import com.calldorado.ui.debug_dialog_items.adsdebug.AdsSdkDebugState
import com.calldorado.ui.debug_dialog_items.adsdebug.SequentialLoadingState

/**
 * Builds the whole screen from one AdsSdkDebugState snapshot. Every input is controlled, so each
 * field shows whatever state holds, and typed text appears only once the caller passes in a state
 * that contains the new value.
 */
@Composable
fun AdsDebugScreen(
    state: AdsSdkDebugState,
    listOfAdProviderTypes: List<AdProviderType>,
    listOfAdLoadingTypes: List<AdLoadingType>,
    onAction: (AdsDebugSetting) -> Unit,
) {
    // This is the only UI-local state. remember keeps it across recompositions, but because it is
    // not rememberSaveable it resets to false after a configuration change such as rotation.
    var showPreloadDialog by remember {
        mutableStateOf(false)
    }

    // The outer column scrolls the whole screen. The log card below has a fixed height, so its own
    // nested vertical scroll gets bounded constraints instead of an unbounded height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .verticalScroll(rememberScrollState())

    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 10.dp,
                    top = 10.dp,
                    end = 10.dp,
                    bottom = 5.dp
                )
        ) {
            Column {
                Text(
                    "Ad Keys",
                    modifier = Modifier.padding(
                        10.dp
                    ), fontWeight = FontWeight.Bold
                )
                // Each AdUnitIdField pairs one provider's key with its fill flag. Both callbacks
                // wrap the raw String or Boolean in the matching AdsDebugSetting subtype and pass
                // it to onAction through also, which calls onAction with the wrapper object
                // itself.
                AdUnitIdField(
                    label = "Applovin Native",
                    adUnitId = state.applovinNativeKey,
                    onAdUnitIdChange = { action ->
                        AdsDebugSetting.ApplovinNativeKeyChanged(action)
                            .also(onAction)
                    },
                    shouldFill = state.shouldApplovinNativeFill,
                    onShouldFillCheckBoxToggle = { action ->
                        AdsDebugSetting.ShouldApplovinNativeFillChanged(action)
                            .also(onAction)
                    }
                )
                AdUnitIdField(
                    label = "Applovin Mrec",
                    adUnitId = state.applovinMrecKey,
                    onAdUnitIdChange = { action ->
                        AdsDebugSetting.ApplovinMrecKeyChanged(action)
                            .also(onAction)
                    },
                    shouldFill = state.shouldApplovinMrecFill,
                    onShouldFillCheckBoxToggle = { action ->
                        AdsDebugSetting.ShouldApplovinMrecFillChanged(action)
                            .also(onAction)
                    }
                )
                AdUnitIdField(
                    label = "GAM Native",
                    adUnitId = state.gamNativeKey,
                    onAdUnitIdChange = { action ->
                        AdsDebugSetting.GamNativeKeyChanged(action)
                            .also(onAction)
                    },
                    shouldFill = state.shouldGamNativeFill,
                    onShouldFillCheckBoxToggle = { action ->
                        AdsDebugSetting.ShouldGamNativeFillChanged(action)
                            .also(onAction)
                    }
                )
                AdUnitIdField(
                    label = "GAM Mrec",
                    adUnitId = state.gamMrecKey,
                    onAdUnitIdChange = { action ->
                        AdsDebugSetting.GamMrecKeyChanged(action)
                            .also(onAction)
                    },
                    shouldFill = state.shouldGamMrecFill,
                    onShouldFillCheckBoxToggle = { action ->
                        AdsDebugSetting.ShouldGamMrecFillChanged(action)
                            .also(onAction)
                    }
                )
                AdUnitIdField(
                    label = "AdMob",
                    adUnitId = state.adMobKey,
                    onAdUnitIdChange = { action ->
                        AdsDebugSetting.AdMobKeyChanged(action)
                            .also(onAction)
                    },
                    shouldFill = state.shouldAdMobFill,
                    onShouldFillCheckBoxToggle = { action ->
                        AdsDebugSetting.ShouldAdMobFillChanged(action)
                            .also(onAction)
                    }
                )
            }
        }

        // Both selectors receive the same option list, so nothing here prevents the primary and
        // secondary providers from being set to the same AdProviderType.
        ProviderSelector(
            "Primary provider",
            state.primaryAdProviderType,
            listOfAdProviderTypes = listOfAdProviderTypes,
            onAdProviderTypeChange = { action ->
                AdsDebugSetting.PrimaryAdProviderTypeChanged(action)
                    .also(onAction)
            }
        )

        ProviderSelector(
            "Secondary provider",
            state.secondaryAdProviderType,
            listOfAdProviderTypes = listOfAdProviderTypes,
            onAdProviderTypeChange = { action ->
                AdsDebugSetting.SecondaryAdProviderTypeChanged(action)
                    .also(onAction)
            }
        )

        // The click flips the flag rather than setting it to true. The dialog is modal while open,
        // so in practice it is closed through its own dismiss callback at the end of this
        // function.
        Button(
            onClick = { showPreloadDialog = !showPreloadDialog },
            modifier = Modifier
                .padding(
                    start = 10.dp,
                    top = 5.dp,
                    end = 10.dp,
                    bottom = 5.dp
                ).fillMaxWidth()
        ) {
            Text(text = "Set Preload Info")
        }

        // The two debug buttons send payload-free object actions, which the route maps straight to
        // viewModel.onOpenApplovinDebug and viewModel.onOpenApplovinCreativeDebug with nothing
        // persisted.
        Button(
            onClick = { AdsDebugSetting.ApplovinDebugClicked.also(onAction) },
            modifier = Modifier
                .padding(
                    start = 10.dp,
                    top = 5.dp,
                    end = 10.dp,
                    bottom = 5.dp
                ).fillMaxWidth()
        ) {
            Text("Open Applovin Debug")
        }


        Button(
            onClick = { AdsDebugSetting.ApplovinCreativeDebugClicked.also(onAction) },
            modifier = Modifier
                .padding(
                    start = 10.dp,
                    top = 5.dp,
                    end = 10.dp,
                    bottom = 5.dp
                ).fillMaxWidth()
        ) {
            Text("Open Applovin Creative Debug")
        }

        // The button labeled Reset Defaults emits AdsDebugSetting.Save. In the route, that action
        // writes true for every fill flag and an empty string for every key, provider and preload
        // setting, then reloads the settings.
        Button(
            onClick = { AdsDebugSetting.Save.also(onAction) },
            modifier = Modifier
                .padding(
                    start = 10.dp,
                    top = 5.dp,
                    end = 10.dp,
                    bottom = 5.dp
                ).fillMaxWidth()
        ) {
            Text("Reset Defaults")
        }

        // The fixed 500dp height, with padding applied inside it, leaves 485dp (500 − 5 top − 10
        // bottom) for the gray log area, so a long log cannot stretch the outer scrolling column.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(500.dp)
                .padding(
                    start = 10.dp,
                    top = 5.dp,
                    end = 10.dp,
                    bottom = 10.dp
                ),
            colors = CardDefaults.cardColors(
                containerColor =
                Color.LightGray
            )
        ) {
            // SelectionContainer lets the user select and copy the log text, which a plain Text
            // does not allow on its own.
            SelectionContainer {
                Column(
                    modifier = Modifier
                        .padding(10.dp)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                ) {
                    Text(
                        text = state.logText
                    )
                }
            }
        }
    }

    // The dialog is composed outside the Column and only while the flag is true. The trailing
    // lambda is its onDismissRequest and clears the flag, so with default Dialog properties a back
    // press or a tap outside closes it.
    if (showPreloadDialog)
        // The dialog gets plain values from state, and each callback wraps an edit in its own
        // AdsDebugSetting subtype. Preload edits therefore follow the same round trip through
        // onAction as the key fields.
        PreloadSettingsDialog(
            preloadAmount = state.preloadAmount,
            failThreshold = state.failThreshold,
            backFillDelay = state.backFillDelay,
            initialBackFillDelay = state.initialBackFillDelay,
            isPreloadEnabled = state.isPreloadEnabled,
            adLoadingTypeList = listOfAdLoadingTypes,
            selectedAdLoadingType = state.selectedAdLoadingType,
            onPreloadAmountChanged = { action ->
                AdsDebugSetting.PreloadAmountChanged(action)
                    .also(onAction)
            },
            onFailThresholdChanged = { action ->
                AdsDebugSetting.FailThresholdChanged(action)
                    .also(onAction)
            },
            onBackFillDelayChanged = { action ->
                AdsDebugSetting.BackFillDelayChanged(action)
                    .also(onAction)
            },
            onInitialBackFillDelayChanged = { action ->
                AdsDebugSetting.InitialBackFillDelayChanged(action)
                    .also(onAction)
            },
            onIsPreloadEnabledToggle = { action ->
                AdsDebugSetting.IsPreloadEnabledChanged(action)
                    .also(onAction)
            },
            onAdLoadingTypeChanged = { action ->
                AdsDebugSetting.AdLoadingTypeChanged(action)
                    .also(onAction)
            }
        ) {
            showPreloadDialog = false
        }
}

/**
 * Connects the view model to the screen. collectAsStateWithLifecycle collects uiState only while
 * the lifecycle is at least STARTED, and reading .value makes each emission recompose
 * AdsDebugScreen. Every AdsDebugSetting variant is handled in the single when below.
 */
@Composable
internal fun AdsDebugRoute(viewModel: AdsDebugViewModel) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    AdsDebugScreen(
        state = uiState,
        listOfAdProviderTypes = viewModel.adProviderOptions,
        listOfAdLoadingTypes = viewModel.loadModeOptions,
        onAction = { settingAction: AdsDebugSetting ->
            val repo = viewModel.repository
            when (settingAction)
            {
                is AdsDebugSetting.ShouldApplovinNativeFillChanged -> {
                    // Each fill-flag branch follows the same steps with a different view model
                    // call. It pushes the Boolean to the view model, mirrors it on the debugConfig
                    // property, persists it with storeValue under the key string, then enables ads
                    // debugging.
                    viewModel.setAutoRefresh(settingAction.value)
                    // The literal "shouldApplovinFill" is written again by the Save branch.
                    // Renaming it here without changing it there would make the reset write a
                    // different entry from the one this branch stores.
                    val key = "shouldApplovinFill"
                    repo.debugConfig.shouldApplovinFill = settingAction.value
                    repo.debugConfig.storeValue(key, settingAction.value, true, false)
                    repo.debugConfig.setAdsDebugEnabled(true)
                }

                is AdsDebugSetting.ShouldApplovinMrecFillChanged -> {
                    viewModel.setLogEnabled(settingAction.value)
                    val key = "shouldApplovinMrecFill"
                    repo.debugConfig.shouldApplovinMrecFill = settingAction.value
                    repo.debugConfig.storeValue(key, settingAction.value, true, false)
                    repo.debugConfig.setAdsDebugEnabled(true)
                }

                is AdsDebugSetting.ShouldGamNativeFillChanged -> {
                    viewModel.setVerboseLogging(settingAction.value)
                    val key = "shouldGamFill"
                    repo.debugConfig.shouldGamFill = settingAction.value
                    repo.debugConfig.storeValue(key, settingAction.value, true, false)
                    repo.debugConfig.setAdsDebugEnabled(true)
                }

                is AdsDebugSetting.ShouldGamMrecFillChanged -> {
                    viewModel.setShowAdInfo(settingAction.value)
                    val key = "shouldGamMrecFill"
                    repo.debugConfig.shouldGamMrecFill = settingAction.value
                    repo.debugConfig.storeValue(key, settingAction.value, true, false)
                    repo.debugConfig.setAdsDebugEnabled(true)
                }

                is AdsDebugSetting.ShouldAdMobFillChanged -> {
                    // storeValue is called with Boolean values in these branches and with String
                    // values in the key and preload branches, using the same trailing true, false
                    // arguments every time.
                    viewModel.setTestMode(settingAction.value)
                    val key = "shouldAdMobFill"
                    repo.debugConfig.shouldAdMobFill = settingAction.value
                    repo.debugConfig.storeValue(key, settingAction.value, true, false)
                    repo.debugConfig.setAdsDebugEnabled(true)
                }

                is AdsDebugSetting.ApplovinNativeKeyChanged -> {
                    // Key branches call setAdsDebugEnabled(true) before storing, while flag
                    // branches call it after. In both cases debugging is left enabled once the
                    // branch finishes.
                    viewModel.setApplovinNativeId(settingAction.keyValue)
                    repo.debugConfig.setAdsDebugEnabled(true)
                    // TextField calls onValueChange on every edit, so this key is stored once per
                    // keystroke. Typing "abc" produces three stores, "a", "ab" and then "abc".
                    val key = "applovinDebugKey"
                    repo.debugConfig.applovinDebugKey = settingAction.keyValue
                    repo.debugConfig.storeValue(key, settingAction.keyValue, true, false)
                }

                is AdsDebugSetting.ApplovinMrecKeyChanged -> {
                    viewModel.setApplovinBannerId(settingAction.keyValue)
                    repo.debugConfig.setAdsDebugEnabled(true)
                    val key = "applovinMrecDebugKey"
                    repo.debugConfig.applovinMrecDebugKey = settingAction.keyValue
                    repo.debugConfig.storeValue(key, settingAction.keyValue, true, false)
                }

                is AdsDebugSetting.GamNativeKeyChanged -> {
                    viewModel.setDfpNativeId(settingAction.keyValue)
                    repo.debugConfig.setAdsDebugEnabled(true)
                    val key = "gamDebugKey"
                    repo.debugConfig.gamDebugKey = settingAction.keyValue
                    repo.debugConfig.storeValue(key, settingAction.keyValue, true, false)
                }

                is AdsDebugSetting.GamMrecKeyChanged -> {
                    viewModel.setDfpBannerId(settingAction.keyValue)
                    repo.debugConfig.setAdsDebugEnabled(true)
                    val key = "gamMrecDebugKey"
                    repo.debugConfig.gamMrecDebugKey = settingAction.keyValue
                    repo.debugConfig.storeValue(key, settingAction.keyValue, true, false)
                }

                is AdsDebugSetting.AdMobKeyChanged -> {
                    viewModel.setAdmobUnitId(settingAction.keyValue)
                    repo.debugConfig.setAdsDebugEnabled(true)
                    val key = "adMobDebugKey"
                    repo.debugConfig.adMobDebugKey = settingAction.keyValue
                    repo.debugConfig.storeValue(key, settingAction.keyValue, true, false)
                }

                AdsDebugSetting.Save -> {
                    // Clears the stored debug overrides before reloading the settings
                    repo.debugConfig.setAdsDebugEnabled(false)
                    // setAdsDebugEnabled(false) runs first. Each property is then set on the
                    // debugConfig object and persisted through storeValue under the same key
                    // literal its change branch uses.
                    repo.debugConfig.shouldApplovinFill = true
                    repo.debugConfig.storeValue("shouldApplovinFill", true, true, false)
                    repo.debugConfig.shouldApplovinMrecFill = true
                    repo.debugConfig.storeValue("shouldApplovinMrecFill", true, true, false)
                    repo.debugConfig.shouldGamFill = true
                    repo.debugConfig.storeValue("shouldGamFill", true, true, false)
                    repo.debugConfig.shouldGamMrecFill = true
                    repo.debugConfig.storeValue("shouldGamMrecFill", true, true, false)
                    repo.debugConfig.shouldAdMobFill = true
                    repo.debugConfig.storeValue("shouldAdMobFill", true, true, false)
                    repo.debugConfig.applovinDebugKey = ""
                    repo.debugConfig.storeValue("applovinDebugKey", "", true, false)
                    repo.debugConfig.applovinMrecDebugKey = ""
                    repo.debugConfig.storeValue("applovinMrecDebugKey", "", true, false)
                    repo.debugConfig.gamDebugKey = ""
                    repo.debugConfig.storeValue("gamDebugKey", "", true, false)
                    repo.debugConfig.gamMrecDebugKey = ""
                    repo.debugConfig.storeValue("gamMrecDebugKey", "", true, false)
                    repo.debugConfig.adMobDebugKey = ""
                    repo.debugConfig.storeValue("adMobDebugKey", "", true, false)
                    // Provider types and every preload setting are cleared here as well, including
                    // debugIsPreloadEnabled, which the IsPreloadEnabledChanged branch fills with a
                    // SequentialLoadingState value string.
                    repo.debugConfig.primaryAdProviderType = ""
                    repo.debugConfig.storeValue("primaryAdProviderType", "", true, false)
                    repo.debugConfig.secondaryAdProviderType = ""
                    repo.debugConfig.storeValue("secondaryAdProviderType", "", true, false)
                    repo.debugConfig.debugSelectedAdLoadingType = ""
                    repo.debugConfig.storeValue("debugSelectedAdLoadingType", "", true, false)
                    repo.debugConfig.debugPreloadAmount = ""
                    repo.debugConfig.storeValue("debugPreloadAmount", "", true, false)
                    repo.debugConfig.debugFailThreshold = ""
                    repo.debugConfig.storeValue("debugFailThreshold", "", true, false)
                    repo.debugConfig.debugBackFillDelay = ""
                    repo.debugConfig.storeValue("debugBackFillDelay", "", true, false)
                    repo.debugConfig.debugInitialBackFillDelay = ""
                    repo.debugConfig.storeValue("debugInitialBackFillDelay", "", true, false)
                    repo.debugConfig.debugIsPreloadEnabled = ""
                    repo.debugConfig.storeValue("debugIsPreloadEnabled", "", true, false)
                    // This call comes last so that it runs only after every reset value above has
                    // been written.
                    viewModel.loadSettings()
                }

                AdsDebugSetting.ApplovinDebugClicked -> viewModel.onOpenApplovinDebug()

                is AdsDebugSetting.PrimaryAdProviderTypeChanged -> {
                    // The view model receives the whole AdProviderType, but only its value string
                    // is persisted. That is the same string ProviderSelector displays as the
                    // current selection.
                    viewModel.setPrimaryProvider(settingAction.typeValue)
                    val key = "primaryAdProviderType"
                    repo.debugConfig.primaryAdProviderType = settingAction.typeValue.value
                    repo.debugConfig.storeValue(key, settingAction.typeValue.value, true, false)
                    repo.debugConfig.setAdsDebugEnabled(true)
                }

                is AdsDebugSetting.SecondaryAdProviderTypeChanged -> {
                    viewModel.setSecondaryProvider(settingAction.typeValue)
                    val key = "secondaryAdProviderType"
                    repo.debugConfig.secondaryAdProviderType = settingAction.typeValue.value
                    repo.debugConfig.storeValue(key, settingAction.typeValue.value, true, false)
                    repo.debugConfig.setAdsDebugEnabled(true)
                }

                is AdsDebugSetting.ApplovinCreativeDebugClicked -> viewModel.onOpenApplovinCreativeDebug()

                is AdsDebugSetting.AdLoadingTypeChanged -> {
                    // The whole AdLoadingType goes to the view model and its value string is
                    // persisted, while PreloadSettingsDialog displays the type's name instead.
                    viewModel.setLoadMode(settingAction.type)
                    val key = "debugSelectedAdLoadingType"
                    repo.debugConfig.debugSelectedAdLoadingType = settingAction.type.value
                    repo.debugConfig.storeValue(key, settingAction.type.value, true, false)
                    repo.debugConfig.setAdsDebugEnabled(true)
                }

                is AdsDebugSetting.BackFillDelayChanged -> {
                    // Preload number fields are persisted as raw strings without parsing. Whatever
                    // the user typed, including a cleared field or non-digit text, is stored
                    // exactly as entered.
                    viewModel.setAppKeySecondary(settingAction.value)
                    val key = "debugBackFillDelay"
                    repo.debugConfig.debugBackFillDelay = settingAction.value
                    repo.debugConfig.storeValue(key, settingAction.value, true, false)
                    repo.debugConfig.setAdsDebugEnabled(true)
                }

                is AdsDebugSetting.FailThresholdChanged -> {
                    viewModel.setAppKeyPrimary(settingAction.value)
                    val key = "debugFailThreshold"
                    repo.debugConfig.debugFailThreshold = settingAction.value
                    repo.debugConfig.storeValue(key, settingAction.value, true, false)
                    repo.debugConfig.setAdsDebugEnabled(true)
                }

                is AdsDebugSetting.InitialBackFillDelayChanged -> {
                    viewModel.setAdmobId(settingAction.value)
                    val key = "debugInitialBackFillDelay"
                    repo.debugConfig.debugInitialBackFillDelay = settingAction.value
                    repo.debugConfig.storeValue(key, settingAction.value, true, false)
                    repo.debugConfig.setAdsDebugEnabled(true)
                }

                is AdsDebugSetting.IsPreloadEnabledChanged -> {
                    // The view model receives the raw Boolean, while persistence below uses the
                    // mapped SequentialLoadingState value.
                    viewModel.setSequentialLoading(settingAction.value)
                    // The checkbox boolean is persisted as an SequentialLoadingState value string, not as a
                    // boolean. Readers of "debugIsPreloadEnabled" must compare against those kind
                    // values.
                    val adState = if (settingAction.value) {
                        SequentialLoadingState.ENABLED
                    } else {
                        SequentialLoadingState.DISABLED
                    }
                    val key = "debugIsPreloadEnabled"
                    repo.debugConfig.debugIsPreloadEnabled = adState.value
                    repo.debugConfig.storeValue(key, adState.value, true, false)
                    repo.debugConfig.setAdsDebugEnabled(true)
                }

                is AdsDebugSetting.PreloadAmountChanged -> {
                    // Handled like the other preload text fields: the string goes to the view
                    // model, then to debugConfig, then to storeValue, and debugging is enabled.
                    viewModel.setAppKey(settingAction.value)
                    val key = "debugPreloadAmount"
                    repo.debugConfig.debugPreloadAmount = settingAction.value
                    repo.debugConfig.storeValue(key, settingAction.value, true, false)
                    repo.debugConfig.setAdsDebugEnabled(true)
                }
            }
        }
    )
}

/**
 * Shows a titled card with a gray box displaying the selected provider's value. Tapping the box
 * opens a dropdown of every option, and picking one calls onAdProviderTypeChange and closes the
 * menu. The displayed selection comes from the parameter, so it changes only when the caller
 * passes a new one.
 */
@Composable
fun ProviderSelector(
    title: String,
    selectedAdProviderType: AdProviderType,
    listOfAdProviderTypes: List<AdProviderType>,
    onAdProviderTypeChange: (AdProviderType) -> Unit
) {
    // Each ProviderSelector instance remembers its own flag, so the primary and secondary menus
    // open independently of each other.
    var expanded by remember {
        mutableStateOf(false)
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 10.dp,
                top = 10.dp,
                end = 10.dp,
                bottom = 5.dp
            )
    ) {
        Column(
            modifier = Modifier.padding(10.dp)
        ) {
            Text(title, fontWeight = FontWeight.Bold)
            // The 80dp height, minus the 20dp top and 10dp bottom padding applied before
            // background and clickable, leaves a 50dp gray area, and only that inner area reacts
            // to taps.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .padding(top = 20.dp, bottom = 10.dp)
                    .background(Color.LightGray)
                    .clickable { expanded = true },
                contentAlignment = Alignment.CenterStart
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1F) gives the text all the width the arrow does not use, which keeps
                    // the arrow at the right edge.
                    Text(
                        selectedAdProviderType.value,
                        modifier = Modifier
                            .padding(start = 17.dp)
                            .weight(1F)
                    )
                    // A null contentDescription marks the arrow as decorative, so accessibility
                    // services skip it.
                    Image(
                        painter = painterResource(android.R.drawable.arrow_down_float),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 17.dp)
                    )
                }

                // The DropdownMenu sits inside the Box, so it is positioned relative to that Box.
                // Tapping outside the menu resets expanded to false.
                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    // An empty option list opens a menu with no items. Picking the
                    // already-selected type still calls onAdProviderTypeChange.
                    listOfAdProviderTypes.forEach { adProviderType ->
                        DropdownMenuItem(text = {
                            Text(
                                adProviderType.value
                            )
                        }, onClick = {
                            onAdProviderTypeChange(adProviderType)
                            expanded = false
                        })
                    }
                }
            }
        }
    }
}

/**
 * A composable function that displays a preload settings dialog.
 *
 * The dialog allows the user to configure various preload settings,
 * including:
 *
 * * Preload amount
 * * Fail threshold
 * * Back fill delay
 * * Initial back fill delay
 * * Enabled or disabled preloading
 * * Ad loading type
 *
 * This composable function is part of an ad loading debug screen and is typically triggered by a button click.
 *
 * It uses TextField for input fields, Row and Column for layout, and a DropdownMenu for ad loading type selection.
 *
 * @param preloadAmount The current preload amount as a string.
 *
 * @param failThreshold The current fail threshold as a string.
 *
 * @param backFillDelay The current back fill delay as a string.
 *
 * @param initialBackFillDelay The current initial back fill delay as a string.
 *
 * @param isPreloadEnabled Whether preloading is enabled.
 *
 * @param adLoadingTypeList The list of ad loading types to choose from.
 *
 * @param selectedAdLoadingType The currently selected ad loading type.
 *
 * @param onPreloadAmountChanged A lambda function called when the preload amount is changed.
 *
 * @param onFailThresholdChanged A lambda function called when the fail threshold is changed.
 *
 * @param onBackFillDelayChanged A lambda function called when the back fill delay is changed.
 *
 * @param onInitialBackFillDelayChanged A lambda function called when the initial back fill delay is changed.
 *
 * @param onIsPreloadEnabledToggle A lambda function called when the preload enabled state is toggled.
 *
 * @param onAdLoadingTypeChanged A lambda function called when the ad loading type is changed.
 *
 * @param onDismissRequest A lambda function called when the dialog is dismissed.
 *
 */
@Composable
fun PreloadSettingsDialog(
    preloadAmount: String,
    failThreshold: String,
    backFillDelay: String,
    initialBackFillDelay: String,
    isPreloadEnabled: Boolean,
    adLoadingTypeList: List<AdLoadingType>,
    selectedAdLoadingType: AdLoadingType,
    onPreloadAmountChanged: (String) -> Unit,
    onFailThresholdChanged: (String) -> Unit,
    onBackFillDelayChanged: (String) -> Unit,
    onInitialBackFillDelayChanged: (String) -> Unit,
    onIsPreloadEnabledToggle: (Boolean) -> Unit,
    onAdLoadingTypeChanged: (AdLoadingType) -> Unit,
    onDismissRequest: () -> Unit
) {
    // This flag controls only the ad loading type dropdown. It is remembered inside the dialog, so
    // it starts false again each time the dialog leaves composition and returns.
    var expanded by remember { mutableStateOf(false) }

    Dialog(onDismissRequest = onDismissRequest) { // Wrap with Dialog
        Card(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(10.dp)
        ) {
            // The column scrolls so that all six controls stay reachable when the dialog's
            // available height is smaller than its content.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .padding(
                        horizontal = 10.dp,
                        vertical = 15.dp
                    )
            ) {
                // KeyboardType.Number only chooses the soft keyboard and does not filter
                // characters, so pasted or typed non-digit text still reaches the callbacks as a
                // string.
                TextField(
                    value = preloadAmount,
                    onValueChange = onPreloadAmountChanged,
                    modifier = Modifier.padding(bottom = 15.dp),
                    label = { Text("Preload amount") },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    )
                )
                TextField(
                    value = failThreshold,
                    onValueChange = onFailThresholdChanged,
                    modifier = Modifier.padding(bottom = 15.dp),
                    label = { Text("Fail threshold") },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    )
                )
                TextField(
                    value = backFillDelay,
                    onValueChange = onBackFillDelayChanged,
                    modifier = Modifier.padding(bottom = 15.dp),
                    label = { Text("Back fill delay") },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    )
                )
                TextField(
                    value = initialBackFillDelay,
                    onValueChange = onInitialBackFillDelayChanged,
                    modifier = Modifier.padding(bottom = 15.dp),
                    label = { Text("Initial back fill delay") },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    )
                )
                // The checkbox mirrors isPreloadEnabled from the caller. Only the box itself
                // toggles, because the Row and the label text are not clickable.
                Row(
                    modifier = Modifier.padding(bottom = 15.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Checkbox(
                        checked = isPreloadEnabled,
                        onCheckedChange = onIsPreloadEnabledToggle
                    )
                    Text("Is preloading enabled")
                }
                // The 60dp height minus 15dp of bottom padding leaves a 45dp gray tappable area,
                // since padding is applied before background and clickable.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .padding(
                            bottom = 15.dp
                        )
                        .background(Color.LightGray)
                        .clickable { expanded = true },
                    contentAlignment = Alignment.CenterStart
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Shows the AdLoadingType's name, whereas the route persists its value
                        // string.
                        Text(
                            selectedAdLoadingType.name,
                            modifier = Modifier
                                .padding(
                                    start = 17.dp
                                )
                                .weight(1F)
                        )
                        Image(
                            painter = painterResource(android.R.drawable.arrow_down_float),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(
                                    end = 17.dp
                                )
                        )
                    }
                    DropdownMenu(
                        expanded = expanded,
                        onDismissRequest = { expanded = false }
                    ) {
                        // Each item reports the chosen type and closes the menu. Picking the
                        // currently selected type still calls onAdLoadingTypeChanged.
                        adLoadingTypeList.forEach { adLoadingType ->
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        adLoadingType.name
                                    )
                                },
                                onClick = {
                                    onAdLoadingTypeChanged(adLoadingType)
                                    expanded = false
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * A composable function that displays a text field and a checkbox together.
 *
 * This composable is used to display a text field for entering an ad unit ID,
 * and a checkbox to indicate whether the ad should be filled with the entered ID.
 *
 * - **Parameters:**
 * - **label:** The label for the text field.
 * - **adUnitId:** The current value of the ad unit ID.
 * - **shouldFill:** Whether the ad should be filled with the entered ID.
 * - **onAdUnitIdChange:** A lambda function to call when the ad unit ID is changed.
 * - **onShouldFillCheckBoxToggle:** A lambda function to call when the checkbox is toggled.
 *
 */
@Composable
fun AdUnitIdField(
    label: String,
    adUnitId: String,
    shouldFill: Boolean,
    onAdUnitIdChange: (String) -> Unit,
    onShouldFillCheckBoxToggle: (Boolean) -> Unit
) {
    // Because the text field carries weight(1F), it takes all the width the checkbox does not use,
    // so SpaceBetween has no spare space to distribute.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                10.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A controlled field: onValueChange fires on each edit, but the new text is shown only
        // after the caller passes back a changed adUnitId.
        TextField(
            value = adUnitId,
            onValueChange = onAdUnitIdChange,
            modifier = Modifier.weight(1F),
            label = { Text(label) }
        )
        // The checkbox state follows shouldFill. A tap sends the negated value to
        // onShouldFillCheckBoxToggle, and the box updates only when the caller passes the new
        // shouldFill back.
        Checkbox(
            checked = shouldFill,
            onCheckedChange = onShouldFillCheckBoxToggle
        )
    }
}
