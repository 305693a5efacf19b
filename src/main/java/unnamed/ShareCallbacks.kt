package unnamed

/**
 * What a share tells when it fails: the [reporter] and the [state] it finishes.
 */
class ShareCallbacks(@JvmField val reporter: ErrorReporter, @JvmField val state: ShareState)
