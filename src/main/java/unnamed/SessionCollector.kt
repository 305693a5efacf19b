package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Adds each update to [session] while it is the controller's current session (kind 3); updates
 * of a session that is no longer current are dropped.
 */
class SessionCollector(
    @JvmField val session: Session,
    @JvmField val kind: Int,
    @JvmField val controller: SessionController
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (controller.session === session) {
            session.updates.add(value)
        }
    }
}
