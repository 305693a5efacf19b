/*
 * Robolectric tests of the SuspendTask kinds that need an Android context: sharing (kind 6),
 * deriving a store (kind 9) and following the window layout (kinds 12 and 13). Each test casts the
 * task to the block type that runBlocking or callbackFlow takes and runs it. It then checks the
 * started activity, the returned storage and the log, or the collected layouts.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AndroidJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun kind6SharesTheTextAndReportsAFailure() {
        val progress = ShareProgress()
        val titles = ArrayList<String>()
        val callbacks = ShareCallbacks(ErrorReporter { title, _, _ -> titles.add(title) }, ShareState(progress))
        val controller = ShareController(app, Dispatchers.Default)
        // The String key EXTRA_TEXT gives a share that succeeds, and the test expects it to leave
        // progress unfinished.
        runBlocking(block = SuspendTask(controller, callbacks, mapOf(Intent.EXTRA_TEXT to "hi"), null, 6) as ScopeBlock)
        val chooser = shadowOf(app).nextStartedActivity
        // launchShare wraps the intent with Intent.createChooser, so the sent intent comes back
        // from the chooser's EXTRA_INTENT.
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("hi", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertFalse(progress.finished.get())
        // With the Int key 1, the test expects exactly one report titled "Share failed" and the
        // progress marked finished.
        runBlocking(block = SuspendTask(controller, callbacks, mapOf(1 to "x"), null, 6) as ScopeBlock)
        assertEquals(listOf("Share failed"), titles)
        assertTrue(progress.finished.get())
    }

    @Test
    fun kind9DerivesAStoreFromTheKeyAndRefusesABlankOne() {
        // Two different keys must give stores in the app's files folder that hold different keys.
        val store = runBlocking(block = SuspendTask("key-one", app, null) as ScopeBlock) as SecureStorage
        val other = runBlocking(block = SuspendTask("key-two", app, null) as ScopeBlock) as SecureStorage
        assertEquals(app.filesDir, store.file.parentFile)
        assertNotEquals(store.key, other.key)
        // A blank key gives null and logs at least one error.
        assertNull(runBlocking(block = SuspendTask(" ", app, null) as ScopeBlock))
        assertTrue(ShadowLog.getLogs().any { it.type == Log.ERROR })
    }

    @Test
    fun kinds12And13FollowTheLayoutUntilTheFlowEnds() {
        val backend = WindowBackend()
        val tracker = WindowInfoTrackerImpl(backend)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Kind 12 runs with the application as context and kind 13 with a started activity.
        for ((kind, context) in listOf(12 to app, 13 to activity)) {
            // The layout is reset to portrait on each pass, because the previous pass left it at
            // landscape.
            backend.layout = "portrait"
            val layouts = runBlocking {
                // take(2) ends the flow after the second layout. The test expects this close to
                // have removed every consumer from the backend.
                callbackFlow(SuspendTask(tracker, context, null, kind) as suspend ProducerScope<Any?>.() -> Unit)
                    .onEach { if (it == "portrait") backend.layout = "landscape" }
                    .take(2)
                    .toList()
            }
            assertEquals(listOf("portrait", "landscape"), layouts)
            assertTrue(backend.consumers.isEmpty())
        }
    }
}
