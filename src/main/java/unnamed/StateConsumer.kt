package unnamed

/**
 * Receives each value of an ObservableState (kind 5).
 */
fun interface StateConsumer {
    fun accept(value: Any?)
}
