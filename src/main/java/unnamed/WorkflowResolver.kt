package unnamed

import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves workflow bodies from the files `<id>.json` in [directory].
 */
class WorkflowResolver(@JvmField val directory: File) {
    /**
     * Reads the body of workflow [id] on Dispatchers.IO; COROUTINE_SUSPENDED while it reads.
     */
    fun resolveWorkflowBody(id: String, completion: Continuation<Any?>): Any? = suspend {
        withContext(Dispatchers.IO) { File(directory, "$id.json").readText() }
    }.startCoroutineUninterceptedOrReturn(completion)
}
