// Stand-in for Trikot foundation's configuration of timers (obfuscated b.d.d.c.a_2): b.a() gives
// the timer factory the app uses.
package b.d.d.c

import app.timer.Scheduler
import app.timer.TimerScheduler

object a_2 {
    object b {
        private val timerFactory: Scheduler = TimerScheduler()

        fun a(): Scheduler = timerFactory
    }
}
