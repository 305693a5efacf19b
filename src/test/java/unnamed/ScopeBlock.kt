package unnamed

import kotlinx.coroutines.CoroutineScope

/** The block that runBlocking and async take; a SuspendTask whose receiver is a scope runs as one. */
typealias ScopeBlock = suspend CoroutineScope.() -> Any?
