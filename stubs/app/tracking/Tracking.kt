// Stand-in for the analytics service under the names some presenters use (app.tracking): the
// service itself (shared.analytics.Analytics) and the action that tracks its event before it runs
// (b.d.d.a.h).
package app.tracking

typealias Tracker = shared.analytics.Analytics
typealias TrackedAction = b.d.d.a.h
