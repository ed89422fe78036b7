package androidx.databinding;

/**
 * The binding component type; the app's layouts use no binding adapters, so it declares none.
 */
public interface DataBindingComponent {
}
