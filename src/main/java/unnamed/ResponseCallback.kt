package unnamed

/**
 * Receives the status code and body of a fetched URL (kind 10).
 */
fun interface ResponseCallback {
    fun onResponse(code: Int, body: String)
}
