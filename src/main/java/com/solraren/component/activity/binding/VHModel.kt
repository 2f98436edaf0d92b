/*
 * Base for view-holder models that holds its event flow only weakly, exposes an observable value,
 * and derives a type number that every instance of one subclass shares.
 */
package com.solraren.component.activity.binding

import androidx.databinding.ObservableField
import com.solraren.component.activity.event.EventFlow
import java.lang.ref.WeakReference
import kotlin.math.abs

abstract class VHModel(flow:  EventFlow<Any>?) {
    private val weakRef = WeakReference(flow)
    val observableFiled = ObservableField<Any>()

    /** 唯一对象 */
    data class VHUnique(private val clazz: Class<*>) {
        override fun equals(other: Any?): Boolean {
            if (other is VHUnique) {
                return other.clazz == clazz
            }
            return false
        }

        val type: Int
            get() = abs(hashCode())

        override fun hashCode(): Int = clazz.simpleName.hashCode()
    }

    /**
     * Built on first read from the runtime subclass, so type reflects the concrete model rather
     * than VHModel itself.
     */
    private val uniqueLazy: Lazy<VHUnique> = lazy {
        VHUnique(this.javaClass)
    }

    val type get() = uniqueLazy.value.type
}
