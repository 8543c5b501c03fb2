/*
 * Downloads from fileUrl through the account service, writes the received content to the SD card
 * under fileName, and posts the outcome to downloadFileLiveData.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import com.zalmevik.juconnect.core.utils.FileUtils
import com.zalmevik.juconnect.hismart.core.HiSmart

fun AccountViewModel.downloadFileWithDynamicUrlSync(fileUrl: String, fileName: String) {
    HiSmart.getInstance().accountService().downloadFileWithDynamicUrlSync(fileUrl,{
        // True is posted only after the file is written.
        downloadFileLiveData.postValue(FileUtils.writeFileToSDCard(fileName,it) != null)
    },{
        // A download failure posts false without writing anything.
        downloadFileLiveData.postValue(false)
    })
}
