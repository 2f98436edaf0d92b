/*
 * Filled once in the static initializer. The capacity of 1 matches its single entry.
 */
package lookup;

import android.util.SparseArray;

/**
 * Data-binding BR id names of the component module; it only has the "_all" id 0.
 */
public class BrIdLookup {
    public static final SparseArray<String> keys = new SparseArray<String>(1);

    static {
        keys.put(0, "_all");
    }
}
