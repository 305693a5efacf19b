package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * A value whose changes kind 5 hands to a StateConsumer.
 */
class ObservableState(value: Any?) {
    var value by mutableStateOf(value)
}
