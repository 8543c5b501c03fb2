package com.hi.base.utils

import com.blankj.utilcode.util.SPUtils
import com.hi.base.BaseApplication
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Key name for the stored log file path. Values saved under an earlier spelling are not found once
 * this string changes.
 */
const val SP_LOG_FILE_PATH_KEY = "LogFilePath"

/**
 * 日志文件: one text file in the app's files dir (log/app_log.txt) that the device-adding flow
 * writes steps to and the upload screen sends. Its path is saved under SP_LOG_FILE_PATH_KEY in the
 * default SPUtils store. Writing stops while either screen has recorded a storage denial
 * (setCanWrite / setCanWrite_2 false); both start allowed.
 */
class LogFileUtils private constructor() {

    private var canWrite = true
    private var canWrite2 = true
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    fun setCanWrite(canWrite: Boolean) {
        this.canWrite = canWrite
    }

    fun setCanWrite_2(canWrite: Boolean) {
        canWrite2 = canWrite
    }

    /**
     * Adds msg as a time-stamped line. With append false the file is replaced by msg alone, so
     * writeLogToFile("", false) empties it.
     */
    @Synchronized
    fun writeLogToFile(msg: String, append: Boolean = true) {
        if (!canWrite || !canWrite2) return
        try {
            val file = logFile()
            file.parentFile?.mkdirs()
            FileWriter(file, append).use {
                if (append) it.write("${timeFormat.format(Date())} $msg\n") else it.write(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The log file to upload, or null when there is none or it is empty.
     */
    fun getUploadFile(): File? = logFile().takeIf { it.exists() && it.length() > 0 }

    @Synchronized
    fun deleteLogFile() {
        logFile().delete()
    }

    private fun logFile(): File {
        val saved = SPUtils.getInstance().getString(SP_LOG_FILE_PATH_KEY)
        if (!saved.isNullOrEmpty()) return File(saved)
        val file = File(File(BaseApplication.context.filesDir, "log"), "app_log.txt")
        SPUtils.getInstance().put(SP_LOG_FILE_PATH_KEY, file.absolutePath)
        return file
    }

    companion object {
        private val instance by lazy { LogFileUtils() }

        @JvmStatic
        fun get(): LogFileUtils = instance
    }
}
