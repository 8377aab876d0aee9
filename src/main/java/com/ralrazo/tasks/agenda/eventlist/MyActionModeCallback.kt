/*
 * Declares an abstract base for ActionMode callbacks without adding any members.
 */
package com.ralrazo.tasks.agenda.eventlist

import android.view.ActionMode

abstract class MyActionModeCallback : ActionMode.Callback
