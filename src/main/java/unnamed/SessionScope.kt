package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine scope of a session's block (kind 3).
 */
class SessionScope(scope: CoroutineScope) : CoroutineScope by scope
