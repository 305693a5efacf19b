package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A source of events; emitting to [events] does not wait for slow handlers while the buffer has room.
 */
class EventSource {
    @JvmField
    val events = MutableSharedFlow<Any?>(extraBufferCapacity = 64)
}
