// Stands in for the data-binding runtime (androidx.databinding:databinding-runtime, not served by the registry).
package androidx.databinding;

/**
 * Handed to every binding; the app declares no binding adapters, so it carries nothing.
 */
public interface DataBindingComponent {
}
