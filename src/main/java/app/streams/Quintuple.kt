/*
 * Holds five values of independent types for five-way safeCombine results.
 */
package app.streams

data class Quintuple<out T, out R1, out R2, out R3, out R4>(
    val first: T,
    val second: R1,
    val third: R2,
    val fourth: R3,
    val fifth: R4
)
