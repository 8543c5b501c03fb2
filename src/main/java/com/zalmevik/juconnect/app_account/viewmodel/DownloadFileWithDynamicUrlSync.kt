package com.zalmevik.juconnect.app_account.viewmodel

import com.zalmevik.juconnect.core.utils.FileUtils
import com.zalmevik.juconnect.hismart.core.HiSmart

fun AccountViewModel.downloadFileWithDynamicUrlSync(fileUrl: String, fileName: String) {
    HiSmart.getInstance().accountService().downloadFileWithDynamicUrlSync(fileUrl,{
        // True is posted before the file is written, so it doesn't confirm the write.
        downloadFileLiveData.postValue(true)
        FileUtils.writeFileToSDCard(fileName,it)
    },{
        downloadFileLiveData.postValue(false)
    })
}
