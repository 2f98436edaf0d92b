/*
 * Holds a static registry of Activity instances keyed by their class, read back through a typed
 * lookup.
 */
package com.solraren.component.activity.base;

import android.app.Activity;

import java.util.LinkedHashMap;

public class ActivityCollector {

    public final static LinkedHashMap<Class<? extends Activity>, Activity> activities = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T getActivity(Class<T> clazz) {
        // Returns null when no instance was stored for clazz.
        return (T) activities.get(clazz);
    }
}
