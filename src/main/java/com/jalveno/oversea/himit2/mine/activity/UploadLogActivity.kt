/*
 * Uploads the app's log file and shows progress and then the result. On tap, Android Q and later
 * upload at once, while older versions first check WRITE_EXTERNAL_STORAGE through EasyPermissions,
 * and the granted callback starts the upload. uploadLogFile opens a ProcessDialog, starts the
 * timer in taskOnBack and calls mViewModel.appLogUp. The result arrives on upResultLiveData, which
 * closes the dialog, stops the timer, shows PopResult and, on success, clears and deletes the log.
 * The fields loading and d are set when an upload starts and are used when its result arrives.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.Manifest
import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.LogUtils
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.LogFileUtils
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.zalmevik.juconnect.core.dialog.ProcessDialog
import com.hi.base.extentions.singleClickListener
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.model.SystemViewModel
import com.jalveno.oversea.himit2.mine.pop.PopResult
import com.luck.picture.lib.tools.SdkVersionUtils
import com.lxj.xpopup.XPopup
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_upload_log.*
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import java.util.concurrent.TimeUnit

class UploadLogActivity :BaseVmActivity<SystemViewModel>()  {

    /**
     * Holds the interval subscription created in taskOnBack. It is assigned only once an upload
     * starts.
     */
    lateinit var d: Disposable
    /**
     * Set to true when an upload starts and back to false when its result arrives.
     */
    var isShow = false
    lateinit var loading: ProcessDialog

    override fun layoutId(): Int {
        return R.layout.activity_upload_log
    }

    override fun initView() {
        titleBar.pageTitle = getString(R.string.upload_log)
        btnUpLog.singleClickListener {
            if (SdkVersionUtils.checkedAndroid_Q()) {
                uploadLogFile()
            } else {
                checkStoragePerm()//请求读写权限
            }
        }

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this,titleBar)
    }

    private fun uploadLogFile() {
        // A null result means there is no log to send, so only a toast is shown.
        val file = LogFileUtils.get().getUploadFile()
        Log.e("dev-----" + "日志文件是否存在", "" + (file?.exists() ?: false))
        if (file != null) {
            isShow = true
            // Each upload creates a new dialog. It must exist before taskOnBack runs, because the
            // timer reads loading.
            loading = ProcessDialog(this)
            loading.showDialog()
            taskOnBack()
            mViewModel.appLogUp(file!!)
        } else {
            ToastUtils.showShort(resources.getString(R.string.no_log_file))
        }
    }


    /**
     * This request code ties the permission callbacks below to this storage request.
     */
    val CODE_STORAGE = 2

    //存储权限问题
    private fun checkStoragePerm() {
        if (EasyPermissions.hasPermissions(
                this@UploadLogActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            //有权限-做要做的事
            uploadLogFile()
        } else {
            //无权限-弹框提醒
            val request =
                PermissionRequest.Builder(
                    this@UploadLogActivity,
                    CODE_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                    .setRationale(R.string.request_permissions)
                    .setPositiveButtonText(R.string.rationale_ask_ok)
                    .setNegativeButtonText(R.string.camera_cancel)
                    .build()
            // The user's answer comes back through onPermissionsGranted or onPermissionsDenied,
            // carrying CODE_STORAGE.
            EasyPermissions.requestPermissions(request)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        if (requestCode == CODE_STORAGE) {
            // The granted state is stored in LogFileUtils before the upload begins.
            LogFileUtils.get().setCanWrite_2(true)
            uploadLogFile()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsDenied(requestCode, perms)
        if (requestCode == CODE_STORAGE) {
            // On denial the code stores false and writes a log line, and no upload happens.
            LogFileUtils.get().setCanWrite_2(false)
            LogUtils.e("upload", "upload failed! Permissions is denied")
        }
    }

    override fun initData() {

    }

    override fun initViewModelClz(): Class<SystemViewModel> {
        return SystemViewModel::class.java
    }

    override fun start() {
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        // Runs once for each upload result, where true means success.
        mViewModel.upResultLiveData.observe(this, Observer<Boolean> { aBoolean: Boolean ->
            isShow = false
            loading.dismiss()
            d.dispose()

            val result = PopResult(this,aBoolean,0)
            val xPopup = XPopup.Builder(this)
            xPopup.asCustom(result).show()

            if (aBoolean) {
                // Only after a successful upload is the log emptied and deleted. After a failure
                // the file stays in place, so the upload can be tried again.
                LogFileUtils.get().writeLogToFile("", false)
                LogFileUtils.get().deleteLogFile()
            }

        })
    }

    override fun onDestroy() {
        // The isInitialized check is needed because d is assigned only after an upload has
        // started. Leaving the screen mid-upload stops the timer.
        if (::d.isInitialized) d.dispose()
        super.onDestroy()
    }

    // Advances the progress dialog by 20 every second while it is below 80
    @SuppressLint("CheckResult")
    fun taskOnBack() {
        // Starting from a progress of 0, the ticks give 20, 40, 60 and then 80 after four seconds.
        // From then on the value holds at 80 until the result observer dismisses the dialog.
        d = Observable.interval(1000, TimeUnit.MILLISECONDS).subscribe{
            if (loading != null) {
                if (loading?.getProcess()!! < 80) {
                    loading?.setProcess(loading?.getProcess()!! + 20)
                }
            }
        }
    }

}
