package unnamed

/**
 * A session and the updates it has received.
 */
class Session {
    @JvmField
    val updates = ArrayList<Any?>()
}
