/*
 * Open event descriptor identified by its description plus its data class; equality and hashing
 * both use only these two fields.
 */
package com.solraren.component.activity.event

open class ActionEventTemplate<Data>(
    val desc: String,
    val clazz: Class<Data>,
) {

    override fun equals(other: Any?): Boolean {
        if (other !is ActionEventTemplate<*>) return false

        return other.desc == desc && other.clazz == clazz
    }

    override fun hashCode(): Int = desc.hashCode() + clazz.hashCode()

    override fun toString(): String = "{desc:$desc,clazz:$clazz}"
}
