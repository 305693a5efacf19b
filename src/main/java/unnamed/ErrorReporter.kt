package unnamed

/**
 * Reports a failure to the user, such as "Share failed" (kind 6).
 */
fun interface ErrorReporter {
    fun report(title: String, message: String?, error: Throwable)
}
