/*
 * Final list-event descriptor identified by its description and element class; equal values give
 * equal hashCode sums, so hash-based lookups stay consistent.
 */
package com.solraren.component.activity.event

class ListActionEventTemplate<Data>(
    val desc: String,
    val clazz: Class<Data>,
) {

    override fun equals(other: Any?): Boolean {
        if (other !is ListActionEventTemplate<*>) return false

        return other.desc == desc && other.clazz == clazz
    }

    override fun hashCode(): Int = desc.hashCode() + clazz.hashCode()

    override fun toString(): String = "{desc:$desc,clazz:$clazz}"
}
