/*
 * Binding adapter for a CommentImagesView. Inside the block it passes to c with the wrapper's
 * lifecycle owner, it clears the container and adds one full-width CommentImageView per
 * DatasetPhotoItem. Each new row is handed to bindCommentImage with the same wrapper.
 */
@file:JvmName("CommentImagesBindingKt")

package com.cymetor.corentium.android.ui.cyneLia

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import app.dataset.comment.viewmodel.DatasetPhotoItem
import app.ui.LifecycleOwnerWrapper
import com.mirego.trikot.streams.reactive.c
import async.core.AsyncResult

/**
 * Both attributes must be set on the layout element for this adapter to apply.
 */
@BindingAdapter("images", "lifecycleOwnerWrapper")
fun bindCommentImages(
    commentImagesView: CommentImagesView,
    metaCommentImages: AsyncResult<List<DatasetPhotoItem>>,
    lifecycleOwnerWrapper: LifecycleOwnerWrapper
) {
    // Rebuilds all image views whenever a new list of images is emitted
    metaCommentImages.c(lifecycleOwnerWrapper.lifecycleOwner) {
        // Clearing first keeps repeated runs from stacking duplicate rows; an empty list leaves
        // the container empty.
        commentImagesView.removeAllViews()
        // The mapped list is discarded; map is used only for its side effects.
        it.map { commentImage ->
            val commentImageView = CommentImageView(commentImagesView.context)
            commentImageView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            bindCommentImage(
                commentImageView,
                commentImage,
                lifecycleOwnerWrapper
            )
            commentImagesView.addView(commentImageView)
        }
    }
}
