/*
 * Four job lifecycle states; no transition order is enforced here.
 */
package app.models

enum class JobState {
    PENDING,
    RUNNING,
    ERRORED,
    COMPLETED,
}
