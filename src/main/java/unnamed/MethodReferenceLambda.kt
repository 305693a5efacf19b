package unnamed

/**
 * A reference to the method [name] of [receiver], declared in [owner] with [signature].
 * Kind 12 calls WorkflowResolver.resolveWorkflowBody with the id and the continuation.
 */
class MethodReferenceLambda(
    @JvmField val arity: Int,
    @JvmField val receiver: Any?,
    @JvmField val owner: Class<*>,
    @JvmField val name: String,
    @JvmField val signature: String,
    @JvmField val flags: Int,
    @JvmField val syntheticFlags: Int,
    @JvmField val kind: Int
) : dt2 {
    override fun m(value: Any?, completion: Any?): Any? =
        (receiver as WorkflowResolver).resolveWorkflowBody(value as String, completion as c91)
}
