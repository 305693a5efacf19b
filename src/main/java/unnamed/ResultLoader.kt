package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Keeps the result of each load by key, so a key is loaded once.
 */
class ResultLoader {
    @JvmField
    val results = HashMap<String, Any?>()

    companion object {
        /**
         * Returns the result kept for [key], or runs the request's block and keeps its result;
         * COROUTINE_SUSPENDED when the block suspends.
         */
        fun load(loader: ResultLoader, request: LoadRequest, key: String, completion: Continuation<Any?>): Any? {
            if (loader.results.containsKey(key)) {
                return loader.results[key]
            }
            return suspend { request.block().also { loader.results[key] = it } }.startCoroutineUninterceptedOrReturn(completion)
        }
    }
}
