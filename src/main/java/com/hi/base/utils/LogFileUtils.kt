package com.hi.base.utils

/**
 * Key name for the stored log file path. Values saved under an earlier spelling are not found once
 * this string changes.
 */
const val SP_LOG_FILE_PATH_KEY = "LogFilePath"
