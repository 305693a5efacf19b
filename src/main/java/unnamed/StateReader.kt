package unnamed

/**
 * Reads the value of [state] for a snapshot flow.
 */
class StateReader(@JvmField val state: ObservableState, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = state.value
}
