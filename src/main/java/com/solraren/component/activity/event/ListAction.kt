/*
 * Pairs a list event template with a list of items; equality and hashing combine the template with
 * the list's own element-wise equality and hash.
 */
package com.solraren.component.activity.event

class ListAction<Data>(
    val template: ListActionEventTemplate<Data>,
    val list: List<Data>,
) {
    override fun toString(): String = "{template:$template,list:$list}"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListAction<*>) return false

        if (template != other.template) return false
        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int = template.hashCode() * 31 + list.hashCode()
}
