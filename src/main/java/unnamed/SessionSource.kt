package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The source of session updates (kind 2).
 */
class SessionSource(@JvmField val updates: Flow<Any?>) {
    /**
     * Collects [updates] into [collector]; COROUTINE_SUSPENDED when collecting suspends.
     */
    fun collect(collector: FlowCollector<Any?>, completion: Continuation<Any?>): Any? = updates.collect(collector, completion)
}
