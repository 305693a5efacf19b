/*
 * Tests of the kinds that load and keep results (0 and 14), empty a locked queue (8), fetch over
 * HTTP (10) and resolve workflow files (16). A further test checks the label guard. Workflow files
 * are written to a temporary folder, and fetches go to a local HTTP server.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.FileNotFoundException
import java.net.InetSocketAddress
import java.net.URL
import java.nio.file.Files
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class WorkflowJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own new folder.
     */
    private val dir: File = Files.createTempDirectory("workflows").toFile()

    @Test
    fun kind0LoadsAKeyOnce() = runBlocking {
        val loader = ResultLoader()
        // The yield makes the first load suspend, which checks that a suspended load still keeps
        // its result. The second request has another block but the same key, so it returns
        // "first".
        assertEquals("first", (SuspendTask(loader, LoadRequest { yield(); "first" }, "k", null, 0) as ScopeBlock)())
        assertEquals("first", (SuspendTask(loader, LoadRequest { "second" }, "k", null, 0) as ScopeBlock)())
    }

    @Test
    fun kind8EmptiesTheQueueOnceTheLockIsFree() = runBlocking {
        val queue = PendingQueue()
        queue.pending.addAll(listOf(1, 2))
        // The lock is taken before the task starts, so the task has to wait for it.
        queue.mutex.lock()
        val job = async(block = SuspendTask(queue, null) as ScopeBlock)
        // The yield lets the task start and block on the lock, and both entries are still there.
        yield()
        assertEquals(2, queue.pending.size)
        queue.mutex.unlock()
        job.await()
        assertTrue(queue.pending.isEmpty())
        // An unlocked mutex after the await shows that the task released the lock.
        assertFalse(queue.mutex.isLocked)
    }

    @Test
    fun kind10HandsCodeAndBodyToTheCallback() {
        // Port 0 lets the system pick a free port, which the URLs read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val found = exchange.requestURI.path == "/ok"
            val body = (if (found) "hello" else "missing").toByteArray()
            exchange.sendResponseHeaders(if (found) 200 else 404, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val seen = ArrayList<Pair<Int, String>>()
            val source = RemoteSource(OkHttpClient())
            runBlocking {
                for (path in listOf("ok", "gone")) {
                    val url = URL("http://127.0.0.1:${server.address.port}/$path")
                    (SuspendTask(url, source, ResponseCallback { code, body -> seen.add(code to body) }, null, 10) as ScopeBlock)()
                }
            }
            assertEquals(listOf(200 to "hello", 404 to "missing"), seen)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun kind14KeepsTheFirstBody() = runBlocking {
        val store = WorkflowStore()
        val resolver = WorkflowResolver(dir)
        File(dir, "w.json").writeText("one")
        (SuspendTask(store, "w", resolver, null) as ScopeBlock)()
        // The id "w" is already kept, so the second run never reads the rewritten file and the
        // body stays "one".
        File(dir, "w.json").writeText("two")
        (SuspendTask(store, "w", resolver, null) as ScopeBlock)()
        assertEquals("one", store.bodies["w"])
    }

    @Test
    fun kind16ResolvesEachDistinctIdAndFailsOnAMissingFile() {
        File(dir, "a.json").writeText("A")
        File(dir, "b.json").writeText("B")
        val resolver = WorkflowResolver(dir)
        // The ids a, b and a give only two pairs, in the order each id is first seen.
        val pairs = runBlocking(block = SuspendTask(arrayListOf("a", "b", "a"), resolver, null, 16) as ScopeBlock)
        assertEquals(listOf("a" to "A", "b" to "B"), pairs)
        // The file none.json does not exist, so reading it throws FileNotFoundException, and
        // runBlocking rethrows it.
        assertThrows(FileNotFoundException::class.java) {
            runBlocking(block = SuspendTask(arrayListOf("a", "none"), resolver, null, 16) as ScopeBlock)
        }
    }

    @Test
    fun resumeAtAnUnknownLabelThrows() {
        val task = SuspendTask(WorkflowStore(), "w", WorkflowResolver(dir), null)
        // Label 3 is not a step of the task, so resuming there is expected to throw
        // IllegalStateException.
        task.label = 3
        assertThrows(IllegalStateException::class.java) { task.invokeSuspend(Unit) }
    }
}
