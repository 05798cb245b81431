/*
 * Holds four values of independent types for four-way safeCombine results.
 */
package app.streams

data class Quadruple<out T, out R1, out R2, out R3>(
    val first: T,
    val second: R1,
    val third: R2,
    val fourth: R3
)
