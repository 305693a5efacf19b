package unnamed

import java.util.function.Consumer

/**
 * Removes [consumer] from the tracker's backend when the layout flow closes.
 */
class ListenerRemover(@JvmField val tracker: WindowInfoTrackerImpl, @JvmField val kind: Int, @JvmField val consumer: Consumer<Any?>) : () -> Unit {
    override fun invoke() {
        tracker.windowBackend.unregisterLayoutChangeCallback(consumer)
    }
}
