/*
 * Supplies fixed composable lambdas for the ads debug screen, each rendering one Material 3 Text.
 * The RowScope lambdas fit a Button's content slot and the plain ones serve as setting labels.
 * Because they are vals on an object, each lambda is created once and the same instance is passed
 * on every recomposition.
 */
package com.calldorado.ui.debug_dialog_items.adsdebug.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object AdsDebugComposables {

    // Button contents
    val adsSdkConfigsButtonLambda: @Composable RowScope.() -> Unit = {
        Text("AdsSdk Configs")
    }

    val resetDefaultsButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Reset to defaults")
    }

    val applovinDebugButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Applovin Debug Screen")
    }

    val applovinCreativeButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Applovin Creative Screen")
    }

    // Setting labels
    val preloadAmountLabelLambda: @Composable () -> Unit = {
        Text("Preload amount")
    }

    val failThresholdLabelLambda: @Composable () -> Unit = {
        Text("Fail threshold")
    }

    val backFillDelayLabelLambda: @Composable () -> Unit = {
        Text("Back fill delay")
    }

    val initialBackFillDelayLabelLambda: @Composable () -> Unit = {
        Text("Initial back fill delay")
    }
}
