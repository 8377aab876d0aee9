/*
 * What the data-binding compiler generates for an app (it is not run here): the binding component type, with no
 * instance binding adapters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
