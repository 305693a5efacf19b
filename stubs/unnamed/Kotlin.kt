// Stand-in for the Kotlin runtime's names that SuspendTask calls; each hands on to kotlin-stdlib.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

typealias c91 = kotlin.coroutines.Continuation<Any?>

typealias cn4 = Pair<Any?, Any?>

/** A two-argument function; a suspend lambda takes its receiver and its continuation. */
interface dt2 {
    fun m(value: Any?, completion: Any?): Any?
}

/** Runs a suspend lambda with [value] as its receiver in the calling coroutine. */
suspend operator fun dt2.invoke(value: Any?): Any? = suspendCoroutineUninterceptedOrReturn { m(value, it) }

/** Base of suspend lambdas: [p] runs the body with the outcome it is resumed with. */
abstract class rl6(arity: Int, private val completion: c91?) : c91 {
    abstract fun n(completion: c91?, value: Any?): c91

    abstract fun p(outcome: Any?): Any?

    override val context: CoroutineContext
        get() = completion!!.context

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            p(result.getOrElse { bp5(it) })
        } catch (t: Throwable) {
            completion!!.resumeWith(Result.failure(t))
            return
        }
        if (outcome !== COROUTINE_SUSPENDED) completion!!.resumeWith(Result.success(outcome))
    }
}

/** A failed outcome. */
class bp5(@JvmField val a: Throwable)

object gp5 {
    /** The error of a failed outcome, else null. */
    fun a(outcome: Any?): Throwable? = (outcome as? bp5)?.a
}

object u09 {
    /** Throws the error of a failed outcome. */
    fun c(outcome: Any?) {
        if (outcome is bp5) throw outcome.a
    }
}

object p12 {
    fun s(message: String) {
        throw IllegalStateException(message)
    }
}

object w57 {
    @JvmField
    val a = Unit
}

object db1 {
    val COROUTINE_SUSPENDED: Any
        get() = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

object kg3 {
    fun b(a: Any?, b: Any?): Boolean = a == b
}

/** A value a lambda changes. */
class vj5 {
    @JvmField
    var a: Any? = null
}

object iu0 {
    fun V(items: Iterable<*>): MutableSet<Any?> = items.toMutableSet()

    fun S(items: Iterable<*>): List<Any?> = items.toList()
}

object ju0 {
    fun e(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default
}

object xf6 {
    fun J(text: CharSequence): Boolean = text.isBlank()
}

object ap {
    fun w(chars: CharArray) = chars.fill('\u0000')
}
