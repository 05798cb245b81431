package app.ui.forms

import app.dialog.LinkedItem
import app.ui.items.BaseItem
import com.mirego.trikot.streams.reactive.m
import org.reactivestreams.Publisher

class UrlState : BaseItem(), LinkedItem {
    /**
     * Both URLs are reassignable publishers, starting with an empty string.
     */
    override var url : Publisher<String> =m.b("")
    override var secondaryUrl : Publisher<String> =m.b("")
}
