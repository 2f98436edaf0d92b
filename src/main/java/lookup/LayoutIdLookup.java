/*
 * The map starts empty, so any get finds no layout and returns null.
 */
package lookup;

import java.util.HashMap;

/**
 * Data-binding layout lookup of the component module: tag "layout/<name>_0" -> layout id. The
 * module has no data-binding layouts, so the map is empty.
 */
public class LayoutIdLookup {
    public static final HashMap<String, Integer> keys = new HashMap<String, Integer>(0);
}
