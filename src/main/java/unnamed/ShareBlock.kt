package unnamed

import android.content.Intent
import kotlin.coroutines.Continuation

/**
 * Suspend lambda that builds the ACTION_SEND text/plain intent with each of [extras] as a String
 * extra; a key that is not a String throws.
 */
class ShareBlock(
    @JvmField val controller: ShareController,
    @JvmField val extras: Map<*, *>,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    override fun invoke(value: Any?, completion: Any?): Any? = (create(completion as Continuation<Any?>?, value) as ShareBlock).invokeSuspend(Unit)

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> = ShareBlock(controller, extras, completion, kind)

    override fun invokeSuspend(outcome: Any?): Any? {
        throwOnFailure(outcome)
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
        for ((key, value) in extras) {
            intent.putExtra(key as String, value?.toString())
        }
        return intent
    }
}
