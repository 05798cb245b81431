package com.cymetor.corentium.android.ui.devices

import android.view.MotionEvent
import android.view.View

/**
 * Keeps the parent of the touched view from intercepting its touch events.
 */
internal object DisallowInterceptTouchListener : View.OnTouchListener {
    /**
     * Returning true consumes every event, so the view's own click handling never runs.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        view.parent.requestDisallowInterceptTouchEvent(true)
        return true
    }
}
