package androidx.databinding;

/**
 * What the data-binding compiler generates: the component type the binding classes take. The app
 * declares no binding adapters that need one, so it has no members.
 */
public interface DataBindingComponent {
}
