/*
 * Shows a report preview, downloads the report PDF and lets the user share it or open an email
 * configuration panel. The activity builds its view model from four required intent extras and
 * registers itself as the presenter's navigator, which calls back through the ReportPreviewActions
 * methods; each of those callbacks hops to the UI thread. When the presenter's token store
 * publishes a URL, the inner report address is read from its url query parameter and handed to
 * DownloadManager. A broadcast receiver matches the completion by download ID, records the file
 * and sets the flag that enables sharing. On destroy the file is deleted, the receiver
 * unregistered and the navigator cleared.
 */
package com.cymetor.corentium.android.ui.reportPreview

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.cymetor.corentium.android.ViewIds
import com.cymetor.corentium.android.common.base.BaseActivity
import com.cymetor.corentium.android.common.dialog.observeMetaDialog
import com.cymetor.corentium.android.databinding.ReportPreviewBinding
import com.cymetor.pro.android.R
import com.google.android.material.button.MaterialButton
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.observe
import app.ui.LifecycleOwnerWrapper
import report.preview.navigation.ReportPreviewActions
import report.preview.navigation.ReportPreviewNavigationInfo
import java.io.File
import java.io.IOException
import java.util.UUID

class ReportPreviewActivity : BaseActivity(), ReportPreviewActions {

    /**
     * Deferred with lazy because an activity's intent is only attached after construction; each !!
     * throws if the launching intent lacks that extra, so callers must supply all four.
     */
    private val navigationViewModelLazy = lazy {
        ReportPreviewFactory(
            this.application, ReportPreviewNavigationInfo(
                intent.getStringExtra("EXTRA_DATASET_NAME")!!,
                intent.getStringExtra("EXTRA_REPORT_ID")!!,
                intent.getStringExtra("EXTRA_DEVICE_SERIAL_NUMBER")!!,
                intent.getStringExtra("EXTRA_DATASET_DATE")!!
            )
        )
    }
    private val navigationViewModel by navigationViewModelLazy

    private lateinit var binding: ReportPreviewBinding

    /**
     * At most one receiver is kept: startDownload unregisters the previous one before registering
     * a new one, and onDestroy unregisters whatever is left.
     */
    private var downloadReceiver: BroadcastReceiver? = null
    /**
     * ID of the latest enqueued download; completion broadcasts carrying any other ID are ignored.
     */
    private var downloadId: Long? = null
    /**
     * Stays null until a matching download completes successfully; it gates both the URL observer
     * and sharing, and the file is deleted in onDestroy.
     */
    private var reportFile: File? = null
    private val reportDownloaded = l.a.a(false)
    /**
     * The provider returns the same view model across configuration changes, so each new activity
     * instance registers itself as navigator here; onDestroy clears it so the retained presenter
     * keeps no destroyed activity.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, navigationViewModel)
            .get(ReportPreviewViewModel2::class.java)
            .also {
                it.presenter.navigator.set(this)
            }
    }
    /**
     * Public because the email configuration fragment reads the presenter's URL stream through it.
     */
    val viewModel by viewModelLazy

