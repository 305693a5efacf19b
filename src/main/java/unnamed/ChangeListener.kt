package unnamed

/**
 * Told each change of the pair of StateHolders (kind 11), with the pair before it.
 */
fun interface ChangeListener {
    fun onChange(previous: Any?, current: Any?)
}
