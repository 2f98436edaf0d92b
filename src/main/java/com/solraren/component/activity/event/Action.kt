/*
 * Pairs an event template with its payload; two actions are equal only when both their templates
 * and their data are equal.
 */
package com.solraren.component.activity.event

class Action<Data>(
    val template: ActionEventTemplate<Data>,
    val data: Data,
) {
    override fun toString(): String = "{template:$template,data:$data}"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Action<*>) return false

        if (template != other.template) return false
        if (data != other.data) return false

        return true
    }

    /**
     * Null data adds 0, which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int = template.hashCode() * 31 + (data?.hashCode() ?: 0)
}
