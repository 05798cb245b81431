// Stand-in for Trikot kword's I18N and KWordKey under their plain names (b.d.d.e.b_2, b.d.d.e.d_2).
package com.mirego.trikot.kword

typealias I18N = b.d.d.e.b_2
typealias KWordKey = b.d.d.e.d_2
