/*
 * Binds the third metadata step view to a MeasurementStepFields object, covering user details, two
 * customer-style forms, a measurement address and a contact block. Each section title and input is
 * bound from its own field of step. Nested CustomerInformationView and AddressView children are
 * handed to their own binders, and ViewModelBinder.bindFields receives the whole step last. All
 * binders share one lifecycle owner wrapper, and the JvmName annotation fixes the class name seen
 * from Java.
 */
@file:JvmName("DatasetMetadataStepThreeBindings")

package com.cymetor.corentium.android.ui.datasetMetadata

import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.measurement.start.contract.MeasurementStepFields
import app.ui.DisplayBindings
import app.ui.LifecycleOwnerWrapper
import app.viewmodels.android.binding.ViewModelBinder
import com.cymetor.corentium.android.R
import com.cymetor.corentium.android.binding.AddressBinder
import com.cymetor.corentium.android.binding.CustomerInfoBinder
import com.cymetor.corentium.android.binding.TextInputBindings
import com.google.android.material.textfield.TextInputLayout

/**
 * Called by data binding only when both attributes are set. With a null step, only the two
 * sections are clipped.
 */
@BindingAdapter(value = ["step", "lifecycleOwnerWrapper"])
fun DatasetMetadataStepThreeView.bind(step: MeasurementStepFields?, lifecycleOwnerWrapper : LifecycleOwnerWrapper) {
    val userInformationSection = findViewById<LinearLayout>(R.id.user_information_section)
    // Clipping is set before the null check, and a layout missing this id fails on this property
    // access.
    userInformationSection.clipToOutline = true

    val contactInformationSection = findViewById<LinearLayout>(R.id.contact_information_section)
    contactInformationSection.clipToOutline = true

    if (step != null)
    {
        // Section titles come from numbered fields of step whose numbers do not follow the order
        // of binding. The user title takes the second, the customer title the fourth, the
        // measurement title the first and the homeowner title the third.
        val userInformationTitle = findViewById<TextView>(R.id.user_information_title)
        DisplayBindings.bindText(userInformationTitle, step.secondSectionTitle, lifecycleOwnerWrapper)

        val nameTextInputLayout = findViewById<TextInputLayout>(R.id.name)
        TextInputBindings.bind(nameTextInputLayout, step.name, lifecycleOwnerWrapper)

        val phoneNumberTextInputLayout = findViewById<TextInputLayout>(R.id.phone_number)
        TextInputBindings.bind(phoneNumberTextInputLayout, step.phone, lifecycleOwnerWrapper)

        val emailAddressTextInputLayout = findViewById<TextInputLayout>(R.id.email_address)
        TextInputBindings.bind(emailAddressTextInputLayout, step.emailField, lifecycleOwnerWrapper)

        val customerInformationTitle = findViewById<TextView>(R.id.customer_information_title)
        DisplayBindings.bindText(customerInformationTitle, step.fourthSectionTitle, lifecycleOwnerWrapper)

        // This layout holds two CustomerInformationView children, this one for personalFields and
        // one below for contactFields. Each is looked up by its own id, so the two forms stay
        // separate.
        val customerInformationView = findViewById<CustomerInformationView>(R.id.customer_information)
        CustomerInfoBinder.bindCustomerInformationView(customerInformationView, step.personalFields, lifecycleOwnerWrapper)

        val measurementInformationTitle = findViewById<TextView>(R.id.measurement_information_title)
        DisplayBindings.bindText(measurementInformationTitle, step.firstSectionTitle, lifecycleOwnerWrapper)

        // The measurement address is a nested AddressView, filled from addressFields by
        // AddressBinder.
        val addressView = findViewById<AddressView>(R.id.measurement_information_address)
        AddressBinder.bindAddressView(addressView, step.addressFields, lifecycleOwnerWrapper)

        val homeownerInformationTitle = findViewById<TextView>(R.id.homeowner_information_title)
        DisplayBindings.bindText(homeownerInformationTitle, step.thirdSectionTitle, lifecycleOwnerWrapper)

        val homeownerCustomerView = findViewById<CustomerInformationView>(R.id.homeowner_information_customer)
        CustomerInfoBinder.bindCustomerInformationView(homeownerCustomerView, step.contactFields, lifecycleOwnerWrapper)

        val contactInformation = findViewById<TextView>(R.id.contact_information_title)
        DisplayBindings.bindText(contactInformation, step.contactSectionTitle, lifecycleOwnerWrapper)

        val contactNameTextInputLayout = findViewById<TextInputLayout>(R.id.contact_name)
        TextInputBindings.bind(contactNameTextInputLayout, step.phoneField, lifecycleOwnerWrapper)

        val contactPhoneNumberTextInputLayout = findViewById<TextInputLayout>(R.id.contact_phone_number)
        TextInputBindings.bind(contactPhoneNumberTextInputLayout, step.deviceInfo, lifecycleOwnerWrapper)
        // Runs last, after every view above has its own binding, with this view as root.
        ViewModelBinder.bindFields(this, step, lifecycleOwnerWrapper)
    }
}
