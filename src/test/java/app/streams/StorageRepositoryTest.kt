/*
 * Checks StorageRepository over an in-memory Storage whose files map the tests plant and inspect
 * directly. read() hands j a callback that stores the outcome, then returns that outcome at once,
 * so it needs the callback to have run before j returns; outcome!! throws otherwise. One test
 * passes AppStates to b, then checks the JSON text under /appstates and the value read back. The
 * other plants unparseable bytes, then checks for a g.Error and that the file is gone.
 */
package app.streams

import app.appstates.AppStatesRequest
import app.environment.Storage
import app.models.AppStates
import app.scope.cancel.CancellableScope
import b.d.d.b.g
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.m
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StorageRepositoryTest {
    private class MemoryStorage : Storage {
        /**
         * Keyed by the relative path the repository passes in, such as /appstates.
         */
        val files = mutableMapOf<String, ByteArray>()

        override fun readBytes(relativePath: String) = m.b(files[relativePath])
        override fun listFiles(relativePath: String) = m.b(files.keys.toList())
        override fun writeBytes(relativePath: String, content: ByteArray) = m.b(files.put(relativePath, content) == null)
        override fun delete(relativePath: String) = m.b(files.remove(relativePath) != null)
    }

    private val storage = MemoryStorage()
    private val repository = StorageRepository<AppStatesRequest, AppStates>(storage, AppStates.serializer())

    private fun read(): g<AppStates, Throwable> {
        var outcome: g<AppStates, Throwable>? = null
        repository.a(AppStatesRequest()).j(CancellableScope()) { outcome = it }
        return outcome!!
    }

    @Test
    fun `a saved value is stored as JSON under the request's key and read back`() {
        val states = AppStates(welcomeMessageState = true, onboardingVideoState = true)
        repository.b(AppStatesRequest(), states)

        // Only a fragment of the text is checked, so field order and any other fields do not
        // matter.
        assertTrue(storage.files.getValue("/appstates").decodeToString().contains("\"welcomeMessageState\":true"))
        assertEquals(states, (read() as g.Data).value)
    }

    @Test
    fun `unreadable content is reported as an error and dropped from the storage`() {
        storage.files["/appstates"] = "not json".encodeToByteArray()

        assertTrue(read() is g.Error)
        assertFalse("/appstates" in storage.files)
    }
}
