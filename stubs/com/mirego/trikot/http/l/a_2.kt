// Stand-in for Trikot http's connectivity state (obfuscated l.a_2).
package com.mirego.trikot.http.l

enum class a_2 { NONE, WIFI, CELLULAR }
