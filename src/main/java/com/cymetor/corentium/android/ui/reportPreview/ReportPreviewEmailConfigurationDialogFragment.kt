/*
 * Turns typed recipient email addresses into chip images inside a text field and binds the email
 * configuration view model. A text watcher tracks where the next unchipped address starts; when
 * the text ends in whitespace, the span from that point is drawn as a ChipDrawable image span, and
 * when a deletion reaches back into an earlier chip, that whole chip is removed. Losing focus
 * appends a space so the last address also becomes a chip. The view model is built in onCreate
 * from the hosting ReportPreviewActivity's intent extras and URL stream, which must happen before
 * onCreateView binds it.
 */
package com.cymetor.corentium.android.ui.reportPreview

import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.cymetor.corentium.android.common.dialog.observeMetaDialog
import com.cymetor.corentium.android.databinding.ReportPreviewBaseBinding
import com.cymetor.pro.android.R
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.textfield.TextInputEditText
import app.ui.LifecycleOwnerWrapper
import report.preview.navigation.ReportPreviewNavigationInfo

class ReportPreviewEmailConfigurationDialogFragment : DialogFragment() {

    /**
     * Index where the address not yet turned into a chip begins; it equals the text length right
     * after a chip is made or removed.
     */
    private var chipStart = 0
    /**
     * Start offset of the latest edit, taken from onTextChanged; removeChipAtPosition uses it to
     * find the chip that was edited.
     */
    private var changeStart = 0

    private lateinit var reportPreviewEmailConfigurationViewModel: ReportPreviewViewModel

    private fun attachTextWatcher(input : TextInputEditText) {
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                editable?.let { text ->
                    if (text.isEmpty()) {
                        chipStart = text.length
                    } else if (text[text.lastIndex].isWhitespace() && text.lastIndex >= chipStart) {
                        createChip(text)
                    } else if (text.length < chipStart) {
                        removeChipAtPosition(input, text, this)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeStart = start
            }

        })
        input.onFocusChangeListener = EmailFocusChangeListener(input)
    }


    class EmailFocusChangeListener(private val mInput: TextInputEditText) : View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            // Null or empty text counts as ending in a space, so losing focus on an empty field
            // appends nothing.
            val lastCharacterIsSpace =
                (mInput.text?.lastIndex?.let { if (it >= 0) mInput.text?.get(it)?.isWhitespace() else null }
                    ?: true)

            // Append a trailing space on focus loss so the last address becomes a chip
            if (!hasFocus && !lastCharacterIsSpace) {
                mInput.apply {
                    // The appended space passes through the text watcher, whose whitespace branch
                    // turns the trailing address into a chip.
                    setText(text?.append(Editable.Factory.getInstance().newEditable(" ")))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<TextInputEditText>(R.id.recipient_emails_input_text)
        attachTextWatcher(input)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this.activity
        if (activity != null) {
            // Rebuilds the same navigation info as the activity from its intent extras; each !!
            // throws if an extra is missing.
            val navigationInfo = ReportPreviewNavigationInfo(
                activity.intent.getStringExtra("EXTRA_DATASET_NAME")!!,
                activity.intent.getStringExtra("EXTRA_REPORT_ID")!!,
                activity.intent.getStringExtra("EXTRA_DEVICE_SERIAL_NUMBER")!!,
                activity.intent.getStringExtra("EXTRA_DATASET_DATE")!!
            )
            val factory = ReportPreviewWithPdfUrlFactory(
                this.requireActivity().application,
                navigationInfo,
                (this.activity as ReportPreviewActivity).viewModel.presenter
                    .tokenStore.url
            )
            // Scoped to the activity, so the view model outlives recreation of this fragment; the
            // casts throw ClassCastException unless the host is ReportPreviewActivity.
            reportPreviewEmailConfigurationViewModel = ViewModelProviders.of(activity, factory).get(ReportPreviewViewModel::class.java)
            reportPreviewEmailConfigurationViewModel.presenter.dialogNavigator.set(this.activity as ReportPreviewActivity)
            // The send error's dialog (Retry, Cancel) shows over the hosting activity.
            observeMetaDialog(reportPreviewEmailConfigurationViewModel.presenter.observeState(), this.activity as ReportPreviewActivity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding =
            DataBindingUtil.inflate<ReportPreviewBaseBinding>(
                inflater,
                R.layout.fragment_report_preview_email_configuration,
                container,
                false
            )
        // The view lifecycle owner stops binding observation when the view is destroyed, even if
        // the fragment itself lives on.
        binding.lifecycleOwner = this@ReportPreviewEmailConfigurationDialogFragment
            .viewLifecycleOwner
        binding.setViewModel(LifecycleOwnerWrapper(
            this@ReportPreviewEmailConfigurationDialogFragment.viewLifecycleOwner
        ))
        binding.setReportPreview(reportPreviewEmailConfigurationViewModel)
        return binding.root
    }

    private fun createChip(text: Editable) {
        this.context?.apply {
            val chip = ChipDrawable.createFromResource(this, R.xml.chip)
            // The label leaves out the trailing whitespace at lastIndex, while the span below runs
            // to text.length so that whitespace sits under the chip image too.
            chip.setText(text.subSequence(chipStart, text.lastIndex))
            // Left edge at 10 and right edge at intrinsic width plus 20, so the drawn width is the
            // intrinsic width plus 10.
            chip.setBounds(10, 0, chip.intrinsicWidth + 20, chip.intrinsicHeight)
            text.setSpan(
                ImageSpan(chip),
                chipStart,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        chipStart = text.length
    }

    private fun removeChipAtPosition(
        textInput: TextInputEditText,
        text: Editable,
        listener: TextWatcher
    ) {
        // Only the first image span that contains changeStart is removed.
        val chipsToDelete = text.getSpans(0, text.lastIndex, ImageSpan::class.java)
        for (chip in chipsToDelete) {
            if (text.getSpanStart(chip) <= changeStart && text.getSpanEnd(chip) >= changeStart) {
                // The watcher is detached during the replace; otherwise the shortened text would
                // re-enter afterTextChanged while chipStart still holds the old length, sending it
                // back into this method.
                textInput.removeTextChangedListener(listener)
                text.replace(
                    text.getSpanStart(chip),
                    text.getSpanEnd(chip),
                    ""
                )

                text.removeSpan(chip)
                textInput.addTextChangedListener(listener)
                break
            }
        }
        // Resetting to the new length lets typing continue right after the remaining chips.
        chipStart = text.length
    }

}
