package app.model.device

import org.reactivestreams.Publisher

/**
 * One monitor in the dashboard list: whether it is nearby, registered, testing, and its progress.
 */
interface DatasetProgressSource {
    val state: Publisher<DatasetTestState>
    val visibleFlow: Publisher<Boolean>
    val itemCount: Publisher<Int>
    val isActive: Boolean
    val key: String
    val progressValue: Publisher<Float>
    val isEnabled: Boolean
    val path: String
    val name: String
    val isDone: Boolean
    val position: Int

    fun isLocked(): Publisher<Boolean>

    enum class DatasetTestState {
        UNKNOWN,
        TEST_IN_PROGRESS,
        TEST_COMPLETED,
    }
}
