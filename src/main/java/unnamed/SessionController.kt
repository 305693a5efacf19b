package unnamed

/**
 * Holds the current [session] and the [scope] its block runs in.
 */
class SessionController(@JvmField var session: Session) {
    @JvmField
    var scope: SessionScope? = null
}
