/*
 * A binding adapter that fills one CommentImageView from a DatasetPhotoItem. It decodes the item's
 * image bytes into a bitmap for the image view, binds the remove button to the item's imageItem,
 * and hands the whole view to TextInputBindings2. bindCommentImages calls it for each child it
 * creates.
 */
package com.cymetor.corentium.android.ui.cyneLia

import android.graphics.BitmapFactory
import android.widget.ImageButton
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import app.dataset.comment.viewmodel.DatasetPhotoItem
import app.ui.ButtonBinder
import app.ui.LifecycleOwnerWrapper
import app.ui.TextInputBindings2
import com.cymetor.corentium.android.ViewIds

/**
 * With two attributes and no requireAll argument, data binding picks this adapter only where a
 * layout sets both.
 */
@BindingAdapter("commentImage", "lifecycleOwnerWrapper")
fun bindCommentImage(
    commentImageView: CommentImageView,
    commentImage: DatasetPhotoItem?,
    lifecycleOwnerWrapper: LifecycleOwnerWrapper
) {
    // A null item leaves the view as it was.
    commentImage?.let {
        // Null bytes skip decoding. Otherwise the length passed is the array's full size, so
        // decoding starts at offset 0 and covers every byte.
        val bitmap = if (commentImage.titleItem.imageBytes == null) null else BitmapFactory.decodeByteArray(
            commentImage.titleItem.imageBytes,
            0,
            commentImage.titleItem.imageBytes?.size ?: 0
        )
        // decodeByteArray returns null for bytes it cannot decode, so the image is simply cleared.
        commentImageView.findViewById<ImageView>(ViewIds.commentImage).setImageBitmap(bitmap)
        // Lookups run inside this view, so each image row finds its own children even when rows
        // share the same ids.
        val removeImageButton = commentImageView.findViewById<ImageButton>(ViewIds.removeImageButton)
        ButtonBinder.bind(removeImageButton, commentImage.imageItem, lifecycleOwnerWrapper)
        TextInputBindings2.bind(commentImageView, commentImage, lifecycleOwnerWrapper)
    }
}
