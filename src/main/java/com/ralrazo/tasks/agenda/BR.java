/*
 * Empty class with no fields or methods, so nothing can be read from it.
 */
package com.ralrazo.tasks.agenda;

public class BR {
}
