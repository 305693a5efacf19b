package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The source of session updates (kind 2).
 */
class SessionSource(@JvmField val updates: Flow<Any?>) {
    /**
     * Collects [updates] into [collector]; db1.COROUTINE_SUSPENDED when collecting suspends.
     */
    fun collect(collector: n85, completion: c91): Any? = c36.n(updates, collector, completion)
}
