package unnamed

/**
 * The coroutine scope of a session's block (kind 3).
 */
class SessionScope(scope: cb1) : cb1 by scope
