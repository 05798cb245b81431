package app.ui

/** What every view model shows (action, alpha, background color, hidden): the view-model library's ViewModel. */
typealias Model = com.mirego.trikot.viewmodels.ViewModel

/**
 * A label's view model (its text and text color). A class, not an alias, because the generated
 * binding classes (Java) name it; the view-model library's obfuscated name b.d.d.g.a_2 points here.
 */
interface Label : com.mirego.trikot.viewmodels.ViewModel {
    val text: org.reactivestreams.Publisher<String>
    val textColor: org.reactivestreams.Publisher<com.mirego.trikot.viewmodels.properties.StateSelector<b.d.d.g.z.b_2>>
}

/** What a screen shows as a whole: a view model. */
typealias Renderable = com.mirego.trikot.viewmodels.ViewModel

/** A part of a screen with its own view model. */
typealias ViewComponent = com.mirego.trikot.viewmodels.ViewModel
typealias UiElement = com.mirego.trikot.viewmodels.ViewModel
typealias Element = com.mirego.trikot.viewmodels.ViewModel
typealias ViewModel = com.mirego.trikot.viewmodels.ViewModel

/**
 * An item of a list (the view-model library's list item, b.d.d.g.r): a view model that a list
 * tells apart from the others by isSameItem and redraws when hasSameContent is false. An item
 * without an id is the same item only as itself.
 */
interface Item : com.mirego.trikot.viewmodels.ViewModel {
    val comparableId: String get() = ""
    fun isSameItem(other: Item): Boolean = this === other
    fun hasSameContent(other: Item): Boolean = this == other
}
