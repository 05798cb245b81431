package com.cymetor.corentium.android.utils

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.cymetor.pro.android.R
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

/**
 * Utility class to handle all image related process on device.
 */
object ImageUtils {

    /**
     * Request codes must differ from the other codes the calling activity uses, which includes 1
     * in the dataset details screen.
     */
    private const val REQUEST_IMAGE_CAPTURE = 10001

    private const val REQUEST_PICK_IMAGE = 10002

    private const val REQUEST_CAMERA_PERMISSION = 10004

    private const val GALLERY_MIME_TYPE = "image/*"

    private const val JPEG_SUFFIX = ".jpg"

    val galleryRequestCode: Int
        get() = REQUEST_PICK_IMAGE

    val captureRequestCode: Int
        get() = REQUEST_IMAGE_CAPTURE

    val cameraPermissionRequestCode: Int
        get() = REQUEST_CAMERA_PERMISSION

    /**
     * Grants read and write access to the given uri to every activity
     * that can handle the given intent.
     *
     * @param context Android context
     * @param intent the intent that has been created to launch camera.
     * @param uri Uri where the camera image will be saved.
     */
    private fun grantUriPermissionsForIntent(context: Context, intent: Intent, uri: Uri) {
        val resInfoList = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        resInfoList
                .forEach { resInfo ->
                    val packageName = resInfo.activityInfo.packageName
                    context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
    }

    /**
     * In case the app has got the camera permission or not.
     *
     * @param context : Android App context
     * @return true if the camera permission is granted, false otherwise
     */
    private fun hasCameraPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Convert a bitmap to a ByteArray using JPEG compression.
     *
     * @param bitmap : Bitmap to convert from image
     * @return ByteArray with bitmap converted as JPEG.
     */
    fun compressToJpegBytes(bitmap: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        // Quality 100 is the highest JPEG setting, but the output is still lossy.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        return baos.toByteArray()
    }

    /**
     * Decode the image, with `inSampleSize` set to 4.
     *
     * @param contentResolver : Android content resolver
     * @param uri: File path as an URI, decode to bitmap
     * @param options: BitmapOptions for decoding the image
     * @return Decoded bitmap
     */
    fun decodeSampledBitmap(contentResolver: ContentResolver, uri: Uri, options: BitmapFactory.Options, context: Context): Bitmap? {
        // Decodes at a quarter of the width and height, so one sixteenth of the pixels. For
        // example, a 4000x3000 photo becomes 1000x750. This overwrites the caller's options.
        options.inSampleSize = 4
        return decodeBitmapWithOrientation(contentResolver, uri, options, context)
    }

    /**
     * Creates a temporary file in the external pictures directory of the app.
     *
     * @return [File] or null if an [IOException] occurred
     */
    fun createTempImageFile(context: Context): File? {
        val imageFileName = UUID.randomUUID().toString()
        val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        var result: File? = null
        try {
            // createTempFile adds random digits and ".jpg" after the UUID prefix. If there is no
            // external pictures directory, it falls back to the system temp directory.
            result = File.createTempFile(
                    imageFileName, JPEG_SUFFIX, storageDir)
        } catch (e: IOException) {
            // Any IOException ends in a null result.
            e.printStackTrace()
        }

        return result
    }

    /**
     * bitmap decoding process
     * @param contentResolver - content resolver for decoding the image
     * @param uri - the path of the image/file being decoded
     * @param options - BitmapFactory options
     * @param context - Android app context
     * @return A Bitmap decoded properly.
     */
    fun decodeBitmapWithOrientation(contentResolver: ContentResolver, uri: Uri, options: BitmapFactory.Options, context: Context): Bitmap? {
        var bitmap: Bitmap? = null
        var compressedUri: Uri? = null
        try {
            // The source is copied to a local file first, because ExifInterface and decodeFile
            // need a file path, which a content URI does not give.
            compressedUri = copyUriToTempFile(uri, contentResolver, context)

            // First try to decode the copied file.
            bitmap = BitmapFactory.decodeFile(compressedUri.path, options)
            // If the file cannot be decoded from its path, the same copy is decoded again from a
            // stream.
            if (bitmap == null) {
                bitmap = contentResolver.openInputStream(compressedUri)?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream, null, options)
                }
            }

            if (bitmap != null) {
                val path = compressedUri.path
                if (path != null) {
                    val orientation = ExifInterface(path)
                            .getAttribute(ExifInterface.TAG_ORIENTATION)
                    // EXIF orientation 6, 3 and 8 mean the image must be turned 90, 180 and 270
                    // degrees clockwise to display upright. A missing tag, 1, or a mirrored value
                    // leaves the bitmap unchanged.
                    if ("6".equals(orientation, ignoreCase = true)) {
                        bitmap = rotateBitmap(bitmap, 90)
                    } else if ("3".equals(orientation, ignoreCase = true)) {
                        bitmap = rotateBitmap(bitmap, 180)
                    } else if ("8".equals(orientation, ignoreCase = true)) {
                        bitmap = rotateBitmap(bitmap, 270)
                    }
                }
            }
        } catch (oe: OutOfMemoryError) {
            oe.printStackTrace()
        } finally {
            compressedUri?.path?.let { File(it).delete() }
        }

