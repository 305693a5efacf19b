// Stand-in for the Kotlin runtime's internal names that SuspendTask calls and Kotlin source can't
// reach: the suspend-lambda base, failed outcomes and a collection's size.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** Base of suspend lambdas: [invokeSuspend] runs the body with the outcome it is resumed with. */
abstract class SuspendLambda(arity: Int, private val completion: Continuation<Any?>?) : Continuation<Any?> {
    abstract fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?>

    abstract fun invokeSuspend(outcome: Any?): Any?

    override val context: CoroutineContext
        get() = completion!!.context

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            invokeSuspend(result.getOrElse { Failure(it) })
        } catch (t: Throwable) {
            completion!!.resumeWith(Result.failure(t))
            return
        }
        if (outcome !== COROUTINE_SUSPENDED) completion!!.resumeWith(Result.success(outcome))
    }
}

/** A failed outcome. */
class Failure(@JvmField val exception: Throwable)

/** The error of a failed outcome, else null. */
fun exceptionOrNull(outcome: Any?): Throwable? = (outcome as? Failure)?.exception

/** Throws the error of a failed outcome. */
fun throwOnFailure(outcome: Any?) {
    if (outcome is Failure) throw outcome.exception
}

fun Iterable<*>.collectionSizeOrDefault(default: Int): Int = if (this is Collection<*>) size else default
