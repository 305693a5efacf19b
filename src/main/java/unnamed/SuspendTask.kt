/*
 * Runs one of several coroutine bodies as a two-argument suspend lambda: collecting flows,
 * resolving workflow bodies, opening encrypted storage, draining a queue, sharing an intent and
 * bridging window-layout callbacks into a channel. The constructors store captured values in
 * first, second and third and fix kind. invoke casts the receiver and asks create for a fresh
 * instance, which copies those fields and, for some kinds, puts the receiver in first.
 * invokeSuspend then runs as a state machine keyed by label: step 0 sets label before its
 * suspending call, and a resumed call takes the step 1 branch with the awaited value in outcome.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.snapshotFlow
import java.net.URL
import java.security.GeneralSecurityException
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex

/**
 * Suspend lambda shared by several call sites. [kind] selects the body that runs;
 * [first], [second] and [third] hold the captured values and the values kept across suspension.
 */
class SuspendTask : SuspendLambda, (Any?, Any?) -> Any? {
    /**
     * Resume step of the running body: 0 on first run, 1 after a suspension, or 2 for kind 7's
     * second path. Any other value on resume throws IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed per instance; selects the branch in invoke, create and invokeSuspend.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the receiver for kinds whose create sets it, a captured value for kinds 0, 6, 10, 11,
     * 14 and 15, or state kept across suspension: the Mutex in kind 8 and the password array in
     * kind 9.
     */
    @JvmField
    var first: Any? = null

    /**
     * Captured value for most kinds; kind 8 stores its queue here at step 0 so the resumed call
     * can read it back.
     */
    @JvmField
    var second: Any? = null

    /**
     * Captured value for most kinds; kind 15 copies its id here before suspending, so the step 1
     * branch can still build its Pair.
     */
    @JvmField
    var third: Any? = null

    /**
     * Kind 14 layout: the id goes in third and the resolver in second, the same slots that create
     * and invokeSuspend read back for this kind.
     */
    constructor(store: WorkflowStore, id: String, resolver: WorkflowResolver, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 14
        first = store
        third = id
        second = resolver
    }

    /**
     * Kind 15 layout, with the id in first. The kind 16 body uses this constructor to build one
     * child task for each distinct id.
     */
    constructor(completion: Continuation<Any?>?, resolver: WorkflowResolver, id: String) : super(2, completion) {
        kind = 15
        first = id
        second = resolver
    }

    /**
     * Only third is set; first and second stay null until kind 8's step 0 fills them with the
     * mutex and the queue.
     */
    constructor(queue: PendingQueue, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 8
        third = queue
    }

    /**
     * first is left null here; create fills it with the receiver value.
     */
    constructor(second: Any?, third: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        // kind should match the types create casts second and third to, or create throws
        // ClassCastException.
        this.kind = kind
        this.second = second
        this.third = third
    }

    /**
     * create uses this form for kinds 0, 6, 10 and 11, which keep all three values and ignore the
     * receiver.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 9 layout: the key goes in third and the context in second, leaving first free for the
     * password while the body runs.
     */
    constructor(apiKey: String, context: Context, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 9
        third = apiKey
        second = context
    }

