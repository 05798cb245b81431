package app.model.device

import app.models.DatasetMeasurementType
import app.models.DatasetStatistics
import app.time.IsoTimestamp
import kotlin.time.Duration
import org.reactivestreams.Publisher

/**
 * One test (dataset) of a monitor as the device screen lists it: its state, progress, names and
 * whether it still needs a comment.
 */
interface DeviceTestSession {
    val state: Publisher<TestSessionState>
    val radonMeasurement: DatasetStatistics
    val startDate: Publisher<IsoTimestamp>
    val elapsedDuration: Publisher<Duration>
    val measurementType: Publisher<DatasetMeasurementType>
    val progress: Publisher<Float>
    val name: Publisher<String?>
    val customerName: Publisher<String>
    val tampered: Publisher<Boolean>
    val commentStatus: TestCommentStatus

    enum class TestSessionState {
        IDLE,
        PREPARING_IDLE_SAMPLES,
        PREPARING_TESTS_SAMPLES,
        RUNNING_TEST,
        COMPLETED,
    }

    enum class TestCommentStatus {
        MISSING_METADATA,
        UNCOMMENTED,
        UNSUBMITTED_COMMENT,
        COMMENTED,
    }
}
