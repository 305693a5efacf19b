/*
 * Runs as a suspend lambda of two arguments that collects [flow] into [collector] through a
 * two-step label machine. invoke builds a fresh copy bound to the given completion and runs its
 * body at once. The first run sets the label to 1 and then starts collect. If collect suspends,
 * the later resume enters step 1, which only rethrows a failed outcome and finishes with Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspend lambda that collects [flow] into [collector] (kind 7, other context).
 */
class CollectInContextBlock(
    @JvmField val flow: Flow<Any?>,
    @JvmField val collector: FlowCollector<Any?>,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * Resume step: 0 on first run, 1 after collecting suspended.
     */
    @JvmField
    var label: Int = 0

    /**
     * The value passed in is not kept, because create ignores it, so every call collects the same
     * flow into the same collector on a new block.
     */
    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(completion as Continuation<Any?>?, value) as CollectInContextBlock).invokeSuspend(Unit)

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> = CollectInContextBlock(flow, collector, completion, kind)

    override fun invokeSuspend(outcome: Any?): Any? {
        val step = label
        if (step != 0) {
            if (step != 1) {
                // Any label other than 0 or 1 means the block was resumed before it was ever
                // invoked.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // The outcome here is what collect finished with, and a Failure carries an error
            // thrown by the flow or by the collector.
            throwOnFailure(outcome)
        } else {
            throwOnFailure(outcome)
            // The label must change before collect is called, so that a resume after suspension
            // lands in step 1 and does not collect a second time.
            label = 1
            if (flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
