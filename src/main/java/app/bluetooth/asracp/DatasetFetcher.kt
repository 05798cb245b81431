/*
 * Builds dataset metadata from five SegmentFetcher results, for segments 0 to 4 of one dataset.
 * Each fetcher is passed with the scope to collector.execute as the list is built. The results are
 * then combined through c_2.a. From the combined list with no null entry, the non-empty segments
 * are joined in index order and parsed by MetadataCodec, and the result is passed to G.
 */
package app.bluetooth.asracp

import app.device.codec.ExecutableLogger
import app.device.codec.concatBytes
import app.dispatch.ImmediateDispatchQueue
import app.models.DatasetMetaData
import app.models.MetadataCodec
import app.models.Packet
import app.models.RecordHeader
import async.core.AsyncResult
import app.scope.cancel.CancellableScope
import com.mirego.trikot.streams.reactive.b
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.executable.a_2
import com.mirego.trikot.streams.reactive.executable.b_2
import com.mirego.trikot.streams.reactive.k
import com.mirego.trikot.streams.reactive.p.c_2

internal class DatasetFetcher(
    private val asracpCharacteristic: AsyncResult<com.mirego.trikot.bluetooth.a_2>,
    private val asracpNotification: AsyncResult<RecordHeader>,
    private val asrNotification: AsyncResult<Packet>,
    private val datasetIndex: Int,
): a_2<DatasetMetaData>(
    ImmediateDispatchQueue(),
) {
    private val collector = ExecutableLogger()
    /**
     * Every segment fetcher gets the same characteristic and notification results, and only
     * segmentIndex differs.
     */
    private fun createSegmentFetcher(segmentIndex: Int): b_2<ByteArray> {
        return SegmentFetcher(asracpCharacteristic, asracpNotification, asrNotification, datasetIndex, segmentIndex)
    }

    override fun I(cancellableManager: CancellableScope) {
        // List position equals segment index, so results[n] below belongs to segment n.
        val allSegments = listOf<b_2<ByteArray>>(
            createSegmentFetcher(0).also { collector.execute(it, cancellableManager) },
            createSegmentFetcher(1).also { collector.execute(it, cancellableManager) },
            createSegmentFetcher(2).also { collector.execute(it, cancellableManager) },
            createSegmentFetcher(3).also { collector.execute(it, cancellableManager) },
            createSegmentFetcher(4).also { collector.execute(it, cancellableManager) },
        )

        // The first list in which every segment has answered: the combination also sends the
        // lists in which some are still missing.
        c_2.a(allSegments).b { results -> results.none { it == null } }.d().k(
            cancellableManager,
            { results ->
                val s0 = results[0]
                val s1 = results[1]
                val s2 = results[2]
                val s3 = results[3]
                val s4 = results[4]
                // Only non-empty segments are joined
                val parts = mutableListOf<ByteArray>()
                // Empty segments are left out without a gap: sizes 10, 0 and 6 for segments 0 to 2
                // join into 16 bytes, with segment 2's bytes starting at offset 10.
                if (s0 != null && s0.isNotEmpty()) parts += s0
                if (s1 != null && s1.isNotEmpty()) parts += s1
                if (s2 != null && s2.isNotEmpty()) parts += s2
                if (s3 != null && s3.isNotEmpty()) parts += s3
                if (s4 != null && s4.isNotEmpty()) parts += s4
                // Any throw from joining or parsing, for example on bytes MetadataCodec cannot
                // read, yields a default-constructed DatasetMetaData() rather than reaching F.
                try {
                    val concatBytes = parts.concatBytes()
                    val metaData = MetadataCodec.parse(concatBytes)
                    G(metaData)
                } catch (e: Throwable) {
                    G(DatasetMetaData())
                }
            },
            { e ->
                F(e)
            }
        )
    }
}
