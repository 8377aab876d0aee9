/*
 * Empty class that only carries the data binding BindingBuildInfo annotation.
 */
package com.ralrazo.tasks.agenda;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