        return bitmap
    }

    /**
     * Copies a file to the app specific pictures directory and returns the resulting file uri.
     * @param sourceUri : the given source/file being copied
     * @param contentResolver - content resolver for decoding the image
     * @param context - Android app context
     * @return A temporary file containing a copy of the given picture.
     */
    fun copyUriToTempFile(sourceUri: Uri, contentResolver: ContentResolver, context: Context): Uri {

        contentResolver.openInputStream(sourceUri).use { inputStream ->
            val targetFile = createTempImageFile(context)
            BufferedOutputStream(FileOutputStream(targetFile)).use { `out` ->

                val buffer = ByteArray(1024)
                var len = 0
                // A source that yields no stream produces an empty target file.
                if (inputStream != null) {
                    len = inputStream.read(buffer)
                    while (len != -1) {
                        `out`.write(buffer, 0, len)
                        len = inputStream.read(buffer)
                    }
                }
            }

            return Uri.fromFile(targetFile)
        }
    }

    /**
     * Start the application for capturing camera image.
     *
     * @param activity : Current running Android activity
     *
     * @return Uri of camera path
     */
    fun launchCamera(activity: Activity): Uri? {
        if (hasCameraPermission(activity)) {
            val capturedIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val file = createTempImageFile(activity)
            // The authority must match a FileProvider declared by the app, and the temp file's
            // directory must be covered by that provider's paths.
            val capturedImageUri = FileProvider.getUriForFile(activity, activity.resources.getString(R.string.authority), file!!)
            capturedIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri)
            // Each app that can handle the capture intent gets write access, so the camera can
            // save the photo into the URI.
            grantUriPermissionsForIntent(activity, capturedIntent, capturedImageUri)
            activity.startActivityForResult(capturedIntent, REQUEST_IMAGE_CAPTURE)
            return capturedImageUri
        } else {
            ActivityCompat.requestPermissions(activity,
                    arrayOf(Manifest.permission.CAMERA),
                    REQUEST_CAMERA_PERMISSION)
            // Null means permission was requested instead. The caller relaunches the camera once
            // it is granted.
            return null
        }
    }

    /**
     * Start application to select an image from the gallery
     * @param activity : Current running Android activity
     */
    fun launchGalleryPicker(activity: Activity) {
        val pickIntent = Intent()
        pickIntent.type = GALLERY_MIME_TYPE
        // ACTION_OPEN_DOCUMENT only exists from KitKat onward. CATEGORY_OPENABLE limits results to
        // URIs that openInputStream can read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            pickIntent.action = Intent.ACTION_GET_CONTENT
        } else {
            pickIntent.action = Intent.ACTION_OPEN_DOCUMENT
            pickIntent.addCategory(Intent.CATEGORY_OPENABLE)
        }
        val pictureActionIntentChoose = Intent.createChooser(pickIntent, "")
        activity.startActivityForResult(pictureActionIntentChoose, REQUEST_PICK_IMAGE)
    }

    /**
     * Rotate the bitmap.
     *
     * @param bitmap: Bitmap to be rotated.
     * @param degrees: number of degrees to be rotated
     * @return The rotated bitmap.
     */
    fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val mtx = Matrix()
        mtx.postRotate(degrees.toFloat())
        // For 90 and 270 degrees the result has width and height swapped. Passing true applies
        // filtering while transforming.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true)
    }
}
