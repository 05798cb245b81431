/*
 * Exposes the address binding to data binding. The adapter for the "address" and
 * "lifecycleOwnerWrapper" attributes hands the view, its fields and the wrapper unchanged to
 * AddressBindings. bindAddressView is a second entry point that routes to the same adapter.
 */
package com.cymetor.corentium.android.binding

import androidx.databinding.BindingAdapter
import app.measurement.start.contract.AddressFields
import app.ui.LifecycleOwnerWrapper
import com.cymetor.corentium.android.ui.datasetMetadata.AddressBindings
import com.cymetor.corentium.android.ui.datasetMetadata.AddressView

object AddressBinder {
    fun bindAddressView(
        addressView: AddressView,
        addressFields: AddressFields?,
        lifecycleOwnerWrapper: LifecycleOwnerWrapper
    ) {
        bindAddress(addressView, addressFields, lifecycleOwnerWrapper)
    }

    @BindingAdapter("address", "lifecycleOwnerWrapper")
    @JvmStatic
    fun bindAddress(
        addressView: AddressView,
        addressFields: AddressFields?,
        lifecycleOwnerWrapper: LifecycleOwnerWrapper
    ) {
        AddressBindings.bindAddress(addressView, addressFields, lifecycleOwnerWrapper)
    }
}
