/*
 * Hosts a three-tab dataset screen driven by a presenter kept in a retained view model. On first
 * use, the view model is built from intent extras and this activity is registered as the
 * presenter's navigator; onDestroy clears that link. Tab selections go to the presenter as button
 * types. The presenter calls back through the CyneLiaView methods to navigate, switch tabs, close,
 * or offer an image source, and picked or captured images return through onActivityResult for
 * upload.
 */
package com.cymetor.corentium.android.ui.cyneLia

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.cymetor.corentium.android.common.base.BaseActivity
import com.cymetor.corentium.android.common.dialog.observeMetaDialog
import com.cymetor.corentium.android.databinding.CyneLiaBindingBase
import com.cymetor.corentium.android.ui.deviceInfos.startDeviceInfosActivity
import com.cymetor.corentium.android.ui.devices.DevicesActivity
import com.cymetor.corentium.android.ui.syncdatasets.SyncDatasetsActivity
import com.cymetor.corentium.android.utils.ImageUtils
import com.cymetor.pro.android.R
import com.google.android.material.tabs.TabLayout
import com.mirego.trikot.streams.reactive.observe
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.presentation.cynelia.CyneLiaView
import app.dataset.details.CyneLiaButtonType
import app.devices.info.navigation.DeviceInfosNavigationInfo
import app.sync.datasets.SyncDatasetsNavigationInfo
import app.streams.combineWith2
import app.ui.LifecycleOwnerWrapper

class CyneLiaActivity : BaseActivity(), CyneLiaView {
    private lateinit var binding: CyneLiaBindingBase

    /**
     * Read when viewModel is first used. The name, serial and date extras are forced non-null, so
     * a missing one throws; the address may be null and the comment flag defaults to false.
     */
    private val viewModelFactory: CyneLiaViewModelFactory by lazy {
        CyneLiaViewModelFactory(
                application,
                CyneLiaNavigationInfo(
                        intent.getStringExtra("EXTRA_DEVICE_NAME")!!,
                        intent.getStringExtra("EXTRA_DEVICE_SERIAL")!!,
                        intent.getStringExtra("EXTRA_DATASET_DATE")!!,
                intent.getStringExtra("EXTRA_DEVICE_ADDRESS"),
                intent.getBooleanExtra("EXTRA_SHOW_COMMENT_SECTION", false)))
    }

    private val viewModel: CyneLiaViewModel by lazy {
        // The provider returns the same view model across configuration changes, but this block
        // runs once per activity instance, so each new activity re-registers itself as navigator.
        ViewModelProvider(this, viewModelFactory).get(CyneLiaViewModel::class.java).apply {
            presenter.navigator.set(this@CyneLiaActivity)
        }
    }

    /**
     * Where the camera writes the current capture. It stays null when launchCamera had to request
     * the camera permission first, and it is read when the capture result arrives.
     */
    private var capturedImageUri: Uri? = null

