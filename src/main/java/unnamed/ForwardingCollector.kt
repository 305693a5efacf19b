package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each collected value on, by [kind]: 5 to the EventHandler in [target], 7 to the
 * StateConsumer in [target] ([third] is the scope), and 2 to the function in [third] together
 * with the value before it, kept in the Ref.ObjectRef [target].
 */
class ForwardingCollector(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val third: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            5 -> (target as EventHandler).handle(value)
            7 -> (target as StateConsumer).accept(value)
            else -> {
                val previous = target as Ref.ObjectRef<Any?>
                (third as (Any?, Any?) -> Any?)(previous.element, value)
                previous.element = value
            }
        }
    }
}
