// Stand-in for Trikot viewmodels' ImageResource, which callers also name b.d.d.g.a0.a_2.
package com.mirego.trikot.viewmodels.resource

typealias ImageResource = b.d.d.g.a0.a_2
