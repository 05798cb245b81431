package app.timer

// The obfuscated name some callers use for the timer factory.
typealias d_2 = Scheduler
