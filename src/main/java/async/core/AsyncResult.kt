package async.core

import org.reactivestreams.Publisher

/**
 * A value, or a run of values, that arrives later: the app's name for a reactive-streams publisher.
 * Callers subscribe to it and chain the streams operators on it.
 */
typealias AsyncResult<T> = Publisher<T>
