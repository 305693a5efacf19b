package unnamed

/**
 * State of a share.
 */
class ShareState(@JvmField val progress: ShareProgress)
