// Calls of kotlinx-coroutines' suspend functions with an explicit continuation, the form that
// SuspendTask's bodies take and Kotlin source can't write; each hands on to kotlinx-coroutines.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex

fun Flow<Any?>.collect(collector: FlowCollector<Any?>, completion: Continuation<Any?>): Any? =
    suspend { collect(collector) }.startCoroutineUninterceptedOrReturn(completion)

@Suppress("UNCHECKED_CAST")
fun withContext(context: CoroutineContext, block: (Any?, Any?) -> Any?, completion: Continuation<Any?>): Any? =
    suspend { kotlinx.coroutines.withContext(context, block as suspend CoroutineScope.() -> Any?) }
        .startCoroutineUninterceptedOrReturn(completion)

@Suppress("UNCHECKED_CAST")
fun Collection<Any?>.awaitAll(completion: Continuation<Any?>): Any? =
    suspend { (this as Collection<Deferred<Any?>>).awaitAll() }.startCoroutineUninterceptedOrReturn(completion)

fun ProducerScope<Any?>.awaitClose(onClose: () -> Unit, completion: Continuation<Any?>): Any? =
    suspend { awaitClose(onClose) }.startCoroutineUninterceptedOrReturn(completion)

fun Mutex.lock(owner: Any?, completion: Continuation<Any?>): Any? =
    suspend { lock(owner) }.startCoroutineUninterceptedOrReturn(completion)
