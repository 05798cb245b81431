// Stand-in for Trikot streams' exceptions: the error an operator's block throws to end its
// stream with a failure, and the error of a stream that waited too long.
package com.mirego.trikot.streams.reactive

open class StreamsProcessorException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

class StreamsTimeoutException(message: String? = null) : StreamsProcessorException(message)
