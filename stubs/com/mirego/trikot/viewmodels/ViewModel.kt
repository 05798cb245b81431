// Stand-in for Trikot viewmodels' ViewModel: what every view model shows, as publishers (its
// action, alpha, background color and whether it is hidden).
package com.mirego.trikot.viewmodels

import b.d.d.g.z.b_2
import com.mirego.trikot.viewmodels.properties.StateSelector
import com.mirego.trikot.viewmodels.properties.ViewModelAction
import org.reactivestreams.Publisher

interface ViewModel {
    val action: Publisher<ViewModelAction>
    val alpha: Publisher<Float>
    val backgroundColor: Publisher<StateSelector<b_2>>
    val hidden: Publisher<Boolean>
}
