package com.hi.base.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File

/**
 * 拍照/相册选图 through the system camera and picker. The picture ends up as a JPEG copy in the
 * app's cache dir; the listener gets one LocalMedia whose cutPath and realPath are that file (no
 * cropping is done) and whose path is the camera file or the picked content Uri. Cancelling, or a
 * failure to read the picture, calls onCancel. The result is lost if the activity is recreated
 * while the system screen is open.
 */
object PictureSelectorUtil {

    /** The FileProvider declared in the manifest (cache-path "."). */
    private const val AUTHORITY = "com.zalmevik.juconnect.app_accounthimit2.fileProvider"

    fun openCamera(activity: FragmentActivity, listener: OnResultCallbackListener<LocalMedia>) {
        val file = newImageFile(activity)
        val uri = FileProvider.getUriForFile(activity, AUTHORITY, file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(activity, intent, listener) { _ ->
            if (file.exists() && file.length() > 0) media(file.absolutePath, file) else null
        }
    }

    fun openGallery(activity: FragmentActivity, listener: OnResultCallbackListener<LocalMedia>) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
        start(activity, intent, listener) { data ->
            val uri: Uri = data?.data ?: return@start null
            val file = newImageFile(activity)
            activity.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return@start null
            media(uri.toString(), file)
        }
    }

    private fun media(path: String, file: File) = LocalMedia().apply {
        this.path = path
        cutPath = file.absolutePath
        realPath = file.absolutePath
    }

    private fun newImageFile(activity: Activity): File {
        val dir = File(activity.cacheDir, "pictures").apply { mkdirs() }
        return File(dir, "IMG_${System.currentTimeMillis()}.jpg")
    }

    private fun start(
        activity: FragmentActivity,
        intent: Intent,
        listener: OnResultCallbackListener<LocalMedia>,
        read: (Intent?) -> LocalMedia?
    ) {
        val fragment = ResultFragment()
        fragment.request = intent
        fragment.read = read
        fragment.listener = listener
        activity.supportFragmentManager.beginTransaction().add(fragment, ResultFragment.TAG).commitNowAllowingStateLoss()
    }

    /**
     * Invisible fragment that starts the system screen and hands its result on, then removes
     * itself.
     */
    class ResultFragment : Fragment() {
        internal var request: Intent? = null
        internal var read: ((Intent?) -> LocalMedia?)? = null
        internal var listener: OnResultCallbackListener<LocalMedia>? = null

        @Suppress("DEPRECATION")
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val intent = request
            if (savedInstanceState != null || intent == null) {
                remove()
                return
            }
            try {
                startActivityForResult(intent, REQUEST_CODE)
            } catch (e: Exception) {
                listener?.onCancel()
                remove()
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_CODE) return
            val media = if (resultCode == Activity.RESULT_OK) {
                try {
                    read?.invoke(data)
                } catch (e: Exception) {
                    null
                }
            } else null
            if (media != null) listener?.onResult(arrayListOf(media)) else listener?.onCancel()
            remove()
        }

        private fun remove() {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        companion object {
            const val TAG = "PictureSelectorUtil"
            private const val REQUEST_CODE = 0x5E1
        }
    }
}
