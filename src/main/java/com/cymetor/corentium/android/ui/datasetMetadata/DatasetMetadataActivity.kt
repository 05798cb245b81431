/*
 * Hosts the dataset metadata wizard. It builds its view model from the intent's device extras,
 * registers a NavigationCallback with that model's presenter, binds the layout and shows the
 * presenter's dialogs. The presenter drives the screen through the callback: it finishes the
 * screen, opens the CyneLia screen with a result, or asks for a choice from a drop-down. The
 * callback is set in onCreate and cleared in onDestroy, so a presenter kept across a rotation is
 * handed the new activity's callback.
 */
package com.cymetor.corentium.android.ui.datasetMetadata

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dataset.navigation.DatasetNavigationInfo
import app.dataset.navigation.NavigationCallback
import app.dialog.TaggedModel
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.streams.combinePair
import app.ui.LifecycleOwnerWrapper
import app.ui.forms.TextInputState
import com.cymetor.corentium.android.common.dialog.observeMetaDialog
import com.cymetor.corentium.android.databinding.DatasetMetadataBinding
import com.cymetor.corentium.android.ui.cyneLia.startCyneLiaActivity
import com.cymetor.pro.android.R
import com.mirego.trikot.streams.reactive.a_2
import com.mirego.trikot.streams.reactive.j

/**
 * The three-step wizard; the extras are the ones startDatasetMetadataActivity puts.
 */
class DatasetMetadataActivity : AppCompatActivity() {

    /**
     * Built on first use in onCreate. Name and serial must be present or the !! throws, while
     * address and dataset date may be null.
     */
    private val viewModel: DatasetMetadataViewModel by lazy {
        val navigationInfo = DatasetNavigationInfo(
            intent.getStringExtra("EXTRA_DEVICE_NAME")!!,
            intent.getStringExtra("EXTRA_DEVICE_ADDRESS"),
            intent.getStringExtra("EXTRA_DEVICE_SERIAL")!!,
            intent.getStringExtra("EXTRA_DEVICE_DATASET_DATE")
        )
        // ViewModelProvider calls this factory only when no stored model exists, so after a
        // rotation the existing model and its presenter are returned.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                DatasetMetadataViewModel(application, navigationInfo) as T
        })[DatasetMetadataViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // navigation is a property initialized at construction, before onCreate runs, so it is
        // non-null here even though it is declared further down.
        viewModel.navigatorView.navigationState.set(navigation)
        val binding: DatasetMetadataBinding = DataBindingUtil.setContentView(this, R.layout.activity_dataset_metadata)
        binding.lifecycleOwner = this
        binding.setPresenter(LifecycleOwnerWrapper(this))
        binding.setDatasetMetadataModel(viewModel)
        observeMetaDialog(viewModel.navigatorView.observeState(), this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the callback here means a presenter that outlives this activity has no callback
        // into a finished one.
        viewModel.navigatorView.navigationState.set(null)
    }

    // Back shows the previous step; on the first step the presenter calls onStart.
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = viewModel.navigatorView.refresh()

    private val navigation = object : NavigationCallback {
        // Back on the first step leaves the wizard.
        override fun onStart() = onFinish()

        // runOnUiThread makes a caller on any thread end the activity on the main thread.
        override fun onFinish() = runOnUiThread { finish() }

        override fun onResult(info: CyneLiaNavigationInfo, result: Any?) = runOnUiThread {
            // The CyneLia screen starts before this one finishes; result is not used.
            startCyneLiaActivity(info)
            finish()
        }

        // A drop-down: its choices in a dialog; the one picked becomes the field's input.
        override fun onSelect(model: TaggedModel, value: String) = runOnUiThread {
            // The tags and displayed value arrive combined as a pair, destructured into items and
            // title. Each pair delivered to the block shows a dialog under the fragment tag value.
            // The series is cast to TextInputState, which throws ClassCastException if it is
            // another type.
            a_2.c(j.d(combinePair(model.tags, model.series.displayValue)), this@DatasetMetadataActivity) { (items, title) ->
                SingleChoiceDialogFragment(model.series as TextInputState, title, items.toTypedArray())
                    .show(supportFragmentManager, value)
            }
        }
    }
}
