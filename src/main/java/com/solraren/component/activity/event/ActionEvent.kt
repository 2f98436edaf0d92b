/*
 * Wraps one action, of any data type, as an event.
 */
package com.solraren.component.activity.event

class ActionEvent(
    val action: Action<*>,
) {

    override fun toString(): String = "{action:$action}"
}
