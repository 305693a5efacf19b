package unnamed

import kotlin.coroutines.Continuation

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
) : (Any?, Any?) -> Any? {
    override fun invoke(value: Any?, completion: Any?): Any? =
        (receiver as WorkflowResolver).resolveWorkflowBody(value as String, completion as Continuation<Any?>)
}
