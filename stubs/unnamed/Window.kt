// Stand-in for the device's window backend: layouts are set by hand on WindowBackend and handed to its consumers.
package unnamed

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.function.Consumer

/** The window layout tracker. */
class WindowInfoTrackerImpl(@JvmField val windowBackend: WindowBackend)

/** The backend: keeps consumers with their executors. */
class WindowBackend {
    @JvmField
    val consumers = ConcurrentHashMap<Consumer<Any?>, Executor>()

    /** The current layout; setting it hands the new value to every consumer. */
    var layout: Any? = null
        set(value) {
            field = value
            consumers.forEach { (consumer, executor) -> executor.execute { consumer.accept(value) } }
        }

    fun registerLayoutChangeCallback(context: Context, executor: Executor, consumer: Consumer<Any?>) {
        consumers[consumer] = executor
        executor.execute { consumer.accept(layout) }
    }

    fun unregisterLayoutChangeCallback(consumer: Consumer<Any?>) {
        consumers.remove(consumer)
    }
}
