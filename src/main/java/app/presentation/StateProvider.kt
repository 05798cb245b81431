/*
 * Contract for components that expose a ScreenState through observeState.
 */
package app.presentation

import app.state.ScreenState

interface StateProvider {
    fun observeState(): f.a.a_2<ScreenState>
}
