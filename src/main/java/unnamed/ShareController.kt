package unnamed

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Shares from [context]; the intent is built on [dispatcher].
 */
class ShareController(@JvmField val context: Context, @JvmField val dispatcher: CoroutineDispatcher) {
    companion object {
        /**
         * Starts the chooser for [intent] as a new task.
         */
        fun launchShare(controller: ShareController, intent: Intent) {
            controller.context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
