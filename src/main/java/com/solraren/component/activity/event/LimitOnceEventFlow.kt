/*
 * At construction, launches a coroutine in scope that passes each value of a one-slot, no-replay
 * event flow through transform to consume, one value at a time.
 */
package com.solraren.component.activity.event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch

class LimitOnceEventFlow<T>(
    scope: CoroutineScope,
    isDropLatest: Boolean,
    private val consume: suspend (T) -> Unit,
) {
    private val onceFlow = run {
        // When the slot is full, DROP_LATEST discards the incoming value and DROP_OLDEST replaces
        // the waiting one.
        EventFlow<T>(scope, extraBufferCapacity = 1,
            onBufferOverflow = if (isDropLatest) BufferOverflow.DROP_LATEST else BufferOverflow.DROP_OLDEST
        ).apply {
            scope.launch {
                transform(flow).collect { value ->
                    consume(value)
                }
            }
        }
    }
}
