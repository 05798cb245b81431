/*
 * A LinearLayout that inflates view_loading into itself at construction, giving bindLoadingView
 * its child views to look up.
 */
package com.cymetor.corentium.android.ui.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cymetor.pro.android.R

class LoadingView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {


    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_loading, this, true)
    }

}
