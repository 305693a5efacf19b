// Stand-in for the device's window backend: layouts are set by hand on ej7 and handed to its consumers.
package unnamed

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.function.Consumer

/** The window layout tracker. */
class f35(@JvmField val b: ej7)

/** The backend: keeps consumers with their executors. */
class ej7 {
    @JvmField
    val consumers = ConcurrentHashMap<Consumer<Any?>, Executor>()

    /** The current layout; setting it hands the new value to every consumer. */
    var layout: Any? = null
        set(value) {
            field = value
            consumers.forEach { (consumer, executor) -> executor.execute { consumer.accept(value) } }
        }

    fun b(context: Context, executor: Executor, consumer: Consumer<Any?>) {
        consumers[consumer] = executor
        executor.execute { consumer.accept(layout) }
    }

    fun a(consumer: Consumer<Any?>) {
        consumers.remove(consumer)
    }
}
