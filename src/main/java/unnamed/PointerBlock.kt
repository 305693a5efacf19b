package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Suspend lambda of one gesture (kind 4): awaits one event from its PointerInputScope receiver and
 * hands it to [callback] when [handler] takes it.
 */
class PointerBlock(
    @JvmField val handler: PointerHandler,
    @JvmField val configuration: GestureConfiguration,
    @JvmField val callback: PointerCallback,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * Resume step: 0 on first run, 1 after awaiting the event.
     */
    @JvmField
    var label: Int = 0

    /**
     * The PointerInputScope receiver, set by create.
     */
    @JvmField
    var scope: Any? = null

    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(completion as Continuation<Any?>?, value as PointerInputScope) as PointerBlock).invokeSuspend(Unit)

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val block = PointerBlock(handler, configuration, callback, completion)
        block.scope = value
        return block
    }

    override fun invokeSuspend(outcome: Any?): Any? {
        val event: Any?
        val step = label
        if (step != 0) {
            if (step != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            throwOnFailure(outcome)
            event = outcome
        } else {
            throwOnFailure(outcome)
            label = 1
            event = (scope as PointerInputScope).awaitPointerEvent(this)
            if (event === COROUTINE_SUSPENDED) {
                return event
            }
        }
        if (handler.handle(event, configuration)) {
            callback.onPointer(event)
        }
        return Unit
    }
}
