package unnamed

import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches URLs off the calling thread.
 */
object UrlLoader {
    /**
     * Runs a GET of [url] on Dispatchers.IO and hands the code and body to [callback];
     * COROUTINE_SUSPENDED while it runs.
     */
    fun load(url: URL, client: OkHttpClient, callback: ResponseCallback, completion: Continuation<Any?>): Any? = suspend {
        withContext(Dispatchers.IO) {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                callback.onResponse(response.code, response.body!!.string())
            }
        }
    }.startCoroutineUninterceptedOrReturn(completion)
}
