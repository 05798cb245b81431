/*
 * Names the two measurement start steps: starting a test and adding information.
 */
package app.measurement.start

enum class NavigationStep {
    START_TEST, ADD_INFORMATION
}
