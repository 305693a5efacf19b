package unnamed

/**
 * A load that [block] performs when its key has no kept result.
 */
class LoadRequest(@JvmField val block: suspend () -> Any?)
