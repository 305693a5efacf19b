package unnamed

/**
 * Receives each event of an EventSource (kind 1).
 */
fun interface EventHandler {
    fun handle(event: Any?)
}
