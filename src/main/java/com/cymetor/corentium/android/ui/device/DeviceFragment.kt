/*
 * Shows the loaded device content. It takes the activity-scoped DeviceViewModel, inflates
 * fragment_device, gives its measurement list an adapter, and binds the view model and a lifecycle
 * wrapper tied to the view's lifecycle.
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
import com.cymetor.corentium.android.binding.list.ListBindings
import com.cymetor.corentium.android.databinding.DeviceBinding2
import com.cymetor.pro.android.R

class DeviceFragment : Fragment() {
    private val viewModelFactoryLazy by lazy {
        // Used only if the activity's store has no DeviceViewModel yet. It is built from the
        // activity's intent, like the factory in DeviceActivity.
        DeviceViewModelFactory(requireActivity().application, requireActivity().intent.asDeviceNavigationInfo())
    }
    private val viewModelFactory get() = viewModelFactoryLazy
    private lateinit var deviceViewModel: DeviceViewModel
    private lateinit var dataBinding: DeviceBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to requireActivity(), so this shares the instance DeviceActivity and
        // LoadingDeviceFragment use.
        deviceViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(DeviceViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_device, container, false)
        // The adapter follows viewLifecycleOwner, not the fragment, so it stops with the view when
        // the view is destroyed.
        ListBindings.createAdapter(viewLifecycleOwner).let {
            dataBinding.measurementList.adapter = it
        }

        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.setDataset(LifecycleOwnerWrapper(viewLifecycleOwner))
        dataBinding.setDevice(deviceViewModel)

        return dataBinding.root
    }
}
