/*
 * Gives the combiners of PublisherCombiners.kt more names: each function only forwards to
 * safeCombine or combineList, with the first publisher as receiver. So every two-source name calls
 * the same safeCombine with the same arguments.
 */
package app.streams

import org.reactivestreams.Publisher

// The names callers use for the combiners in PublisherCombiners.kt: each waits until every source
// has a value, then emits them together, in argument order.

infix fun <T : Any, R : Any> Publisher<T>.combineWith(publisher: Publisher<R>) = safeCombine(publisher)

infix fun <T : Any, R : Any> Publisher<T>.combineWith1(publisher: Publisher<R>) = safeCombine(publisher)

/**
 * The receiver counts as the first source, so this combines three publishers.
 */
fun <T : Any, R1 : Any, R2 : Any> Publisher<T>.combineWith2(publisher1: Publisher<R1>, publisher2: Publisher<R2>) =
    safeCombine(publisher1, publisher2)

fun <T : Any, R : Any> combinePair(first: Publisher<T>, second: Publisher<R>) = first.safeCombine(second)

fun <T : Any, R : Any> exp(first: Publisher<T>, second: Publisher<R>) = first.safeCombine(second)

fun <T : Any, R : Any> combine(first: Publisher<T>, second: Publisher<R>) = first.safeCombine(second)

fun <T : Any> combine(publishers: List<Publisher<T>>) = combineList(publishers)

fun <T : Any, R1 : Any, R2 : Any> combineTriple(first: Publisher<T>, second: Publisher<R1>, third: Publisher<R2>) =
    first.safeCombine(second, third)

/**
 * The number in the name counts the sources after the first: four sources here, five in
 * combineWith4.
 */
fun <T : Any, R1 : Any, R2 : Any, R3 : Any> combineWith3(
    first: Publisher<T>, second: Publisher<R1>, third: Publisher<R2>, fourth: Publisher<R3>
) = first.safeCombine(second, third, fourth)

fun <T : Any, R1 : Any, R2 : Any, R3 : Any, R4 : Any> combineWith4(
    first: Publisher<T>, second: Publisher<R1>, third: Publisher<R2>, fourth: Publisher<R3>, fifth: Publisher<R4>
) = first.safeCombine(second, third, fourth, fifth)

// A required field's label, as markMandatory marks it.
fun String.mandatory() = markMandatory(this)

fun <T : Any> List<Publisher<T>>.combineList() = combineList(this)

/**
 * Without this JVM name, this function and the extension combineWith2 would both compile to a
 * static combineWith2 taking three publishers, which would clash.
 */
@JvmName("combineWith2Of")
fun <T : Any, R1 : Any, R2 : Any> combineWith2(first: Publisher<T>, second: Publisher<R1>, third: Publisher<R2>) =
    first.safeCombine(second, third)
