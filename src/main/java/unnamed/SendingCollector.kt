package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits each value to [collector] (kind 7, same context).
 */
class SendingCollector(@JvmField val collector: FlowCollector<Any?>, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(value)
    }
}
