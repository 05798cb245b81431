package app.ui.mutable

/** The library's mutable view model. */
typealias BaseViewModel = b.d.d.g.y.f_2

/** The library's mutable label. */
typealias MutableLabel = b.d.d.g.y.e_2
typealias LabelViewModel = b.d.d.g.y.e_2

/** The library's mutable image. */
typealias MutableImageValue = b.d.d.g.y.b_2
typealias ImageViewModel = b.d.d.g.y.b_2

/** The library's mutable view model, as device rows name it. */
typealias MutableUiElement = b.d.d.g.y.f_2

/** The library's mutable button (a label with images and an enabled state). */
typealias MutableViewState = b.d.d.g.y.a_2

/** The image flow that shows one image resource. */
fun imageFlowProvider(image: com.mirego.trikot.viewmodels.resource.ImageResource) =
    com.mirego.trikot.viewmodels.properties.SimpleImageFlow(imageResource = image)

/**
 * The image flow of an icon. The background colour is the one the icon is drawn on; a flow has no
 * place for it and no binding here draws it.
 */
object ImageFlows {
    fun create(icon: com.mirego.trikot.viewmodels.resource.ImageResource, backgroundColor: b.d.d.g.z.b_2? = null) =
        app.ui.items.StateItemDefaults.create(icon)
}
