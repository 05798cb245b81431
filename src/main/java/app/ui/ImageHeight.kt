/*
 * Wraps a single integer height value in a typed data class.
 */
package app.ui

data class ImageHeight constructor(val value: Int)
