package unnamed

/**
 * Decides whether a pointer event is taken, given the gesture's view configuration.
 */
fun interface PointerHandler {
    fun handle(event: Any?, configuration: GestureConfiguration): Boolean
}
