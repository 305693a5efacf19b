package unnamed

import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.sync.Mutex

/**
 * Pending entries, dropped by kind 8 while it holds [mutex].
 */
class PendingQueue {
    @JvmField
    val mutex = Mutex()

    @JvmField
    val pending = ConcurrentLinkedQueue<Any?>()
}
