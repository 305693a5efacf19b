package unnamed

import java.io.File
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves workflow bodies from the files `<id>.json` in [directory].
 */
class WorkflowResolver(@JvmField val directory: File) {
    /**
     * Reads the body of workflow [id] on Dispatchers.IO; db1.COROUTINE_SUSPENDED while it reads.
     */
    fun resolveWorkflowBody(id: String, completion: c91): Any? = suspend {
        withContext(Dispatchers.IO) { File(directory, "$id.json").readText() }
    }.startCoroutineUninterceptedOrReturn(completion)
}
