package com.zalmevik.juconnect.core.utils

import com.blankj.utilcode.util.Utils
import okhttp3.ResponseBody
import java.io.File

/**
 * 文件工具: writes downloads to the app's external files dir ("SD card"; the internal files dir
 * when no external storage is mounted).
 */
object FileUtils {

    /**
     * Streams body into fileName there, replacing an older file of that name. Returns the file,
     * or null when writing failed.
     */
    fun writeFileToSDCard(fileName: String, body: ResponseBody): File? {
        val app = Utils.getApp()
        val dir = app.getExternalFilesDir(null) ?: app.filesDir
        val file = File(dir, fileName)
        return try {
            file.parentFile?.mkdirs()
            body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            file
        } catch (e: Exception) {
            LoggerUtil.e("writeFileToSDCard failed: ${e.message}")
            file.delete()
            null
        }
    }
}
