/*
 * Shows the dataset comment page. It rebuilds the navigation info from the host activity's intent
 * extras and wraps it in a CyneLiaViewModelFactory. onCreate uses that factory to get the
 * activity-scoped CyneLiaViewModel and keeps its presenter's finalizeTestViewModel. onCreateView
 * then binds that model into the inflated layout, so onCreate must run first because
 * commentViewModel is lateinit.
 */
package com.cymetor.corentium.android.ui.cyneLia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.dataset.comment.viewmodel.CommentDatasetViewModel
import app.ui.LifecycleOwnerWrapper
import com.cymetor.corentium.android.databinding.CommentsBindingBase
import com.cymetor.pro.android.R

class CommentCyneLiaFragment : Fragment() {
    /**
     * Despite its name, this holds the factory, not a view model. It is built on first use, so the
     * fragment must already be attached to an activity. The name, serial and date extras are
     * required, and a missing one throws; the address may stay null, and the comment flag defaults
     * to false.
     */
    private val viewModel by lazy {
        val args = requireActivity()
        val application = args.application
        val navInfo = CyneLiaNavigationInfo(
            deviceName = args.intent.getStringExtra("EXTRA_DEVICE_NAME")!!,
            serialNumber = args.intent.getStringExtra("EXTRA_DEVICE_SERIAL")!!,
            date = args.intent.getStringExtra("EXTRA_DATASET_DATE")!!,
            deviceAddress = args.intent.getStringExtra("EXTRA_DEVICE_ADDRESS"),
            shouldShowCommentSection = args.intent.getBooleanExtra(
                "EXTRA_SHOW_COMMENT_SECTION", false
            )
        )
        CyneLiaViewModelFactory(application, navInfo)
    }

    private lateinit var dataBinding: CommentsBindingBase
    private lateinit var commentViewModel: CommentDatasetViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this page and the information page share one
        // CyneLiaViewModel.
        commentViewModel = ViewModelProvider(requireActivity(), viewModel)
            .get(CyneLiaViewModel::class.java).presenter.finalizeTestViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root to
        // container itself.
        dataBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_dataset_details_comment,
            container, false
        )
        // The view's lifecycle, not the fragment's, so bindings stop when the view is destroyed
        // even if the fragment survives.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        // This wrapper is what the layout's binding adapters, such as bindCommentImages, receive
        // as their lifecycle owner.
        dataBinding.state = LifecycleOwnerWrapper(viewLifecycleOwner)
        dataBinding.comments = commentViewModel
        return dataBinding.root
    }
}
