package androidx.databinding;

/**
 * Stands in for the interface the data binding processor generates; the app has no binding
 * adapters, so it is empty.
 */
public interface DataBindingComponent {
}
