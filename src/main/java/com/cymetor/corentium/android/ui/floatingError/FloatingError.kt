/*
 * An error card that switches between two states. When expanded it shows the title and
 * description. When collapsed, the shrinking container wraps only the image in the bottom end
 * corner of the card. The expanded constraints of both layouts are copied right after inflation so
 * that expand can restore them. Collapse builds new constraint sets from the current layout and
 * animates to them with delayed transitions. A tap toggles the state. Each time the view turns
 * visible it expands and schedules a collapse five seconds later. Because expand clears that
 * pending collapse, tapping to expand stops the card from shrinking again.
 */
package com.cymetor.corentium.android.ui.floatingError

import android.content.Context
import android.os.Handler
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.cymetor.corentium.android.ViewIds
import com.cymetor.pro.android.R

class FloatingError(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Created with the looper of the constructing thread and used only for the delayed collapse,
     * which expand cancels.
     */
    private val handler = Handler()
    /**
     * The expanded layout of each container, copied once in setupLayout and later reapplied by
     * expand.
     */
    private val mainConstraints = ConstraintSet()
    private val containerConstraints = ConstraintSet()
    /**
     * Margins given to ConstraintSet.connect are in pixels, so this is 12 px rather than 12 dp.
     */
    private val imageMargin = 12
    /**
     * Starts false because the inflated layout is the expanded one. Only expand and collapse
     * change it, and the tap handler reads it.
     */
    private var collapsed: Boolean = false

    init {
        setupLayout()
    }

    private fun setupLayout() {
        // attachToRoot is true, so the inflated views become children of this layout and this
        // view's findViewById can reach them.
        LayoutInflater.from(context).
            inflate(R.layout.view_floating_error, this, true)

        // These copies must be taken after inflation and before any collapse, or expand would
        // restore a shrunken layout.
        mainConstraints.clone(findViewById<ConstraintLayout>(ViewIds.floating_error_container))
        containerConstraints.clone(findViewById<ConstraintLayout>(ViewIds.shrinking_container))

        findViewById<ConstraintLayout>(ViewIds.shrinking_container).setOnClickListener {
            if (collapsed)
                expand()
            else
                collapse()
        }
    }

    private fun expand() {
        // Clears every pending post, including the five second collapse. A tap that expands the
        // card therefore is not undone by an older timer.
        handler.removeCallbacksAndMessages(null)
        findViewById<TextView>(ViewIds.title).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.description).visibility = View.VISIBLE

        // Restore the constraints captured when the layout was inflated
        mainConstraints.applyTo(findViewById<ConstraintLayout>(ViewIds.floating_error_container))

        // Undoes the four-sided centring of the image that collapse applies inside the shrinking
        // container.
        containerConstraints.applyTo(findViewById<ConstraintLayout>(ViewIds.shrinking_container))

        collapsed = false
    }

    private fun collapse() {
        findViewById<TextView>(ViewIds.title).visibility = View.GONE
        findViewById<TextView>(ViewIds.description).visibility = View.GONE

        // Transition the shrinking container to the bottom end corner
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(ViewIds.floating_error_container))
        // Cloned from the live layout rather than from mainConstraints, so only the shrinking
        // container's constraints change.
        val constraints = ConstraintSet()
        constraints.clone(findViewById<ConstraintLayout>(ViewIds.floating_error_container))
        val shrinkingContainer = findViewById<ConstraintLayout>(ViewIds.shrinking_container)
        // With START cleared and the width set to WRAP_CONTENT, the container shrinks toward its
        // end side. It sits 48 px from the parent's end and bottom edges.
        constraints.clear(shrinkingContainer.id, ConstraintSet.START)
        constraints.constrainWidth(shrinkingContainer.id, ConstraintSet.WRAP_CONTENT)
        constraints.connect(shrinkingContainer.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 48)
        constraints.connect(shrinkingContainer.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 48)
        constraints.applyTo(findViewById<ConstraintLayout>(ViewIds.floating_error_container))

        // A second transition animates the image's move inside the container, separate from the
        // container's own move.
        TransitionManager.beginDelayedTransition(shrinkingContainer)
        // Set image to be centered in the shrinking container with a margin
        val containerConstraints = ConstraintSet()
        containerConstraints.clone(shrinkingContainer)
        val image = findViewById<ImageView>(ViewIds.image)
        // Pinning all four sides with 12 px margins centres the image. A 40 px wide image
        // therefore gives a 64 px wide container.
        containerConstraints.connect(image.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, imageMargin)
        containerConstraints.connect(image.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, imageMargin)
        containerConstraints.connect(image.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, imageMargin)
        containerConstraints.connect(image.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, imageMargin)
        containerConstraints.applyTo(shrinkingContainer)

        collapsed = true
    }

    /**
     * This also runs when an ancestor's visibility changes. Each change to VISIBLE resets to the
     * expanded state.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            // expand runs first and cancels any older timer. The new five second collapse is
            // posted after it, so only one timer is pending.
            expand()
            handler.postDelayed({ collapse() },5000)
        }
    }
}
