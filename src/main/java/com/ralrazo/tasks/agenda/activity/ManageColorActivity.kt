package com.ralrazo.tasks.agenda.activity

import com.ralrazo.tasks.agenda.R

/**
 * Settings' manage-colours entry: a plain titled screen (SettingsActivity passes it nothing and
 * expects nothing back); Back closes it.
 */
class ManageColorActivity : TitledScreenActivity(R.string.layout_manage_colors)
