package unnamed

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Pending entries, dropped by kind 8 while it holds [mutex].
 */
class PendingQueue {
    @JvmField
    val mutex = ab4()

    @JvmField
    val pending = ConcurrentLinkedQueue<Any?>()
}
