/*
 * Screen that reads a serial number and dataset date from its intent and binds the layout to the
 * SyncDataset view model. It closes itself when the component reports a result through onResult.
 * It is the component's listener while alive and clears that link in onDestroy.
 */
package com.cymetor.corentium.android.ui.syncdatasets

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.sync.datasets.SyncDatasetsCallback
import app.sync.datasets.SyncDatasetsNavigationInfo
import app.ui.LifecycleOwnerWrapper
import com.cymetor.corentium.android.common.dialog.observeMetaDialog
import com.cymetor.corentium.android.databinding.SyncDatasetsBaseBinding
import com.cymetor.pro.android.R

class SyncDatasetsActivity :
    AppCompatActivity(),
    SyncDatasetsCallback {

    private val factory: SyncDatasetsViewModelFactory by lazy {
        // Both extras must be present: if one is missing, !! throws when the factory is first
        // needed.
        val serialNumber = intent.getStringExtra("EXTRA_SERIAL_NUMBER")!!
        val datasetDate = intent.getStringExtra("EXTRA_DATASET_DATE")!!
        val navInfo = SyncDatasetsNavigationInfo(serialNumber, datasetDate)
        SyncDatasetsViewModelFactory(application, navInfo)
    }

    private val viewModel: SyncDataset by lazy {
        // After recreation the provider returns the retained instance, so also registers each new
        // activity as the listener again.
        ViewModelProvider(this, factory)[SyncDataset::class.java].also {
            it.component.listener.set(this)
        }
    }

    override fun onResult(success: Boolean) {
        if (success) {
            // On failure no result is set, so the caller gets the default RESULT_CANCELED.
            setResult(RESULT_FIRST_USER)
        }

        finish()
    }

    private lateinit var binding: SyncDatasetsBaseBinding
    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sync_datasets)
        binding.lifecycleOwner = this
        binding.setDisplayModel(LifecycleOwnerWrapper(this))
        binding.setSyncDataset(viewModel)
        observeMetaDialog(viewModel.events, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the retained component would keep a reference to this destroyed activity.
        viewModel.component.listener.set(null)
    }
}
