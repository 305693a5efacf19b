package unnamed

/**
 * Hands each collected value on, by [kind]: 5 to the EventHandler in [target], 7 to the
 * StateConsumer in [target] ([third] is the scope), and 2 to the dt2 in [third] together with the
 * value before it, kept in the vj5 [target].
 */
class ForwardingCollector(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val third: Any?
) : n85 {
    override suspend fun emit(value: Any?) {
        when (kind) {
            5 -> (target as EventHandler).handle(value)
            7 -> (target as StateConsumer).accept(value)
            else -> {
                val previous = target as vj5
                (third as dt2).m(previous.a, value)
                previous.a = value
            }
        }
    }
}
