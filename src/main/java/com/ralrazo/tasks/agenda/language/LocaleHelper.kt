/*
 * Declares an empty class that has no members or behavior.
 */
package com.ralrazo.tasks.agenda.language

class LocaleHelper
