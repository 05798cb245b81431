/*
 * A ConstraintLayout that fills itself from view_comment_image when built; used as one row per
 * comment photo.
 */
package com.cymetor.corentium.android.ui.cyneLia

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.cymetor.pro.android.R

class CommentImageView(context: Context) : ConstraintLayout(context) {
    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        // attachToRoot is true, so the inflated children become children of this view.
        LayoutInflater.from(context).inflate(R.layout.view_comment_image, this, true)
    }
}
