/*
 * Declares three setup hooks for a screen: building its views, attaching their listeners, and
 * reading a Bundle of incoming arguments.
 */
package com.solraren.component.activity.base;

import android.os.Bundle;

public interface BaseInitClass {

    /**
     * View initialization
     */
    void onInitializeView();

    /**
     * Monitor initialization
     */
    void onInitializeViewListener();

    /**
     * Get the data passed by the upper interface
     * @param bundle Bundle
     */
    void onReceiveArguments(Bundle bundle);
}
