package unnamed

/**
 * Tells [listener] each change as (previous, current).
 */
class ValueConsumer(@JvmField val kind: Int, @JvmField val listener: ChangeListener) : dt2 {
    override fun m(value: Any?, completion: Any?): Any? {
        listener.onChange(value, completion)
        return w57.a
    }
}
