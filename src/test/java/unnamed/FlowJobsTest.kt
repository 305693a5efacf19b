/*
 * Tests of the SuspendTask kinds that run on plain coroutines and Compose snapshots. Each test
 * casts the task to the suspend function type its kind is called as: a launch block, or a lambda
 * with a receiver. It then checks which values reached a list or a channel, and in what order.
 */
package unnamed

import androidx.compose.runtime.snapshots.Snapshot
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Matches the block type of launch, so a SuspendTask can be launched directly.
 */
private typealias LaunchBlock = suspend CoroutineScope.() -> Unit

class FlowJobsTest {
    @Test
    fun kind1HandsEventsInOrder() = runBlocking {
        val source = EventSource()
        val seen = ArrayList<Any?>()
        val task = SuspendTask(source, EventHandler { seen.add(it) }, null, 1)
        // An undispatched start runs the task until it first suspends, so it subscribes before the
        // emits. A shared flow without replay loses values that are emitted while it has no
        // subscriber.
        val job = launch(start = CoroutineStart.UNDISPATCHED, block = task as LaunchBlock)
        source.events.emit("a")
        source.events.emit("b")
        // Handlers run on the collector's coroutine, so the test yields for up to 5000 ms until
        // both events arrive.
        withTimeout(5000) { while (seen.size < 2) yield() }
        job.cancel()
        assertEquals(listOf("a", "b"), seen)
    }

    @Test
    fun kind2DropsUpdatesOfAStaleSession() = runBlocking {
        val session = Session()
        val controller = SessionController(session)
        // The session is replaced between "x" and "y", so only "x" is expected to reach the
        // original session.
        val source = SessionSource(flow { emit("x"); controller.session = Session(); emit("y") })
        (SuspendTask(source, controller, null, 2) as suspend Session.() -> Any?)(session)
        assertEquals(listOf("x"), session.updates)
    }

    @Test
    fun kind3StoresTheScopeBeforeTheBlock() = runBlocking {
        val controller = SessionController(Session())
        val scope = SessionScope(this)
        var seen: Any? = null
        // The block records controller.scope at the moment it runs, which proves the scope was
        // stored before the block was called.
        val block = { session: Any?, _: Any? -> seen = controller.scope to session }
        (SuspendTask(controller, block, null, 3) as suspend SessionScope.() -> Any?)(scope)
        assertEquals(scope to controller.session, seen)
    }

    @Test
    fun kind4CallsBackOnlyForTakenEvents() = runBlocking {
        // A capacity of 2 lets both sends finish before anything receives.
        val events = Channel<Any?>(2)
        events.send("down")
        events.send("up")
        val seen = ArrayList<Any?>()
        val handler = PointerHandler { event, configuration -> event == "down" && configuration.viewConfiguration == "config" }
        val task = SuspendTask(handler, PointerCallback { seen.add(it) }, null, 4) as suspend PointerInputScope.() -> Any?
        task(PointerInputScope("config", events))
        // Each run awaits exactly one event, so this run gets "up", which the handler refuses, and
        // the callback is not called.
        task(PointerInputScope("config", events))
        assertEquals(listOf("down"), seen)
    }

    @Test
    fun kind5HandsEachStateValue() = runBlocking {
        val state = ObservableState(1)
        val seen = Channel<Any?>(Channel.UNLIMITED)
        val job = launch(block = SuspendTask(state, StateConsumer { seen.trySend(it) }, null, 5) as LaunchBlock)
        assertEquals(1, seen.receive())
        state.value = 2
        // A write to state outside composition reaches snapshot observers only after apply
        // notifications are sent, so without this call the value 2 would never arrive.
        Snapshot.sendApplyNotifications()
        assertEquals(2, seen.receive())
        job.cancel()
    }

    @Test
    fun kind7CollectsInTheEmptyAndInAnotherContext() = runBlocking {
        // The empty context and Dispatchers.Default check both collection paths. The yield between
        // the emits makes collection suspend in the middle.
        for (context in listOf(EmptyCoroutineContext, Dispatchers.Default)) {
            val seen = ArrayList<Any?>()
            val task = SuspendTask(context, flow { emit(1); yield(); emit(2) }, null, 7) as suspend FlowCollector<Any?>.() -> Any?
            task(FlowCollector { seen.add(it) })
            assertEquals(listOf(1, 2), seen)
        }
    }

    @Test
    fun kind11TellsEachChangeWithThePairBefore() = runBlocking {
        val left = StateHolder(1)
        val right = StateHolder("a")
        val seen = Channel<Any?>(Channel.UNLIMITED)
        val listener = ChangeListener { previous, current -> seen.trySend(previous to current) }
        val job = launch(block = SuspendTask(left, right, listener, null, 11) as LaunchBlock)
        // The first change pairs null with (1, "a"), because nothing came before it.
        assertEquals(null to (1 to "a"), seen.receive())
        left.value = 2
        Snapshot.sendApplyNotifications()
        // After left becomes 2, the previous pair is (1, "a") and the current pair is (2, "a").
        assertEquals((1 to "a") to (2 to "a"), seen.receive())
        job.cancel()
    }
}
