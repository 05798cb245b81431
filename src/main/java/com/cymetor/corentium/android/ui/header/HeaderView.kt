/*
 * A LinearLayout that inflates view_header into itself on construction, so the child views that
 * bindHeader looks up exist as soon as the view does.
 */
package com.cymetor.corentium.android.ui.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cymetor.pro.android.R

class HeaderView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {


    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        // Passing this with attachToRoot true adds the layout's views directly as children of this
        // view.
        inflater.inflate(R.layout.view_header, this, true)
    }

}
