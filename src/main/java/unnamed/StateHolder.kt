package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * One of the two values whose changes kind 11 tells a ChangeListener.
 */
class StateHolder(value: Any?) {
    var value by mutableStateOf(value)
}
