package android.databinding;

/**
 * The component that generated bindings are given. This app has no instance binding adapters, so
 * it declares no getters.
 */
public interface DataBindingComponent {
}
