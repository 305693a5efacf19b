package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Keeps workflow [bodies] by id, each loaded once.
 */
class WorkflowStore {
    @JvmField
    val bodies = HashMap<String, Any?>()

    /**
     * Returns the body kept for [id], or loads it with loader(id) and keeps it;
     * COROUTINE_SUSPENDED while it loads.
     */
    fun getOrLoad(id: String, loader: (Any?, Any?) -> Any?, completion: Continuation<Any?>): Any? {
        if (bodies.containsKey(id)) {
            return bodies[id]
        }
        return suspend { (loader as suspend (Any?) -> Any?)(id).also { bodies[id] = it } }.startCoroutineUninterceptedOrReturn(completion)
    }
}
