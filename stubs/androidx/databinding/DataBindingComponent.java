// Stand-in for the data-binding runtime's DataBindingComponent: the (empty) component type that
// bindings are created with.
package androidx.databinding;

public interface DataBindingComponent {
}
