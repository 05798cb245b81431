package app.concurrent

// The foundation library's atomic references (b.d.d.c.b) under the names the app's code uses.
typealias ExecutableTracker<T> = b.d.d.c.b.b_2<T>
typealias LinearReference<T> = b.d.d.c.b.b_2<T>
typealias ByteArrayAccumulator<T> = b.d.d.c.b.a_2<T>
typealias AtomicList<T> = b.d.d.c.b.a_2<T>

fun <T> T.freeze(): T = b.d.d.c.b.d_2.a(this)
