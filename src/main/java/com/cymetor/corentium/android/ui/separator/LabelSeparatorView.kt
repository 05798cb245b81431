/*
 * Compound view that inflates view_label_separator into itself during construction, so its
 * children exist before any binding runs.
 */
package com.cymetor.corentium.android.ui.separator

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.cymetor.pro.android.R

class LabelSeparatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr){
    init {
        // Passing this with attachToRoot true makes the inflated views direct children of this
        // ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.view_label_separator, this, true)
    }
}
