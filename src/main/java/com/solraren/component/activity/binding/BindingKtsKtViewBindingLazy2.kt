/*
 * Function object that forwards each call to the stored factory and returns its binding.
 */
package com.solraren.component.activity.binding

import androidx.viewbinding.ViewBinding

class BindingKtsKtViewBindingLazy2<VB : ViewBinding>(
    private val factory: () -> VB,
) : () -> VB {

    override fun invoke(): VB {
        return factory.invoke()
    }
}
