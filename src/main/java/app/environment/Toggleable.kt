/*
 * Declares a single mutable on/off flag that implementers expose for reading and writing.
 */
package app.environment

interface Toggleable {

    var isEnabled: Boolean
}
