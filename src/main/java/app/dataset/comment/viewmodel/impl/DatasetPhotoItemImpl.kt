/*
 * One photo row: an ImageItem for the picture and a second item preset with the remove-button
 * image, whose action PhotoItemsMapper assigns.
 */
package app.dataset.comment.viewmodel.impl

import app.dataset.comment.viewmodel.DatasetPhotoItem
import app.sensors.ImageAsset
import app.ui.forms.ImageItem
import b.d.d.g.y.a_2
import b.d.d.g.y.f_2
import b.d.d.g.z.g
import com.mirego.trikot.streams.reactive.m

internal class DatasetPhotoItemImpl : f_2(), DatasetPhotoItem {

    override val titleItem = ImageItem()
    override val imageItem = a_2().apply { c4(m.b(g(ImageAsset.REMOVE_BUTTON))) }
}
