package unnamed

/**
 * Suspend lambda that collects [flow] into [collector] (kind 7, other context).
 */
class CollectInContextBlock(
    @JvmField val flow: xh2,
    @JvmField val collector: n85,
    completion: c91?,
    @JvmField val kind: Int
) : rl6(2, completion), dt2 {
    /**
     * Resume step: 0 on first run, 1 after collecting suspended.
     */
    @JvmField
    var label: Int = 0

    override fun m(value: Any?, completion: Any?): Any? =
        (n(completion as c91?, value) as CollectInContextBlock).p(w57.a)

    override fun n(completion: c91?, value: Any?): c91 = CollectInContextBlock(flow, collector, completion, kind)

    override fun p(outcome: Any?): Any? {
        val step = label
        if (step != 0) {
            if (step != 1) {
                p12.s("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            u09.c(outcome)
        } else {
            u09.c(outcome)
            label = 1
            if (flow.a(collector, this) === db1.COROUTINE_SUSPENDED) {
                return db1.COROUTINE_SUSPENDED
            }
        }
        return w57.a
    }
}
