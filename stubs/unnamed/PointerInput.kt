// Stand-in for the UI toolkit's pointer input; no toolkit runs here, so events come from a channel.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.ReceiveChannel

/** A node; the stand-in is its own layout node. */
open class Node(@JvmField val viewConfiguration: Any?)

fun Node.requireLayoutNode(): Node = this

/** The pointer input scope, fed by [events]. */
open class PointerInputScope(configuration: Any?, @JvmField val events: ReceiveChannel<Any?>) : Node(configuration) {
    fun awaitPointerEvent(completion: Continuation<Any?>): Any? =
        suspend { events.receive() }.startCoroutineUninterceptedOrReturn(completion)
}

/** The view configuration taken for one gesture. */
class GestureConfiguration(@JvmField val viewConfiguration: Any?)

/** Runs [block] on this scope for one gesture. */
fun PointerInputScope.awaitPointerEventScope(block: (Any?, Any?) -> Any?, completion: Continuation<Any?>): Any? =
    block(this, completion)
