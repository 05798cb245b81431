/*
 * Declares a LinearLayout subclass with no behaviour of its own, which can be built from code or
 * inflated from XML attributes.
 */
package com.cymetor.corentium.android.ui.cyneLia

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class CommentImagesView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr)
