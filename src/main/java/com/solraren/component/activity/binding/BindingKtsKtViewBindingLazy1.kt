/*
 * Function object that, on each call, makes a LayoutInflater from the stored context and hands it
 * to factory to build the binding.
 */
package com.solraren.component.activity.binding

import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

class BindingKtsKtViewBindingLazy1<VB : ViewBinding>(
    private val factory: (LayoutInflater) -> VB,
    private val context: Context,
) : () -> VB {

    override fun invoke(): VB {
        val layoutInflater = LayoutInflater.from(context)
        return factory.invoke(layoutInflater)
    }
}
