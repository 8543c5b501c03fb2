/*
 * Scans a code with the camera and uses the decoded text to bind a device to the user's current
 * home. initView asks for camera permission and sets up a CaptureHelper over the layout's surface
 * and viewfinder views, and the lifecycle callbacks forward to that helper. Each accepted result
 * pauses scanning, closes the isContinue gate and is sent to DeviceViewModel.saveBindRelation. The
 * saveBindRelationData observer then either opens DeviceSeachActivity with the scanned text, or
 * reopens the gate and resumes scanning.
 */
package com.jalveno.oversea.himit2.device.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.SurfaceView
import androidx.lifecycle.Observer
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmFragment
import com.hi.base.utils.ToastUtils
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.activity.DeviceSeachActivity
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import com.king.zxing.CaptureHelper
import com.king.zxing.OnCaptureCallback
import com.king.zxing.ViewfinderView
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class HimitScanAddFragment : BaseVmFragment<DeviceViewModel>(), OnCaptureCallback {

    private var mCaptureHelper: CaptureHelper? = null

    /**
     * Gate for onResultCallback: true lets the next decoded result through. It is cleared by each
     * accepted scan and set again only when binding reports false.
     */
    private var isContinue = true
    override fun getLayoutId(): Int = R.layout.fragment_himit_scan_add

    companion object {
        fun getInstance(apiUrl: String): HimitScanAddFragment {
            val fragment = HimitScanAddFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun lazyLoad() {

    }

    override fun initView() {
        LoggerUtil.i("通过扫码绑定设备")
        // Runs once the layout exists, since startScan looks up its views through requireView().
        requestCameraPermission()

    }

    override fun onResume() {
        super.onResume()
        // mCaptureHelper stays null until startScan runs, so these lifecycle forwards do nothing
        // before then.
        mCaptureHelper?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mCaptureHelper?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCaptureHelper?.onDestroy()
    }


    override fun initViewModelClz(): Class<DeviceViewModel> = DeviceViewModel::class.java

    override fun subscribeObservable() {
        super.subscribeObservable()

        mViewModel.saveBindRelationData.observe(this, object : Observer<Boolean> {
            override fun onChanged(it: Boolean?) {
                if (it!!) {
                    val intent = Intent(activity, DeviceSeachActivity::class.java)
                    // wifiId holds the full scanned text that onResultCallback stored before it
                    // sent the bind request.
                    intent.putExtra("wifi_id", wifiId)
                    context?.startActivity(intent)
                    activity?.finish()
                    LoggerUtil.i("通过扫码绑定设备结果true")
                } else {
                    LoggerUtil.i("通过扫码绑定设备结果false")
                    // Re-enable scanning after a short pause
                    launch(Dispatchers.IO) {
                        // After one second the gate reopens and capture is resumed on the main
                        // dispatcher, so the next decoded code is handled again.
                        delay(1000)
                        isContinue = true
                        launch(Dispatchers.Main) { mCaptureHelper?.onResume() }
                    }
                }
            }
        })

    }

    private var wifiId = ""
    override fun onResultCallback(result: String?): Boolean {
        if (isContinue) {
            // Pausing first stops further frames from being decoded while the bind request is
            // pending.
            mCaptureHelper?.onPause()
            isContinue = false
            if (result!!.isNotEmpty()) {
                wifiId = result!!
                // mac is the last four characters of the result, so "AB12CD34" gives "CD34". A
                // result shorter than four characters is taken whole.
                val mac = result!!.takeLast(4)
                mViewModel
                    .saveBindRelation(result, "", mac, UserUtil.getCurrentHomeId(),TimeZone.getDefault().id)
            }
        }
        return false
    }

    private fun requestCameraPermission() {
        context?.let {
            if (EasyPermissions.hasPermissions(it, Manifest.permission.CAMERA)) {
                startScan()

            } else {
                // Scanning is set up whether or not permission is held. When it is missing, the
                // request with code 1 follows, and onPermissionsGranted resumes the helper once
                // the user grants it.
                startScan()
                EasyPermissions.requestPermissions(
                    PermissionRequest.Builder(this, 1, Manifest.permission.CAMERA)
                        .setRationale(getString(R.string.camera_permissions))
                        .setPositiveButtonText(R.string.rationale_ask_ok)
                        .setNegativeButtonText(R.string.camera_cancel)
                        .build()
                )
            }
        }
    }

    private fun startScan() {
        //初始化CaptureHelper
        mCaptureHelper =
            CaptureHelper(activity, requireView().findViewById<SurfaceView>(R.id.surfaceView), requireView().findViewById<ViewfinderView>(R.id.viewfinderView))
        //设置回调
        mCaptureHelper?.setOnCaptureCallback(this)
        mCaptureHelper?.vibrate(true)
            ?.fullScreenScan(false)
            ?.supportVerticalCode(true)
            ?.supportLuminanceInvert(true)
            ?.continuousScan(isContinue)
        mCaptureHelper?.onCreate()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Codes 1 and 4 both resume capture, and this fragment itself only issues code 1.
        if (1 == requestCode) {
            mCaptureHelper?.onResume()
        } else if (4 == requestCode) {
            mCaptureHelper?.onResume()
        }

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (1 == requestCode) {
            // On denial only a toast is shown, and the helper is left as it is.
            ToastUtils.showShort(R.string.pt_camera)
        }
    }
}
