/*
 * Holds a shared flow with no replay, whose buffer size and overflow policy come from the
 * constructor; by default the buffer is effectively unbounded and suspends when full.
 */
package com.solraren.component.activity.event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 事件流
 */
open class EventFlow<T>(
    scope: CoroutineScope,
    private val extraBufferCapacity: Int = Int.MAX_VALUE,
    private val onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    val transform: (Flow<T>) -> Flow<T> = { it },
) {
    private val mutableFlow by lazy {
        MutableSharedFlow<T>(0, extraBufferCapacity, onBufferOverflow)
    }

    // Read-only view, so code holding flow can collect it but cannot emit into it.
    val flow by lazy {
        mutableFlow.asSharedFlow()
    }
}
