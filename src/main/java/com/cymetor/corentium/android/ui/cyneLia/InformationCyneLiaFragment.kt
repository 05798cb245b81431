/*
 * Shows the dataset information page. It reads the same intent extras as the comment page to build
 * a CyneLiaViewModelFactory and gets the activity-scoped CyneLiaViewModel in onCreate. It takes
 * the presenter's commentViewModel, a CyneLiaComponent, and binds it as propertyModel in
 * onCreateView. onCreate must come first because that field is lateinit.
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
import app.cynelia.sections.CyneLiaComponent
import app.ui.LifecycleOwnerWrapper
import com.cymetor.corentium.android.databinding.PropertyInfoBaseBinding
import com.cymetor.pro.android.R

class InformationCyneLiaFragment : Fragment() {
    /**
     * Holds the factory, not a view model. It is built on first access and needs an attached
     * activity. The name, serial and date extras must be present or it throws; the address may be
     * null, and the comment flag defaults to false.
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

    private lateinit var dataBinding: PropertyInfoBaseBinding
    /**
     * Filled from presenter.commentViewModel, whatever the field's name suggests.
     */
    private lateinit var informationViewModel: CyneLiaComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity scope shares one CyneLiaViewModel with the comment page.
        informationViewModel =
                ViewModelProvider(requireActivity(), viewModel).get(CyneLiaViewModel::class.java)
                    .presenter.commentViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment manager attaches the root, so attachToParent stays false.
        dataBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_dataset_details_information,
            container, false
        )
        // Ties bindings to the view lifecycle, so they stop when the view is destroyed.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        // The wrapper goes into the binding's presenter variable, not a presenter object.
        dataBinding.presenter = LifecycleOwnerWrapper(viewLifecycleOwner)
        dataBinding.propertyModel = informationViewModel
        return dataBinding.root
    }
}
