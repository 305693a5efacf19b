// Stand-in for kotlinx-coroutines' names that the project calls; each hands on to kotlinx-coroutines.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

typealias cb1 = CoroutineScope

typealias sa1 = CoroutineContext

typealias ua1 = CoroutineDispatcher

typealias n85 = FlowCollector<Any?>

typealias o85 = ProducerScope<Any?>

object p52 {
    @JvmField
    val a = EmptyCoroutineContext
}

class xh2(flow: Flow<Any?>) : Flow<Any?> by flow {
    fun a(collector: n85, completion: c91): Any? = c36.n(this, collector, completion)
}

object c36 {
    fun n(flow: Flow<Any?>, collector: n85, completion: c91): Any? =
        suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(completion)
}

object jt8 {
    fun a(scope: cb1, context: sa1?, start: Any?, block: dt2, mask: Int): Deferred<Any?> = scope.async { block(this) }

    fun f(context: sa1, block: dt2, completion: c91): Any? =
        suspend { withContext(context) { block(this) } }.startCoroutineUninterceptedOrReturn(completion)
}

object kr8 {
    @Suppress("UNCHECKED_CAST")
    fun a(jobs: List<Any?>, completion: c91): Any? =
        suspend { (jobs as List<Deferred<Any?>>).awaitAll() }.startCoroutineUninterceptedOrReturn(completion)
}

object dz8 {
    fun b(producer: o85, onClose: () -> Unit, completion: c91): Any? =
        suspend { producer.awaitClose(onClose) }.startCoroutineUninterceptedOrReturn(completion)
}

class ab4 : Mutex by Mutex() {
    fun c(completion: c91): Any? = suspend { lock() }.startCoroutineUninterceptedOrReturn(completion)

    fun d(owner: Any?) = unlock(owner)
}
