package unnamed

/**
 * Tells [listener] each change as (previous, current).
 */
class ValueConsumer(@JvmField val kind: Int, @JvmField val listener: ChangeListener) : (Any?, Any?) -> Any? {
    override fun invoke(previous: Any?, current: Any?): Any? {
        listener.onChange(previous, current)
        return Unit
    }
}
