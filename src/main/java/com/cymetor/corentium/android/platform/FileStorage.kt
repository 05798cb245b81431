/*
 * Implements storage on the local file system under a base directory. Reads and writes run inside
 * the block passed to b.d.d.f.a_2.c.a().c, and they hand back either a value or the caught
 * exception through the returned l.b object. delete instead runs inline on the caller's thread.
 * listFiles publishes the directory's current file names, then publishes them again whenever a
 * file is created in or deleted from it.
 */
package com.cymetor.corentium.android.platform

import android.os.FileObserver
import app.environment.Storage
import com.mirego.trikot.streams.reactive.d_2
import com.mirego.trikot.streams.reactive.l
import f.a.a_2
import java.io.File

/**
 * Paths are joined by plain string concatenation, so one side must supply the separator:
 * baseDirectory "/data/files" with "photo.jpg" gives "/data/filesphoto.jpg".
 */
class FileStorage(private val baseDirectory: String) : Storage {
    override fun readBytes(relativePath: String): a_2<ByteArray?> {
        val result = l.b<ByteArray?>()
        b.d.d.f.a_2.c.a().c {
            try {
                val file = File(baseDirectory + relativePath)
                // use closes the stream even when the read fails. A missing file raises
                // FileNotFoundException, which lands in the catch below.
                val bytes = file.inputStream().use { it.readBytes() }
                result.setValue(bytes)
            } catch (e: Exception) {
                result.k(e)
            }
        }
        return result
    }

    override fun listFiles(relativePath: String): a_2<List<String>> {
        return d_2<List<String>> {

            val result = l.b<List<String>>()

            b.d.d.f.a_2.c.a().c {
                val path = baseDirectory + relativePath
                val file = File(path)
                // File.listFiles returns null when the path is absent or is not a directory, and
                // that null becomes an empty list.
                val children = file.listFiles()?.map { it.name } ?: emptyList()

                result.setValue(children)

                // Only creations and deletions trigger a full rescan of the directory, which must
                // exist to be watched (the first photo would otherwise never show).
                file.mkdirs()
                val observer = object : FileObserver(
                    path,
                    FileObserver.CREATE or FileObserver.DELETE
                ) {
                    // The event kind and file name are ignored, and any change triggers a full
                    // rescan. FileObserver is not recursive, so changes inside subdirectories go
                    // unnoticed.
                    override fun onEvent(event: Int, fileName: String?) {
                        val file = File(path)
                        val children = file.listFiles()?.map { it.name } ?: emptyList()

                        result.setValue(children)
                    }
                }

                observer.startWatching()

                // This block holds the only reference to the observer that is used to stop it.
                it.c {
                    observer.stopWatching()
                }
            }

            result
        }
    }

    override fun writeBytes(relativePath: String, content: ByteArray): a_2<Boolean> {
        val result = l.b<Boolean>()
        b.d.d.f.a_2.c.a().c {
            try {
                val file = File(baseDirectory + relativePath)
                // Missing parent directories are created first. An existing file is overwritten,
                // not appended to.
                file.parentFile.mkdirs()
                file.writeBytes(content)
                result.setValue(true)
            } catch (e: Exception) {
                result.k(e)
            }
        }
        return result
    }

    override fun delete(relativePath: String): a_2<Boolean> {
        val result = l.b<Boolean>()

        val file = File(baseDirectory + relativePath)
        // A file that is already gone counts as success. File.delete returns false on failure, for
        // instance on a non-empty directory.
        result.setValue(if (file.exists()) file.delete() else true)

        return result
    }
}
