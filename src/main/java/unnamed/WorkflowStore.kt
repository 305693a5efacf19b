package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Keeps workflow [bodies] by id, each loaded once.
 */
class WorkflowStore {
    @JvmField
    val bodies = HashMap<String, Any?>()

    /**
     * Returns the body kept for [id], or loads it with loader(id) and keeps it;
     * db1.COROUTINE_SUSPENDED while it loads.
     */
    fun getOrLoad(id: String, loader: dt2, completion: c91): Any? {
        if (bodies.containsKey(id)) {
            return bodies[id]
        }
        return suspend { loader(id).also { bodies[id] = it } }.startCoroutineUninterceptedOrReturn(completion)
    }
}
