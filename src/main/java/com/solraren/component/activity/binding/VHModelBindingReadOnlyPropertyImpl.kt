/*
 * Private property type that takes a factory building a binding from a LayoutInflater.
 */
package com.solraren.component.activity.binding

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

private class VHModelBindingReadOnlyPropertyImpl<T : ViewBinding>(
    factory: (LayoutInflater) -> T,
)
