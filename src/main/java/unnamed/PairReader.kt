package unnamed

/**
 * Reads the values of [left] and [right] as one pair for a snapshot flow.
 */
class PairReader(@JvmField val left: StateHolder, @JvmField val right: StateHolder, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = Pair(left.value, right.value)
}
