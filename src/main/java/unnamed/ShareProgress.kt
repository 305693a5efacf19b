package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Progress of a share: [finished] once it ends, [pending] the value still waiting.
 */
class ShareProgress {
    @JvmField
    val finished = AtomicBoolean()

    @JvmField
    var pending: Any? = null
}
