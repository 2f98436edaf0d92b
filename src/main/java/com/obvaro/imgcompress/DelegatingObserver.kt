/*
 * Wraps a one-argument function as a LiveData Observer that forwards each value to it, and exposes
 * the function as its delegate so that two wrappers of an equal function compare equal.
 */
package com.obvaro.imgcompress

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 把函数包装成 Observer，相等性和哈希值都取决于被包装的函数
 * */
class DelegatingObserver<T>(private val kind: Int, private val function: Function1<T, kotlin.Unit>) :
    Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): kotlin.Function<*> = function

    override fun equals(other: Any?): kotlin.Boolean {
        return if (other is Observer<*> && other is FunctionAdapter)
            // The other object must be both an Observer and a FunctionAdapter, and kind is not
            // compared, so wrappers with different kind values but equal functions are equal.
            function == (other as FunctionAdapter).functionDelegate
        else false
    }

    override fun onChanged(value: T) {
        function(value)
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

}
