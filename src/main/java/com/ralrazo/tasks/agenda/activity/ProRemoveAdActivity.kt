package com.ralrazo.tasks.agenda.activity

import com.ralrazo.tasks.agenda.R

/**
 * Settings' remove-ads entry: a plain titled screen (SettingsActivity passes it nothing and
 * expects nothing back); Back closes it.
 */
class ProRemoveAdActivity : TitledScreenActivity(R.string.layout_remove_ads)
