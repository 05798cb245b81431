/*
 * Turns a stored ordinal back into a measurement type; any value with no match, such as -1 or 6,
 * gives NONE rather than an error.
 */
package app.models

fun Int.toDatasetMeasurementType(): DatasetMeasurementType {
    return DatasetMeasurementType.values().firstOrNull { it.ordinal == this } ?: DatasetMeasurementType.NONE
}
