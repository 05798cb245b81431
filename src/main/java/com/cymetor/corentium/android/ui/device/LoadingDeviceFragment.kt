/*
 * Placeholder that DeviceActivity shows while the interactor reports loading. It shares the
 * activity-scoped DeviceViewModel and binds it, with a lifecycle wrapper for the view, into
 * fragment_loading_device.
 */
package com.cymetor.corentium.android.ui.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.LifecycleOwnerWrapper
import com.cymetor.corentium.android.databinding.DeviceBinding
import com.cymetor.pro.android.R

class LoadingDeviceFragment : Fragment() {
    private val viewModelFactoryLazy by lazy {
        // Needed only if no DeviceViewModel exists yet in the activity's store. It reads the same
        // intent extras as DeviceActivity.
        DeviceViewModelFactory(requireActivity().application, requireActivity().intent.asDeviceNavigationInfo())
    }
    private val viewModelFactory get() = viewModelFactoryLazy
    private lateinit var deviceViewModel: DeviceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Activity scope gives the same view model DeviceFragment later binds, so the interactor
        // is not rebuilt when the fragments swap.
        deviceViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(DeviceViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // DataBindingUtil.inflate is generic, and the cast fixes the binding type for the setters
        // below.
        val binding = DataBindingUtil.inflate(inflater, R.layout.fragment_loading_device, container, false) as DeviceBinding
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setState(LifecycleOwnerWrapper(viewLifecycleOwner))
        binding.setDeviceViewModel(deviceViewModel)

        return binding.root
    }
}
