// Stand-in for the data-binding runtime's ObservableField: the app only creates one (VHModel).
package androidx.databinding;

/**
 * Empty here: there is no get or set, unlike the library's field, which holds a value.
 */
public class ObservableField<T> {
}
