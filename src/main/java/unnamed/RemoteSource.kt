package unnamed

import okhttp3.OkHttpClient

/**
 * The HTTP [client] that kind 10 fetches with.
 */
class RemoteSource(@JvmField val client: OkHttpClient)
