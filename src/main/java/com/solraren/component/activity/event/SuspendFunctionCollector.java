/*
 * Wraps a Kotlin function of value and continuation as a FlowCollector, so each emitted value is
 * handed to that function.
 */
package com.solraren.component.activity.event;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendFunctionCollector implements FlowCollector {

    public final Function2 action;

    public SuspendFunctionCollector(Function2 action) {
        this.action = action;
    }

    @Override
    public final Object emit(Object value, Continuation $completion) {
        Object result = action.invoke(value, $completion);
        // Passing the suspension marker back lets the collecting coroutine suspend; any other
        // result is dropped and emit completes with Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
