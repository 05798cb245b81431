/*
 * Binds an AddressFields model onto an AddressView. Each of five text input layouts, found by id,
 * is bound to its field, and then ViewModelBinder.bindFields receives the whole view and model. A
 * null model returns before any binding, leaving the inputs as they were.
 */
package com.cymetor.corentium.android.ui.datasetMetadata

import app.measurement.start.contract.AddressFields
import app.ui.LifecycleOwnerWrapper
import app.viewmodels.android.binding.ViewModelBinder
import com.cymetor.corentium.android.R
import com.cymetor.corentium.android.binding.TextInputBindings
import com.google.android.material.textfield.TextInputLayout

/**
 * Shows the five address inputs on an AddressView, as CustomerInformationBindings does on a
 * customer's view.
 */
object AddressBindings {
    /**
     * The ids are looked up among the view's own children, which AddressView inflates in its
     * constructor.
     */
    fun bindAddress(addressView: AddressView, address: AddressFields?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
        if (address == null) return
        TextInputBindings.bind(addressView.findViewById<TextInputLayout>(R.id.postal_address), address.postalAddress, lifecycleOwnerWrapper)
        TextInputBindings.bind(addressView.findViewById<TextInputLayout>(R.id.city), address.city, lifecycleOwnerWrapper)
        // The postal_code input shows the model's zipCode field.
        TextInputBindings.bind(addressView.findViewById<TextInputLayout>(R.id.postal_code), address.zipCode, lifecycleOwnerWrapper)
        TextInputBindings.bind(addressView.findViewById<TextInputLayout>(R.id.state), address.state, lifecycleOwnerWrapper)
        TextInputBindings.bind(addressView.findViewById<TextInputLayout>(R.id.country), address.country, lifecycleOwnerWrapper)
        ViewModelBinder.bindFields(addressView, address, lifecycleOwnerWrapper)
    }
}
