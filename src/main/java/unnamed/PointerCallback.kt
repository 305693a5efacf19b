package unnamed

/**
 * Receives each pointer event that the PointerHandler takes.
 */
fun interface PointerCallback {
    fun onPointer(event: Any?)
}
