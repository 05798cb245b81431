// Stand-in for Trikot foundation's timers (obfuscated b.d.d.c.e): d_2 is the timer factory and a_2
// the one that runs on timer threads; the tree holds them as app.timer.Scheduler and TimerScheduler.
package b.d.d.c.e

typealias d_2 = app.timer.Scheduler
typealias a_2 = app.timer.TimerScheduler
