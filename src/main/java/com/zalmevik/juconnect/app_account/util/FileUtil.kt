package com.zalmevik.juconnect.app_account.util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Files for the avatar: folders and the path behind a picture's Uri.
 */
object FileUtil {

    /**
     * Creates the folder when missing and returns its path.
     */
    fun checkDirPath(dirPath: String): String {
        File(dirPath).mkdirs()
        return dirPath
    }

    /**
     * The file path of a file or media Uri; other content is copied to a file in the cache folder.
     */
    fun getRealFilePathFromUri(context: Context, uri: Uri): String {
        if (uri.scheme == null || uri.scheme == "file") return uri.path ?: ""
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
            val index = it.getColumnIndex(MediaStore.Images.Media.DATA)
            if (index >= 0 && it.moveToFirst() && !it.getString(index).isNullOrEmpty()) return it.getString(index)
        }
        val file = File(context.cacheDir, "picked_image.jpg")
        context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.path
    }
}
