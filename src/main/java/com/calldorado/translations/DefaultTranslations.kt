package com.calldorado.translations

/**
 * Sets nothing of its own, so every field keeps what Translations assigns.
 */
class DefaultTranslations : Translations()
