/*
 * Link model with a replaceable url and secondary url. thumbnailUrl is built from the secondary
 * url on each read.
 */
package app.ui.forms

import app.dialog.LinkedItem
import app.ui.items.BaseItem
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.m
import org.reactivestreams.Publisher

class UrlState : BaseItem(), LinkedItem {
    override var url : Publisher<String> =m.b("")
    var secondaryUrl : Publisher<String> =m.b("")
    override val thumbnailUrl: Publisher<String?> get() = j.e(secondaryUrl) { it }

    /**
     * JvmName keeps these setters from clashing with the generated setters of url and
     * secondaryUrl.
     */
    @JvmName("updateUrl")
    fun setUrl(url: Publisher<String>) { this.url = url }
    @JvmName("updateSecondaryUrl")
    fun setSecondaryUrl(url: Publisher<String>) { secondaryUrl = url }
}
