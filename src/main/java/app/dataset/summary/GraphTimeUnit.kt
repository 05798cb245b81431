/*
 * The two units a graph series is labelled in: date or hour.
 */
package app.dataset.summary

enum class GraphTimeUnit {DATE, HOUR}
