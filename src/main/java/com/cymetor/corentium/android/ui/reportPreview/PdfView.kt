/*
 * A LinearLayout that, when constructed, inflates R.layout.view_pdf into itself; the two-argument
 * constructor lets it be declared directly in XML layouts.
 */
package com.cymetor.corentium.android.ui.reportPreview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cymetor.pro.android.R

class PdfView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_pdf, this, true)
    }
}
