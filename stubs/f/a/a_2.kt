// Stand-in for the obfuscated reactive-streams names: f.a.a_2 is org.reactivestreams.Publisher and
// f.a.b_2 is org.reactivestreams.Subscriber.
package f.a

typealias a_2<T> = org.reactivestreams.Publisher<T>
typealias b_2<T> = org.reactivestreams.Subscriber<T>
