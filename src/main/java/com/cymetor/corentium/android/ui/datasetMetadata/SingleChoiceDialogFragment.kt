package com.cymetor.corentium.android.ui.datasetMetadata

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.ui.forms.TextInputState

/**
 * When an item is picked, its text is written into input.userInput. This is how the dropdown
 * fields receive a value.
 */
class SingleChoiceDialogFragment(val input: TextInputState, private val title: String?, val items: Array<String>?) : DialogFragment() {
    // The system makes the shown dialog again after a rotation, without its field and items: it
    // closes then, and a tap on the field opens it again.
    constructor() : this(TextInputState(), null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog needs an attached activity as its context, so calling this when detached
        // throws.
        return activity?.let {
            val builder = AlertDialog.Builder(it)

            builder
                .setTitle(title)
                .setItems(items) { _, which ->
                    // The 'which' arg contains the index position
                    // of the selected item
                    input.userInput.value = items?.get(which)
                }

            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
