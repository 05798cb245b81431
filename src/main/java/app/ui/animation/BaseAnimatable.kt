package app.ui.animation

/** An image or animation the platform resolves to a drawable: the view-model library's ImageResource. */
typealias BaseAnimatable = com.mirego.trikot.viewmodels.resource.ImageResource