    override fun toggleEmailConfiguration() {
        // runOnUiThread makes the fragment transaction run on the main thread whichever thread the
        // presenter calls from; nothing happens if the layout has no such fragment.
        runOnUiThread {
            supportFragmentManager.findFragmentById(R.id.email_configuration_fragment)?.let { inputEmailsFragment ->
                supportFragmentManager.beginTransaction().apply {
                    setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit)
                    if (inputEmailsFragment.isHidden) {
                        show(inputEmailsFragment)
                    } else {
                        hide(inputEmailsFragment)
                    }
                }.commit()
            }
        }
    }

    override fun onFinish() {
        runOnUiThread {
            finish()
        }
    }

    override fun onBack() {
        runOnUiThread {
            // Unlike onFinish and onClose, this exit sets result code 102 before finishing.
            setResult(102)
            finish()
        }
    }

    /**
     * Back first closes the email panel when it is open; only when the panel is already hidden
     * does the default back handling run.
     */
    override fun onBackPressed() {
        supportFragmentManager.findFragmentById(R.id.email_configuration_fragment)?.let { inputEmailsFragment ->
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit)
                if (inputEmailsFragment.isHidden) {
                    super.onBackPressed()
                } else {
                    hide(inputEmailsFragment)
                }
            }.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_report_preview)
        binding.lifecycleOwner = this
        binding.setViewModel(LifecycleOwnerWrapper(this))
        binding.setPreviewState(viewModel)
        observeMetaDialog(viewModel.presenter.observeState(), this)

        // The panel starts hidden, so the first toggle or back press sees it as closed.
        supportFragmentManager.findFragmentById(R.id.email_configuration_fragment)?.let { inputEmailsFragment ->
            supportFragmentManager.beginTransaction().apply {
                hide(inputEmailsFragment)
            }.commit()
        }

        // Starts a download only for a non-empty URL and only while no file is recorded, so
        // emissions after a finished download do nothing; a URL emitted while a download is
        // pending starts another, whose ID replaces the earlier one.
        viewModel.presenter.tokenStore.url.observe(this, { url ->
            if (url.isNotEmpty() && reportFile == null) {
                startDownload(url)
            }
        })

        findViewById<MaterialButton>(ViewIds.configure_email_button).run {
            clipToOutline = true
        }

        findViewById<MaterialButton>(ViewIds.share_report_button).run {
            clipToOutline = true
        }
        // Sharing stays disabled until the download-complete broadcast has set reportFile. The
        // button's binding reads it from the view model, so it is set there.
        viewModel.presenter.cache.setEnabled(reportDownloaded)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The file is deleted through its FileProvider content URI; getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths, and that is
        // only logged.
        reportFile?.let {
            try {
                val cUri: Uri = FileProvider.getUriForFile(this.applicationContext, resources.getString(R.string.authority), it)
                contentResolver.delete(cUri, null, null)
            } catch (e: IllegalArgumentException) {
                Log.e(this::class.java.simpleName, e.message ?: "")
            }
        }

        // Unregistering a receiver that is not registered throws IllegalArgumentException, so
        // teardown logs it instead of crashing.
        try {
            unregisterReceiver(downloadReceiver)
        } catch (e: IllegalArgumentException) {
            Log.e(this::class.java.simpleName, e.message ?: "")
        }

        viewModel.presenter.navigator.set(null)
    }

    override fun onRetry() {
        runOnUiThread {
            // Shares the downloaded PDF; until the completion broadcast sets reportFile this does
            // nothing, and the read-grant flag on the intent lets the receiving app open the
            // content URI.
            reportFile?.let {
                val uri = FileProvider.getUriForFile(
                    applicationContext,
                    resources.getString(R.string.authority),
                    it
                )
                applicationContext.grantUriPermission(
                    resources.getString(R.string.authority),
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                val shareIntent = Intent().apply {
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, uri)
                    type = "application/pdf"
                }
                // Skipping when nothing resolves avoids ActivityNotFoundException on a device with
                // no app that accepts a PDF.
                if (shareIntent.resolveActivity(packageManager) != null) {
                    startActivity(Intent.createChooser(shareIntent, null))
                }
            }
        }
    }

    override fun onClose() {
        runOnUiThread {
            finish()
        }
    }

    private fun startDownload(url: String) {
        // A random name per download keeps repeated downloads from colliding; the receiver gets
        // the same name so it can rebuild the file path.
        val fileName = UUID.randomUUID().toString() + ".pdf"
        val downloadsDir = Environment.DIRECTORY_DOCUMENTS + "/"
        val uri: Uri = Uri.parse(url)
        // The observed URL wraps the real report address in its url query parameter, returned
        // decoded: for instance viewer?url=a%2Fr.pdf gives a/r.pdf.
        val reportUrl: String? = uri.getQueryParameter("url")
        try {
            // Saving into the app-specific external Documents directory lets the receiver rebuild
            // the path with getExternalFilesDir(DIRECTORY_DOCUMENTS) plus fileName.
            val request = DownloadManager.Request(Uri.parse(reportUrl))
                .setMimeType("application/pdf")
                .setRequiresCharging(false)
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)
                .setDestinationInExternalFilesDir(applicationContext, downloadsDir, fileName)
            val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadId = downloadManager.enqueue(request)
            // The previous receiver is dropped before the new one is registered, so only the
            // latest fileName can be recorded.
            downloadReceiver?.let { unregisterReceiver(it) }
            downloadReceiver = createDownloadReceiver(fileName)
            val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            registerReceiver(downloadReceiver, intentFilter)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * True only when the query finds a row for this ID whose status is STATUS_SUCCESSFUL; a
     * missing row or a pending or failed download gives false, and use closes the cursor in every
     * case.
     */
    private fun isDownloadSuccessful(id: Long): Boolean {
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.query(DownloadManager.Query().setFilterById(id)).use { cursor ->
            return cursor != null && cursor.moveToFirst() &&
                cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
        }
    }

    private fun createDownloadReceiver(fileName: String) : BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A null intent gives a null ID and is ignored; a missing extra falls back to -1.
                val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                if (id != null && downloadId == id && isDownloadSuccessful(id)) {
                    // This path must match the destination set on the request in startDownload.
                    reportFile =
                        File(
                            context?.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.path,
                            fileName
                        )
                    reportDownloaded.value = true
                }
            }
        }
    }
}
