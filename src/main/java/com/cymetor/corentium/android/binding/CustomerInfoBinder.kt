/*
 * Exposes the customer information binding to data binding. The adapter for the "customer" and
 * "lifecycleOwnerWrapper" attributes calls the view's bind extension with the contact fields and
 * wrapper. bindCustomerInformationView forwards to that adapter.
 */
package com.cymetor.corentium.android.binding

import androidx.databinding.BindingAdapter
import app.measurement.start.contract.ContactFields
import app.ui.LifecycleOwnerWrapper
import com.cymetor.corentium.android.ui.datasetMetadata.bind
import com.cymetor.corentium.android.ui.datasetMetadata.CustomerInformationView

object CustomerInfoBinder {
    fun bindCustomerInformationView(
        customerInformationView: CustomerInformationView,
        customerInfoFields: ContactFields?,
        lifecycleOwnerWrapper: LifecycleOwnerWrapper
    ) {
        bindCustomerInformation(customerInformationView, customerInfoFields, lifecycleOwnerWrapper)
    }

    @BindingAdapter("customer", "lifecycleOwnerWrapper")
    @JvmStatic
    fun bindCustomerInformation(
        customerInformationView: CustomerInformationView,
        customerInfoFields: ContactFields?,
        lifecycleOwnerWrapper: LifecycleOwnerWrapper
    ) {
        // Null contact fields are handed to the view's bind extension as they are; no fallback is
        // made here.
        customerInformationView.bind(customerInfoFields, lifecycleOwnerWrapper)
    }
}
