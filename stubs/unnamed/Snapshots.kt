// Stand-in for the Compose runtime's snapshot flow under the name the code calls; hands on to it.
package unnamed

import androidx.compose.runtime.snapshotFlow

object jx7 {
    fun g(reader: () -> Any?): xh2 = xh2(snapshotFlow(reader))
}
