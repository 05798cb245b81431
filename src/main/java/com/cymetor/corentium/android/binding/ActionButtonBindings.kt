/*
 * Binds a button view model onto a MaterialButton. The view model, or ButtonBinder's default when
 * it is null, first goes through ButtonBinder.bind. Its text, icon placement, text color and
 * background tint are then each wired with the wrapper's lifecycle owner. Rich text takes the
 * place of the plain label, the icon is drawn from the style, icon and normal colors together, and
 * the background becomes a four-state tint list. bindButton, bind and bindActionButton only
 * forward to bindMaterialButton.
 */
@file:JvmName("ActionButtonBindings")

package com.cymetor.corentium.android.binding

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.databinding.BindingAdapter
import app.ui.ButtonBinder
import app.ui.ButtonIcons
import app.ui.DrawableFactory
import app.ui.Label
import app.ui.LifecycleOwnerWrapper
import app.ui.TextFormatter
import app.ui.ViewState
import app.ui.toIntColor
import app.ui.resources.ImagePosition
import com.google.android.material.button.MaterialButton
import com.mirego.trikot.streams.reactive.a_2
import com.mirego.trikot.streams.reactive.p.c_2

/**
 * Binding mechanism to reflect a button view model on a material button.
 */
@BindingAdapter("view_model", "lifecycleOwnerWrapper")
fun bindMaterialButton(
    button: MaterialButton,
    viewModel: ViewState?,
    lifecycleOwnerWrapper: LifecycleOwnerWrapper
) {
    // A null view model is replaced by the shared default before anything is bound, so every step
    // below works on a non-null model.
    val buttonViewModel = (viewModel ?: ButtonBinder.defaultViewModel).also {
        ButtonBinder.bind(button, it, lifecycleOwnerWrapper)
    }

    buttonViewModel.richText?.let {
        // Each rich text value is turned into a CharSequence with the button's context and
        // replaces the button text.
        a_2.c(it, lifecycleOwnerWrapper.lifecycleOwner) { richText ->
            button.text = TextFormatter.toCharSequence(richText, button.context)
        }
    }

    // The plain text is only bound when no rich text is provided
    val buttonLabel: Label? = if (buttonViewModel.richText == null) buttonViewModel else null
    buttonLabel?.text?.let {
        a_2.c(it, lifecycleOwnerWrapper.lifecycleOwner) {
            button.text = it
        }
    }

    a_2.c(
        c_2.c(
            c_2.c(buttonViewModel.style, buttonViewModel.iconColors),
            buttonViewModel.normalColors
        ),
        lifecycleOwnerWrapper.lifecycleOwner
    ) { observeResult ->
        val style = observeResult.first?.first
        // The value arrives nested: first.first is read as the style, first.second as the icon and
        // second as the colors passed to DrawableFactory.
        val icon = observeResult.first?.second
        val colors = observeResult.second

        // When style or icon is null the block does nothing, so icons set by an earlier value stay
        // on the button.
        if (style != null && icon != null) {
            with(DrawableFactory.create(icon, button.context, colors)) {
                when (style) {
                    ImagePosition.LEFT -> {
                        ButtonIcons.setLeft(button, this)
                    }
                    ImagePosition.TOP -> {
                        ButtonIcons.setTop(button, this)
                    }
                    ImagePosition.RIGHT -> {
                        ButtonIcons.setRight(button, this)
                    }
                    ImagePosition.BOTTOM -> {
                        ButtonIcons.setBottom(button, this)
                    }
                    else -> {
                        // Any other position clears all four sides; the drawable created above is
                        // not used here.
                        ButtonIcons.setLeft(button, null)
                        ButtonIcons.setTop(button, null)
                        ButtonIcons.setRight(button, null)
                        ButtonIcons.setBottom(button, null)
                    }
                }
            }
        }
    }

    a_2.b(a_2.a(buttonViewModel.textColor), lifecycleOwnerWrapper.lifecycleOwner) { selector ->
        selector.default?.let {
            // Only the selector's default color is applied; its pressed, selected and disabled
            // entries are not read for text.
            button.setTextColor(it.toIntColor())
        }
    }

    a_2.b(a_2.a(buttonViewModel.backgroundColor), lifecycleOwnerWrapper.lifecycleOwner) { selector ->
        val defaultState = selector.default?.toHexString("#")?.let { Color.parseColor(it) } ?: Color.TRANSPARENT

        // Pressed, selected and disabled fall back to the enabled color, which itself defaults to
        // transparent.
        val pressedState = selector.pressed()?.toHexString("#")?.let { Color.parseColor(it) } ?: defaultState

        val selectedState = selector.selected()?.toHexString("#")?.let { Color.parseColor(it) } ?: defaultState

        val disabledState = selector.disabled()?.toHexString("#")?.let { Color.parseColor(it) } ?: defaultState

        // ColorStateList uses the first entry whose states match, so a pressed button takes
        // pressedState even when it is also selected or disabled. The enabled entry comes last and
        // covers the rest. For example, with default red and only pressed dark red, every entry is
        // red except the pressed one.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            pressedState,
            selectedState,
            disabledState,
            defaultState,
        )

        // Each new selector replaces the whole tint list.
        button.backgroundTintList = ColorStateList(states, colors)
    }
}

/** The same binding under the names the generated binding classes call it by. */
fun bindButton(button: MaterialButton, viewModel: ViewState?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
    bindMaterialButton(button, viewModel, lifecycleOwnerWrapper)

/**
 * Same forwarding as bindButton under another name.
 */
fun bind(button: MaterialButton, viewModel: ViewState?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
    bindMaterialButton(button, viewModel, lifecycleOwnerWrapper)

fun bindActionButton(button: MaterialButton, viewModel: ViewState?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
    bindMaterialButton(button, viewModel, lifecycleOwnerWrapper)