    /**
     * A null uri or an image that fails to decode ends here with no upload. Decoding samples at a
     * quarter of each dimension and applies the EXIF rotation; the result is compressed as JPEG at
     * quality 100.
     */
    private fun handleImageResult(imageUri: Uri?) {
        @Suppress("NAME_SHADOWING")
        imageUri?.let { imageUri ->
            val bitmap = ImageUtils.decodeSampledBitmap(contentResolver, imageUri, BitmapFactory.Options(), this)
            bitmap?.let { bitmap ->
                val compressedBytes = ImageUtils.compressToJpegBytes(bitmap)
                viewModel.presenter.finalizeTestViewModel.uploadPhoto(compressedBytes)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the SyncDatasetsActivity started by updateField; its return closes
        // this screen whatever the result code.
        when (requestCode) {
            1 -> close()
            ImageUtils.galleryRequestCode -> {
                if (resultCode != RESULT_OK) return
                handleImageResult(data?.data)
            }
            ImageUtils.captureRequestCode -> {
                if (resultCode != RESULT_OK) return
                // The camera writes to the uri passed in EXTRA_OUTPUT, so the saved uri is used
                // instead of the returned intent.
                handleImageResult(capturedImageUri)
            }
        }
    }

    override fun updateField(param: SyncDatasetsNavigationInfo, context: Any?) {
        startActivityForResult(Intent(this, SyncDatasetsActivity::class.java)
                .putExtra("EXTRA_SERIAL_NUMBER", param.serialNumber)
                .putExtra("EXTRA_DATASET_DATE", param.datasetDate), 1)
    }

    override fun navigateTo(param: DeviceInfosNavigationInfo) {
        startDeviceInfosActivity(this, param)
    }

    override fun showErrors(options: List<String>) {
        val optionsArray = options
                .map { it }
                .toList()
                .toTypedArray()

        val builder = AlertDialog.Builder(this)
        builder.setTitle(null)
        // Position 0 opens the gallery picker and position 1 the camera; any other position does
        // nothing. The camera uri is kept for onActivityResult.
        builder.setItems(optionsArray) { _, which ->
            when (which) {
                0 -> ImageUtils.launchGalleryPicker(this)
                1 -> capturedImageUri = ImageUtils.launchCamera(this)
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    override fun dismiss() {
        // Page 2 is the comment tab; the pager and the tab strip are both set so they show the
        // same page.
        binding.viewPager.currentItem = 2
        binding.tabs.selectTab(binding.tabs.getTabAt(2))
    }

    override fun showProgress() {}

    override fun hideProgress() {}

    override fun close() {
        // finish runs on the main thread whichever thread the presenter calls from.
        runOnUiThread {
            finish()
        }
    }

    override fun showEmpty() {
        runOnUiThread {
            val intent = Intent(this, DevicesActivity::class.java)
            // CLEAR_TOP removes activities above an existing DevicesActivity, returning the user
            // to it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == ImageUtils.cameraPermissionRequestCode) {
            // Only the camera is requested under this code, so the first result decides; a denial
            // does nothing.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                capturedImageUri =  ImageUtils.launchCamera(this)
            }
        }
    }

    override fun onBackPressed() {
        // The comment is saved first, before the default handling finishes the activity.
        if (viewModel.presenter.isEditable) viewModel.presenter.finalizeTestViewModel.save()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dataset_details)

        binding.lifecycleOwner = this
        binding.presenter = LifecycleOwnerWrapper(this)
        binding.cyneLiaModel = viewModel

        binding.viewPager.adapter = CyneLiaPagerAdapter(
                supportFragmentManager,
                viewModel.presenter.isEditable)

        binding.tabs.setupWithViewPager(binding.viewPager)
        // The three presenter titles are combined so all tab labels update together; a tab missing
        // at a position is skipped.
        viewModel.presenter.summaryButton.text.combineWith2(
                viewModel.presenter.informationButton.text,
                viewModel.presenter.commentButton.text).observe(this) { (summaryTitle, informationTitle, commentTitle) ->
                    binding.tabs.getTabAt(0)?.text = summaryTitle
                    binding.tabs.getTabAt(1)?.text = informationTitle
                    binding.tabs.getTabAt(2)?.text = commentTitle
                }
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 1 maps to INFORMATION and 2 to COMMENT; position 0 and a null tab fall
                // to SUMMARY.
                when (tab?.position) {
                    1 -> viewModel.presenter.handleAction(CyneLiaButtonType.INFORMATION)
                    2 -> viewModel.presenter.handleAction(CyneLiaButtonType.COMMENT)
                    else -> viewModel.presenter.handleAction(CyneLiaButtonType.SUMMARY)
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        binding.viewPager.setCurrentItem(0, false)
        observeMetaDialog(viewModel.presenter.observeState(), this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model outlives this activity, so clearing the navigator stops the presenter
        // calling into a destroyed screen.
        viewModel.presenter.navigator.set(null)
    }
}
