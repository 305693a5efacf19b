package unnamed

import java.util.function.Consumer
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends each value it accepts to [producer] (kinds 12 and 13).
 */
class ChannelConsumer(@JvmField val producer: ProducerScope<Any?>, @JvmField val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        producer.trySend(value)
    }
}
