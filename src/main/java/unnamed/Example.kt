package unnamed

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Resolves the workflows named after the folder given first (kind 16) and prints the
 * (id, body) pairs.
 */
fun main(args: Array<String>) {
    val task = SuspendTask(ArrayList(args.drop(1)), WorkflowResolver(File(args[0])), null, 16)
    println(runBlocking(block = task as suspend CoroutineScope.() -> Any?))
}
