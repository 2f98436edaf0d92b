/*
 * Enumerates the six Activity lifecycle stages in order, from creation through destruction.
 */
package com.solraren.component.activity.base;

public enum ActivityLifeCycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
