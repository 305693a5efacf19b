package unnamed

/**
 * Suspend lambda of one gesture (kind 4): awaits one event from its o45 receiver and hands it to
 * [callback] when [handler] takes it.
 */
class PointerBlock(
    @JvmField val handler: PointerHandler,
    @JvmField val configuration: cm,
    @JvmField val callback: PointerCallback,
    completion: c91?
) : rl6(2, completion), dt2 {
    /**
     * Resume step: 0 on first run, 1 after awaiting the event.
     */
    @JvmField
    var label: Int = 0

    /**
     * The o45 receiver, set by n.
     */
    @JvmField
    var scope: Any? = null

    override fun m(value: Any?, completion: Any?): Any? =
        (n(completion as c91?, value as o45) as PointerBlock).p(w57.a)

    override fun n(completion: c91?, value: Any?): c91 {
        val block = PointerBlock(handler, configuration, callback, completion)
        block.scope = value
        return block
    }

    override fun p(outcome: Any?): Any? {
        val event: Any?
        val step = label
        if (step != 0) {
            if (step != 1) {
                p12.s("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            u09.c(outcome)
            event = outcome
        } else {
            u09.c(outcome)
            label = 1
            event = (scope as o45).awaitPointerEvent(this)
            if (event === db1.COROUTINE_SUSPENDED) {
                return event
            }
        }
        if (handler.handle(event, configuration)) {
            callback.onPointer(event)
        }
        return w57.a
    }
}
