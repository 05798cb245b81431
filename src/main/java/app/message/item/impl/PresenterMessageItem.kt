/*
 * Fills a MessageItem from one DatasetItem at construction. Each label's text and the badge's
 * visibility are set once, in initializers. The row's identity comes from the item's image URL.
 */
package app.message.item.impl

import app.model.device.DatasetItem
import app.message.item.MessageItem
import app.sensors.ImageAsset
import com.mirego.trikot.streams.reactive.m
import common.ui.mutable.MutableComponent
import common.ui.mutable.MutableImage
import app.ui.mutable.MutableLabel
import common.ui.mutable.imageFlow

class PresenterMessageItem(
    messagePresenter: DatasetItem
) : MutableComponent(),
    MessageItem {

    private val titleItem = MutableLabel()
    override val title: MutableLabel = titleItem

    private val subtitleItem = MutableLabel()
    override val subtitle: MutableLabel = subtitleItem

    private val descriptionItem = MutableLabel()
    override val description: MutableLabel = descriptionItem

    /**
     * The badge always uses the unread-badge asset. Whether it is hidden follows hasAttachment,
     * passed through m.b.
     */
    private val badgeItem = MutableImage(imageFlow(animation = ImageAsset.UNREAD_BADGE))
        .apply {
            setHidden(m.b(messagePresenter.hasAttachment))
        }
    override val badge: MutableImage = badgeItem

    /**
     * This is read once at construction, so comparableId keeps this URL for the object's whole
     * life.
     */
    private var key = messagePresenter.getImageUrl()
    override val comparableId: String
        get() = key

    init {
        titleItem.setText(m.b(messagePresenter.title))

        // The mapping is crossed: the subtitle takes getDescription() and the description label
        // takes getIdentifier().
        subtitleItem.setText(m.b(messagePresenter.getDescription()))

        descriptionItem.setText(m.b(messagePresenter.getIdentifier()))
    }


}
