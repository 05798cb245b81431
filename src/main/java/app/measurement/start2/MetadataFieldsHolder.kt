/*
 * Holds three ButtonModel sections and two TextModel texts, each exposed through a
 * NavigationTitles override that returns the same stored instance.
 */
package app.measurement.start2

import app.dataset.navigation.NavigationTitles
import app.ui.components.ButtonModel
import app.ui.model.TextModel

class MetadataFieldsHolder : NavigationTitles {

    private val firstSection = ButtonModel()

    private val secondSection = ButtonModel()

    private val thirdSection = ButtonModel()

    private val titleText = TextModel()

    private val subtitleText = TextModel()

    /**
     * startStream, infoStream and testStream map to the first, second and third sections, in that
     * order.
     */
    override val startStream: ButtonModel
        get() = firstSection

    override val infoStream: ButtonModel
        get() = secondSection

    override val testStream: ButtonModel
        get() = thirdSection

    override val description: TextModel
        get() = subtitleText

    override val title: TextModel
        get() = titleText
}
