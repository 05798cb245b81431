/*
 * Names the two unit systems available: metric and United States.
 */
package app.models

enum class UnitSystem {
    METRIC, UNITED_STATES
}
