package com.ralrazo.tasks.agenda.activity

import com.ralrazo.tasks.agenda.R

/**
 * Settings' add-colour entry: a plain titled screen (SettingsActivity passes it nothing and
 * expects nothing back); Back closes it.
 */
class AddNewColorActivity : TitledScreenActivity(R.string.layout_add_color)
