package com.ralrazo.tasks.agenda.activity

/**
 * Told by ADS.loadLanguageBanner whether the language screen's banner loaded (changeUi) or not
 * (hide).
 */
interface LanguageBannerAdListener {
    fun changeUi()
    fun hide()
}
