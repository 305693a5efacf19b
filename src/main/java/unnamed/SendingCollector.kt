package unnamed

/**
 * Emits each value to [collector] (kind 7, same context).
 */
class SendingCollector(@JvmField val collector: n85, @JvmField val kind: Int) : n85 {
    override suspend fun emit(value: Any?) {
        collector.emit(value)
    }
}
