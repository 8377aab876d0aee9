/*
 * Declares an empty marker interface with no members.
 */
package com.ralrazo.tasks.agenda.common.interfaces

interface NavigationListener
