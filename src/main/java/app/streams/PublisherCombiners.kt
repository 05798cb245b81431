/*
 * Adapts trikot combine so callers get typed tuples instead of raw lists. Each safeCombine puts
 * the receiver in slot 0 and its arguments after it in order. It drops any combined list that
 * still holds a null and casts each slot back to its source's type. Quadruple and Quintuple carry
 * the four- and five-way results. throwOnError is a separate map step for DataResult streams.
 */
package app.streams

import com.mirego.trikot.streams.reactive.StreamsProcessorException
import com.mirego.trikot.streams.reactive.filter
import com.mirego.trikot.streams.reactive.map
import com.mirego.trikot.streams.reactive.processors.combine
import core.data.DataResult
import org.reactivestreams.Publisher

// Only emits once every combined publisher has a non-null value.
fun <T : Any> combineList(publishers: List<Publisher<T>>): Publisher<List<T>> =
    combine(publishers.map { it })
        .filter { list -> list.filter { it == null }.isEmpty() }
        .map { list -> list.map { it!! } }

/**
 * The cast to List<Publisher<Any>> lets sources of different types share one combine call; each
 * slot keeps its source's type, so the casts in map hold.
 */
@Suppress("UNCHECKED_CAST")
infix fun <T : Any, R : Any> Publisher<T>.safeCombine(
    publisher: Publisher<R>
): Publisher<Pair<T, R>> =
    this.combine(listOf(publisher) as List<Publisher<Any>>)
        .filter { list -> list[0] != null && list[1] != null }
        .map { list -> (list[0] as T) to (list[1] as R) }

@Suppress("UNCHECKED_CAST")
fun <T : Any, R1 : Any, R2 : Any> Publisher<T>.safeCombine(
    publisher1: Publisher<R1>,
    publisher2: Publisher<R2>
): Publisher<Triple<T, R1, R2>> =
    this.combine(listOf(publisher1, publisher2) as List<Publisher<Any>>)
        .filter { list -> list[0] != null && list[1] != null && list[2] != null }
        .map { list -> Triple(list[0] as T, list[1] as R1, list[2] as R2) }

@Suppress("UNCHECKED_CAST")
fun <T : Any, R1 : Any, R2 : Any, R3 : Any> Publisher<T>.safeCombine(
    publisher1: Publisher<R1>,
    publisher2: Publisher<R2>,
    publisher3: Publisher<R3>
): Publisher<Quadruple<T, R1, R2, R3>> =
    this.combine(listOf(publisher1, publisher2, publisher3) as List<Publisher<Any>>)
        .filter { list -> list[0] != null && list[1] != null && list[2] != null && list[3] != null }
        .map { list -> Quadruple(list[0] as T, list[1] as R1, list[2] as R2, list[3] as R3) }

/**
 * A combined list such as [a, b, null, d, e] fails the filter, so it yields no Quintuple.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any, R1 : Any, R2 : Any, R3 : Any, R4 : Any> Publisher<T>.safeCombine(
    publisher1: Publisher<R1>,
    publisher2: Publisher<R2>,
    publisher3: Publisher<R3>,
    publisher4: Publisher<R4>
): Publisher<Quintuple<T, R1, R2, R3, R4>> =
    this.combine(listOf(publisher1, publisher2, publisher3, publisher4) as List<Publisher<Any>>)
        .filter { list ->
            list[0] != null &&
                    list[1] != null &&
                    list[2] != null &&
                    list[3] != null &&
                    list[4] != null
        }
        .map { list ->
            Quintuple(
                list[0] as T,
                list[1] as R1,
                list[2] as R2,
                list[3] as R3,
                list[4] as R4
            )
        }

fun <T : Any> Publisher<DataResult<T>>.throwOnError(): Publisher<DataResult<T>> =
    map {
        // Only a result with an error and no data becomes an exception; one carrying both, e.g.
        // data=x and error=e, passes through unchanged.
        if (it.error != null && it.data == null) {
            // The original error is kept as the cause and its message is reused, so the exception
            // still carries it.
            throw StreamsProcessorException(it.error?.message, it.error)
        }
        it
    }
