/*
 * Groups the start, info and test view states with a title and description label.
 */
package app.dataset.navigation

import app.ui.Label
import app.ui.ViewState

interface NavigationTitles {
    val startStream: ViewState
    val infoStream: ViewState
    val testStream: ViewState
    val description: Label
    val title: Label
}