    /**
     * Casts value to the receiver type each kind expects and runs the body on a fresh instance
     * from create, so this instance's label and fields stay as built.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        // Kinds 2, 3, 4, 7, 12 and 13 cast to their own receiver types. Every other kind casts to
        // CoroutineScope, even where create then drops the value, as in kind 8. A receiver of the
        // wrong type throws ClassCastException before create runs.
        when (kind) {
            2 -> {
                val session = value as Session
                return (create(completion as Continuation<Any?>?, session) as SuspendTask).invokeSuspend(Unit)
            }
            3 -> {
                val sessionScope = value as SessionScope
                return (create(completion as Continuation<Any?>?, sessionScope) as SuspendTask).invokeSuspend(Unit)
            }
            4 -> {
                val pointerScope = value as PointerInputScope
                return (create(completion as Continuation<Any?>?, pointerScope) as SuspendTask).invokeSuspend(Unit)
            }
            7 -> {
                val collector = value as FlowCollector<Any?>
                return (create(completion as Continuation<Any?>?, collector) as SuspendTask).invokeSuspend(Unit)
            }
            12, 13 -> {
                val producer = value as ProducerScope<Any?>
                return (create(completion as Continuation<Any?>?, producer) as SuspendTask).invokeSuspend(Unit)
            }
            else -> {
                val scope = value as CoroutineScope
                return (create(completion as Continuation<Any?>?, scope) as SuspendTask).invokeSuspend(Unit)
            }
        }
    }

    /**
     * Kinds 0, 6, 8 to 11, 14 and 15 ignore value; the rest store it in first of the new task. The
     * else branch always builds kind 16, whatever kind this instance has.
     */
    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        when (kind) {
            0 -> return SuspendTask(first as ResultLoader, second as LoadRequest, third as String, completion, 0)
            1 -> {
                val task = SuspendTask(second as EventSource, third as EventHandler, completion, 1)
                task.first = value
                return task
            }
            2 -> {
                val task = SuspendTask(second as SessionSource, third as SessionController, completion, 2)
                task.first = value
                return task
            }
            3 -> {
                val task = SuspendTask(second as SessionController, third as (Any?, Any?) -> Any?, completion, 3)
                task.first = value
                return task
            }
            4 -> {
                val task = SuspendTask(second as PointerHandler, third as PointerCallback, completion, 4)
                task.first = value
                return task
            }
            5 -> {
                val task = SuspendTask(second as ObservableState, third as StateConsumer, completion, 5)
                task.first = value
                return task
            }
            6 -> return SuspendTask(first as ShareController, second as ShareCallbacks, third as Map<*, *>, completion, 6)
            7 -> {
                val task = SuspendTask(second as CoroutineContext, third as Flow<*>, completion, 7)
                task.first = value
                return task
            }
            8 -> return SuspendTask(third as PendingQueue, completion)
            9 -> return SuspendTask(third as String, second as Context, completion)
            10 -> return SuspendTask(first as URL, second as RemoteSource, third as ResponseCallback, completion, 10)
            11 -> return SuspendTask(first as StateHolder, second as StateHolder, third as ChangeListener, completion, 11)
            12 -> {
                val task = SuspendTask(second as WindowInfoTrackerImpl, third as Context, completion, 12)
                task.first = value
                return task
            }
            13 -> {
                val task = SuspendTask(second as WindowInfoTrackerImpl, third as Activity, completion, 13)
                task.first = value
                return task
            }
            14 -> return SuspendTask(first as WorkflowStore, third as String, second as WorkflowResolver, completion)
            15 -> {
                val id = first as String
                return SuspendTask(completion, second as WorkflowResolver, id)
            }
            else -> {
                val task = SuspendTask(second as ArrayList<*>, third as WorkflowResolver, completion, 16)
                task.first = value
                return task
            }
        }
    }

    /**
     * Each branch returns COROUTINE_SUSPENDED when its call suspends; otherwise it returns its
     * own result or Unit.
     */
    override fun invokeSuspend(outcome: Any?): Any? {
        // Most branches hand back this Unit when their call finishes without suspending; kinds 0,
        // 9, 15 and the else branch return their own values instead.
        var result: Any? = Unit
        when (kind) {
            0 -> {
                // loaded starts as the suspension marker and is replaced only by a value that is
                // not that marker. So kind 0 returns either the marker or the loaded value, which
                // arrives in outcome after a resume.
                var loaded: Any? = COROUTINE_SUSPENDED
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        // Rethrows a failure delivered on resume, so an error from load reaches
                        // this coroutine's caller.
                        throwOnFailure(outcome)
                        loaded = outcome
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    throwOnFailure(outcome)
                    val loader = first as ResultLoader
                    val request = second as LoadRequest
                    val key = third as String
                    // label is set before the call so that, if load suspends, the continuation
                    // re-enters at step 1 rather than starting over.
                    label = 1
                    val value = ResultLoader.load(loader, request, key, this)
                    if (value !== loaded) {
                        loaded = value
                    }
                }
                return loaded
            }
            1 -> {
                val suspended = COROUTINE_SUSPENDED
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        throwOnFailure(outcome)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    throwOnFailure(outcome)
                    val scope = first as CoroutineScope
                    val events = (second as EventSource).events
                    val handler = third as EventHandler
                    // Events from the source go to a ForwardingCollector built from the handler
                    // and the receiver scope. The body itself yields nothing but Unit or the
                    // marker.
                    val collector = ForwardingCollector(handler, 5, scope)
                    label = 1
                    // result stays Unit when collecting completes without suspending.
                    if (events.collect(collector, this) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            2 -> {
                val suspended = COROUTINE_SUSPENDED
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        throwOnFailure(outcome)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    throwOnFailure(outcome)
                    val session = first as Session
                    val source = second as SessionSource
                    val controller = third as SessionController
                    // The receiver session and the controller are wrapped into the collector, and
                    // the source is collected through it.
                    val collector = SessionCollector(session, 3, controller)
                    label = 1
                    if (source.collect(collector, this) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            3 -> {
                val suspended = COROUTINE_SUSPENDED
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        throwOnFailure(outcome)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    throwOnFailure(outcome)
                    val sessionScope = first as SessionScope
                    val controller = second as SessionController
                    // controller.scope is assigned before controller.session is read and before
                    // block runs, so code that reads controller.scope during the block sees this
                    // receiver.
                    controller.scope = sessionScope
                    val block = third as (Any?, Any?) -> Any?
                    val session = controller.session
                    label = 1
                    // block is called as a suspend function: its second argument is this task as
                    // the continuation, so a suspension inside it resumes this body at step 1.
                    if (block(session, this) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            4 -> {
                val suspended = COROUTINE_SUSPENDED
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        throwOnFailure(outcome)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    throwOnFailure(outcome)
                    val pointerScope = first as PointerInputScope
                    // The view configuration of the receiver's layout node is wrapped and given to
                    // PointerBlock together with the handler and callback. The block then runs
                    // inside awaitPointerEventScope.
                    val configuration = pointerScope.requireLayoutNode().viewConfiguration
                    val wrapped = GestureConfiguration(configuration)
                    val handler = second as PointerHandler
                    val callback = third as PointerCallback
                    val block = PointerBlock(handler, wrapped, callback, null)
                    label = 1
                    if (pointerScope.awaitPointerEventScope(block, this) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            5 -> {
                val suspended = COROUTINE_SUSPENDED
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        throwOnFailure(outcome)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    throwOnFailure(outcome)
                    val scope = first as CoroutineScope
                    val state = second as ObservableState
                    // snapshotFlow reruns StateReader and emits its result again whenever snapshot
                    // state it read changes. Equal consecutive results are not emitted twice.
                    val flow = snapshotFlow(StateReader(state, 2))
                    val consumer = third as StateConsumer
                    val collector = ForwardingCollector(consumer, 7, scope)
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            6 -> {
                // These are read before label is checked, so they are fetched again each time the
                // body is entered.
                val callbacks = second as ShareCallbacks
                val reporter = callbacks.reporter
                val state = callbacks.state
                val controller = first as ShareController
                val suspended = COROUTINE_SUSPENDED
                val step = label
                // Only labels 0 and 1 are valid here; any other value throws before any work is
                // done.
                if (step != 0 && step != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (step == 0) {
                    throwOnFailure(outcome)
                }
                val failure: Throwable
                try {
                    val intent: Any?
                    if (step != 0) {
                        throwOnFailure(outcome)
                        intent = outcome
                    } else {
                        // The intent is built on the controller's dispatcher, not on the caller's
                        // thread.
                        val dispatcher = controller.dispatcher
                        val extras = third as Map<*, *>
                        val block = ShareBlock(controller, extras, null, 15)
                        label = 1
                        // The intent comes from ShareBlock passed to withContext with the
                        // controller's dispatcher; if that suspends, the resumed call takes the
                        // step 1 branch with the intent in outcome.
                        intent = withContext(dispatcher, block, this)
                        if (intent === suspended) {
                            return suspended
                        }
                    }
                    // Fresh and resumed paths both reach launchShare with the intent. An intent
                    // that is not an Intent throws here and is caught below.
                    ShareController.launchShare(controller, intent as Intent)
                    val error = exceptionOrNull(result) ?: return result
                    val progress = state.progress
                    progress.finished.set(true)
                    progress.pending = null
                    reporter.report("Share failed", error.message, error)
                    return result
                } catch (e: CancellationException) {
                    // Cancellation is rethrown without being reported, so a cancelled share does
                    // not mark progress or log a failure.
                    throw e
                } catch (t: Throwable) {
                    failure = t
                }
                // Any other failure, from withContext, the cast or launchShare, is wrapped and
                // unwrapped again. Progress is marked finished, pending is cleared and the error
                // is reported, and then the body returns Unit instead of throwing.
                val failed = Failure(failure)
                val error = exceptionOrNull(failed) ?: return result
                val progress = state.progress
                progress.finished.set(true)
                progress.pending = null
                reporter.report("Share failed", error.message, error)
                return result
            }
            7 -> {
                // The flow and target context are read before label is checked; the receiver
                // collector is needed only at step 0.
                val flow = third as Flow<*>
                val context = second as CoroutineContext
                val suspended = COROUTINE_SUSPENDED
                val step = label
                if (step != 0) {
                    if (step != 1 && step != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        throwOnFailure(outcome)
                    }
                } else {
                    throwOnFailure(outcome)
                    val collector = first as FlowCollector<Any?>
                    if (context == EmptyCoroutineContext) {
                        // Same context: collect directly.
                        val sending = SendingCollector(collector, 2)
                        // A label of 1 marks the direct path. If collect finishes without
                        // suspending, Unit is returned at once.
                        label = 1
                        if (flow.collect(sending, this) !== suspended) {
                            return result
                        }
                    } else {
                        val block = CollectInContextBlock(flow, collector, null, 1)
                        // Label 2 marks the path that goes through withContext with the other
                        // context; on resume labels 1 and 2 take the same branch.
                        label = 2
                        if (withContext(context, block, this) !== suspended) {
                            return result
                        }
                    }
                    // Reached only when the direct collect or withContext returned the marker.
                    result = suspended
                }
                return result
            }
            8 -> {
                val suspended = COROUTINE_SUSPENDED
                val step = label
                // Locals do not survive suspension, so on resume the queue and mutex are read back
                // from second and first, where step 0 saved them.
                val queue: PendingQueue
                val mutex: Mutex
                if (step != 0) {
                    if (step != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    queue = second as PendingQueue
                    mutex = first as Mutex
                    throwOnFailure(outcome)
                } else {
                    throwOnFailure(outcome)
                    queue = third as PendingQueue
                    mutex = queue.mutex
                    // Both are saved before lock because lock may suspend. When it does, the
                    // draining below runs in the resumed call.
                    first = mutex
                    second = queue
                    label = 1
                    // lock is called with a null owner. If the lock is free it returns without the
                    // marker, and draining starts in this same call.
                    if (mutex.lock(null, this) === suspended) {
                        return suspended
                    }
                }
                try {
                    // Drop every pending entry while holding the lock.
                    while (!queue.pending.isEmpty()) {
                        queue.pending.poll()
                    }
                } finally {
                    // mutex.unlock(null) sits in finally so it runs even when polling throws; it
                    // is reached only after mutex.lock returned at step 0 or the body resumed at
                    // step 1.
                    mutex.unlock(null)
                }
                // The drained entries are discarded, and the body yields Unit.
                return result
            }
            9 -> {
                val suspended = COROUTINE_SUSPENDED
                val step = label
                val password: CharArray
                if (step != 0) {
                    if (step != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume the password array comes back from first. The outcome is checked
                    // inside the try below, so a failure delivered then still goes through the
                    // wiping catch blocks.
                    password = first as CharArray
                } else {
                    throwOnFailure(outcome)
                    val apiKey = third as String
                    val chars: CharArray?
                    if (apiKey.isBlank()) {
                        Logger.error(
                            "[Purchases] - ERROR",
                            "Cannot derive an IAM storage password from a blank API key. IAM login will be unavailable.",
                            null
                        )
                        // A blank key, for example "   ", makes isBlank true. The body returns
                        // null without creating storage and without any array to wipe.
                        chars = null
                    } else {
                        // toCharArray returns a new array, so wiping it later leaves apiKey itself
                        // unchanged.
                        chars = apiKey.toCharArray()
                    }
                    if (chars == null) {
                        return null
                    }
                    password = chars
                }
                val storage: SecureStorage
                try {
                    val loaded: Any?
                    if (step != 0) {
                        throwOnFailure(outcome)
                        loaded = outcome
                    } else {
                        val factory = SecureStorage.Factory
                        val context = second as Context
                        // The password is kept in first across suspension so the resumed branch
                        // can still wipe it on every exit.
                        first = password
                        label = 1
                        // The factory receives the context, the password, a fixed name string, the
                        // PBKDF2-SHA256 key derivation and the AES-GCM cipher. If it suspends, the
                        // storage arrives in outcome at step 1.
                        loaded = factory.create(context, password, "revenuecat", KeyDerivation.PBKDF2_SHA256, StorageCipher.AES_GCM, this)
                        if (loaded === suspended) {
                            return suspended
                        }
                    }
                    // A result that is not a SecureStorage throws ClassCastException here, which
                    // the Throwable catch below handles, so the password is still wiped.
                    storage = loaded as SecureStorage
                } catch (e: GeneralSecurityException) {
                    // A GeneralSecurityException, whether thrown by create or delivered on resume,
                    // is logged and turned into a null result, so callers get null rather than an
                    // exception.
                    try {
                        Logger.error(
                            "[Purchases] - ERROR",
                            "Failed to initialize IAM secure storage; IAM login will be unavailable.",
                            e
                        )
                    } catch (t: Throwable) {
                        // If logging itself throws, the password is still wiped before the error
                        // escapes.
                        password.fill('\u0000')
                        throw t
                    }
                    // Wiped before returning null, matching the success path and the rethrow path.
                    password.fill('\u0000')
                    return null
                } catch (t: Throwable) {
                    // Any other failure wipes the password and is rethrown, so no exit path skips
                    // it.
                    password.fill('\u0000')
                    throw t
                }
                // The password copy is wiped once the storage is created.
                password.fill('\u0000')
                // Callers get either this storage or null; the password array is zeroed on every
                // path that reaches a return.
                return storage
            }
            10 -> {
                val suspended = COROUTINE_SUSPENDED
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        throwOnFailure(outcome)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    throwOnFailure(outcome)
                    val url = first as URL
                    // The client comes from the RemoteSource. UrlLoader.load gets the URL, that
                    // client and the callback, and this body yields only Unit or the marker.
                    val client = (second as RemoteSource).client
                    val callback = third as ResponseCallback
                    label = 1
                    if (UrlLoader.load(url, client, callback, this) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            11 -> {
                val suspended = COROUTINE_SUSPENDED
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        throwOnFailure(outcome)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    throwOnFailure(outcome)
                    val left = first as StateHolder
                    val right = second as StateHolder
                    // The flow emits the value PairReader reads from both holders, rerunning it
                    // when snapshot state it read changes.
                    val flow = snapshotFlow(PairReader(left, right, 1))
                    val listener = third as ChangeListener
                    val consumer = ValueConsumer(7, listener)
                    label = 1
                    // A new ObjectRef, whose element starts as null, is created on every run of
                    // this body and passed to the collector together with the consumer.
                    val previous = Ref.ObjectRef<Any?>()
                    val collected = flow.collect(ForwardingCollector(previous, 2, consumer), this)
                    if ((if (collected !== suspended) result else collected) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            12 -> {
                // Kind 12 registers a layout-change callback for a Context, and kind 13 does the
                // same for an Activity. Otherwise the two are the same.
                val tracker = second as WindowInfoTrackerImpl
                val suspended = COROUTINE_SUSPENDED
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        throwOnFailure(outcome)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    throwOnFailure(outcome)
                    val producer = first as ProducerScope<Any?>
                    val consumer = ChannelConsumer(producer, 0)
                    // The consumer is registered before awaitClose, so the ListenerRemover passed
                    // there always has a registered consumer to act on.
                    tracker.windowBackend.registerLayoutChangeCallback(third as Context, DirectExecutor(1), consumer)
                    val onClose = ListenerRemover(tracker, 20, consumer)
                    label = 1
                    // awaitClose suspends until the producer's channel is closed or cancelled,
                    // then runs onClose. Until then the body stays suspended and layout changes
                    // keep flowing into the channel.
                    if (producer.awaitClose(onClose, this) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            13 -> {
                val tracker = second as WindowInfoTrackerImpl
                val suspended = COROUTINE_SUSPENDED
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        throwOnFailure(outcome)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    throwOnFailure(outcome)
                    val producer = first as ProducerScope<Any?>
                    val consumer = ChannelConsumer(producer, 1)
                    // The same registration as kind 12, but against the Activity, with its own
                    // consumer and remover constants.
                    tracker.windowBackend.registerLayoutChangeCallback(third as Activity, DirectExecutor(1), consumer)
                    val onClose = ListenerRemover(tracker, 21, consumer)
                    label = 1
                    if (producer.awaitClose(onClose, this) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            14 -> {
                val suspended = COROUTINE_SUSPENDED
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        throwOnFailure(outcome)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    throwOnFailure(outcome)
                    val store = first as WorkflowStore
                    val id = third as String
                    val resolver = second as WorkflowResolver
                    // Wraps resolver.resolveWorkflowBody as a two-argument function of id and
                    // continuation, so getOrLoad can call it to load a body for the id.
                    val reference = MethodReferenceLambda(
                        2, resolver, WorkflowResolver::class.java, "resolveWorkflowBody",
                        "resolveWorkflowBody(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                        0, 0, 12
                    )
                    label = 1
                    // getOrLoad receives the id and the resolver reference. The body yields only
                    // Unit or the marker, not the loaded value.
                    if (store.getOrLoad(id, reference, this) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            15 -> {
                val suspended = COROUTINE_SUSPENDED
                val step = label
                val id: String
                val body: Any?
                if (step != 0) {
                    if (step != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // The id is read from third, where step 0 saved it; the resolved body arrives
                    // in outcome.
                    id = third as String
                    throwOnFailure(outcome)
                    body = outcome
                } else {
                    throwOnFailure(outcome)
                    id = first as String
                    val resolver = second as WorkflowResolver
                    // Saved before the call because resolveWorkflowBody may suspend, and the
                    // resumed call needs the id to build the Pair.
                    third = id
                    label = 1
                    body = resolver.resolveWorkflowBody(id, this)
                    if (body === suspended) {
                        return suspended
                    }
                }
                // For example, id "a" resolving to body B yields Pair("a", B). The marker is never
                // paired, because step 0 returns it earlier.
                return Pair(id, body)
            }
            else -> {
                var resolved: Any? = COROUTINE_SUSPENDED
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        throwOnFailure(outcome)
                        resolved = outcome
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    throwOnFailure(outcome)
                    val scope = first as CoroutineScope
                    // toMutableSet keeps the first occurrence of each id in order, so ["a", "b",
                    // "a"] becomes ["a", "b"] and starts two children, not three.
                    val ids: Iterable<*> = (second as ArrayList<*>).toMutableSet().toList()
                    val resolver = third as WorkflowResolver
                    // ids is a List here, so the capacity equals its size; the default of 10
                    // applies only to non-collections.
                    val capacity = ids.collectionSizeOrDefault(10)
                    val jobs = ArrayList<Any?>(capacity)
                    // Resolve every workflow body concurrently, then wait for all of them.
                    @Suppress("UNCHECKED_CAST")
                    for (id in ids as Iterable<String>) {
                        // Each child is a kind 15 task built with the three-argument constructor,
                        // so every awaited result is a Pair of id and body.
                        jobs.add(scope.async(block = SuspendTask(null, resolver, id) as suspend CoroutineScope.() -> Any?))
                    }
                    label = 1
                    // awaitAll returns results in the order the jobs were added and fails as soon
                    // as any child fails. An empty id list gives an empty list without suspending.
                    val awaited = jobs.awaitAll(this)
                    if (awaited !== resolved) {
                        resolved = awaited
                    }
                }
                // Returns the list of Pairs of id and body, or the suspension marker, in which
                // case the list arrives in outcome at step 1.
                return resolved
            }
        }
    }
}
