// Stand-in for the analytics service under the names some presenters use (app.tracking): the
// service itself (shared.analytics.Analytics), its events and the action that tracks its event
// before it runs (b.d.d.a.h).
package app.tracking

typealias Tracker = shared.analytics.Analytics
typealias AnalyticsTracker = shared.analytics.Analytics
typealias AnalyticsTrackerHost = shared.analytics.Analytics
typealias AnalyticsEvent = shared.analytics.Named
typealias StepResource = shared.analytics.Named
typealias TrackedAction = b.d.d.a.h
typealias AnalyticsAction = b.d.d.a.h
