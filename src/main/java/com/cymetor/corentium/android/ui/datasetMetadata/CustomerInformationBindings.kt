/*
 * Fills a customer form view from a ContactFields object. Each text field and the address button
 * is handed to a shared binder, and all of them get the same lifecycle owner wrapper, so they
 * observe one lifecycle. ViewModelBinder then receives the whole contact. With no contact, only
 * the container's clipping is set and nothing is bound.
 */
package com.cymetor.corentium.android.ui.datasetMetadata

import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import app.measurement.start.contract.ContactFields
import app.ui.ButtonBinder
import app.ui.LifecycleOwnerWrapper
import app.viewmodels.android.binding.ViewModelBinder
import com.cymetor.corentium.android.R
import com.cymetor.corentium.android.binding.TextInputBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

/**
 * Both attributes are required by default, so data binding calls this only when the layout sets
 * customer and lifecycleOwnerWrapper together.
 */
@BindingAdapter(value = ["customer","lifecycleOwnerWrapper"])
fun CustomerInformationView.bind(contact: ContactFields?, lifecycleOwnerWrapper : LifecycleOwnerWrapper) {
    val customerFormContainer = findViewById<LinearLayout>(R.id.customer_form_container)

    // Clips the form's children to the container's outline, so content stays inside a shaped
    // background. It runs before the null check, so it applies even while contact is null, and a
    // layout without this id fails on this property access.
    customerFormContainer.clipToOutline = true

    if (contact != null)
    {
        val nameTextInputLayout = findViewById<TextInputLayout>(R.id.name)
        TextInputBindings.bind(nameTextInputLayout, contact.name, lifecycleOwnerWrapper)

        val postalAddressTextInputLayout = findViewById<TextInputLayout>(R.id.postal_address)
        TextInputBindings.bind(postalAddressTextInputLayout, contact.postalAddress, lifecycleOwnerWrapper)

        val cityTextInputLayout = findViewById<TextInputLayout>(R.id.city)
        TextInputBindings.bind(cityTextInputLayout, contact.city, lifecycleOwnerWrapper)

        val postalCodeTextInputLayout = findViewById<TextInputLayout>(R.id.postal_code)
        TextInputBindings.bind(postalCodeTextInputLayout, contact.zipCode, lifecycleOwnerWrapper)

        val stateTextInputLayout = findViewById<TextInputLayout>(R.id.state)
        TextInputBindings.bind(stateTextInputLayout, contact.state, lifecycleOwnerWrapper)

        val countryTextInputLayout = findViewById<TextInputLayout>(R.id.country)
        TextInputBindings.bind(countryTextInputLayout, contact.country, lifecycleOwnerWrapper)

        val phoneNumberTextInputLayout = findViewById<TextInputLayout>(R.id.phone_number)
        TextInputBindings.bind(phoneNumberTextInputLayout, contact.phone, lifecycleOwnerWrapper)

        val emailAddressTextInputLayout = findViewById<TextInputLayout>(R.id.email_address)
        TextInputBindings.bind(emailAddressTextInputLayout, contact.email, lifecycleOwnerWrapper)

        val enterAddressButton = findViewById<MaterialButton>(R.id.enter_address_button)
        // The address section is bound to a button rather than to a text input, so it goes through
        // ButtonBinder instead of TextInputBindings.
        ButtonBinder.bindButton(enterAddressButton, contact.addressSection, lifecycleOwnerWrapper)

        // Runs after every per-view binding above and receives the whole contact with this view as
        // its root.
        ViewModelBinder.bindFields(this, contact, lifecycleOwnerWrapper)
    }
}
