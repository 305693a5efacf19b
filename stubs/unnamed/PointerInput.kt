// Stand-in for the UI toolkit's pointer input; no toolkit runs here, so events come from a channel.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.ReceiveChannel

/** A node; the stand-in is its own layout node and [z] its view configuration. */
open class zl6(@JvmField val z: Any?)

object m09 {
    fun h(node: zl6): zl6 = node
}

/** The pointer input scope, fed by [events]. */
open class o45(configuration: Any?, @JvmField val events: ReceiveChannel<Any?>) : zl6(configuration) {
    fun awaitPointerEvent(completion: Continuation<Any?>): Any? = suspend { events.receive() }.startCoroutineUninterceptedOrReturn(completion)
}

/** The view configuration taken for one gesture. */
class cm(@JvmField val a: Any?)

object qx7 {
    /** Runs [block] on [scope] for one gesture. */
    fun b(scope: o45, block: (Any?, Any?) -> Any?, completion: Continuation<Any?>): Any? = block(scope, completion)
}
