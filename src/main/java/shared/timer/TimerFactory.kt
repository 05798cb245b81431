package shared.timer

import app.timer.Scheduler
import app.timer.TimerScheduler

/** Makes a new timer for one user of it. */
object TimerFactory {
    fun create(): Scheduler = TimerScheduler()
}
