/*
 * Maps a pair of flags (bit 8, bit 32) to a test state, checking bit 8 first. (true, true) gives
 * TEST_COMPLETED, and (false, false) gives UNKNOWN.
 */
package app.device.detail

import app.model.device.DatasetProgressSource

internal object DeviceStateMapper : (Pair<Boolean, Boolean>) -> DatasetProgressSource.DatasetTestState {
    override fun invoke(flags: Pair<Boolean, Boolean>): DatasetProgressSource.DatasetTestState {
        val useBit8 = flags.first
        val useBit32 = flags.second
        return if (useBit8) DatasetProgressSource.DatasetTestState.TEST_COMPLETED
        else if (useBit32) DatasetProgressSource.DatasetTestState.TEST_IN_PROGRESS
        else DatasetProgressSource.DatasetTestState.UNKNOWN
    }
}
