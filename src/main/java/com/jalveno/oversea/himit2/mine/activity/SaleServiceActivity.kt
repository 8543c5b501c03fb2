/*
 * Shows the after-sales contact phone and email for the current home and lets an admin edit them.
 * On start the view model is asked for provider info for the current home id, and the observer
 * caches it in mProviderInfo and fills the two text fields. Edits made on PhoneNumberActivity or
 * EmailActivity come back as a PrividerInfoEvent over EventBus, which updates both the field and
 * the cached entity, so the next edit screen gets the new value. The phone button places a call
 * with ACTION_CALL, which needs the CALL_PHONE permission, and the email button copies the address
 * to the clipboard.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import androidx.core.app.ActivityCompat
import com.hi.base.BaseApplication
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.ProviderInfo
import com.jalveno.oversea.himit2.mine.PrividerInfoEvent
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.model.AfterSaleModel
import kotlinx.android.synthetic.main.activity_sale_service.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import java.io.Serializable

/**
 * description:售后服务页面
 */
class SaleServiceActivity : BaseVmActivity<AfterSaleModel>() {
    /**
     * Latest provider info from the view model, null until the first emission; it is passed as the
     * "info" extra to both edit screens, so they can receive null.
     */
    private var mProviderInfo: ProviderInfo? = null
    override fun layoutId(): Int = R.layout.activity_sale_service

    override fun initData() {
        // Paired with the unregister in onDestroy; without it the bus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initView() {
        titleBar.setPageTitle(getString(R.string.after_sales_service))
        clSaleServiceOnline.singleClickListener {
            startActivity(Intent(this, SaleOnlineActivity::class.java))
        }
        llAfterSale.singleClickListener {
            // Only admins may open the edit screens; everyone else gets a toast and stays here.
            if (UserUtil.isAdmin()) {
                // The cast is to a nullable Serializable so a null mProviderInfo still goes
                // through as an extra; a non-null value that is not Serializable would throw
                // ClassCastException here.
                startActivityForResult(Intent(this, PhoneNumberActivity::class.java).putExtra("info", mProviderInfo as Serializable?), 0)
            } else {
                ToastUtils.showShort(getString(R.string.operate_only_by_admin))
            }
        }
        llProductGuide.singleClickListener {
            if (UserUtil.isAdmin()) {
                startActivity(Intent(this, EmailActivity::class.java).putExtra("info", mProviderInfo as Serializable?))
            } else {
                ToastUtils.showShort(getString(R.string.operate_only_by_admin))
            }
        }
        phoneBtn.singleClickListener {
            // An empty number skips everything, so no call is placed and no permission is
            // requested.
            if (tv_phone_number.text.isNotEmpty()) {
                if (EasyPermissions.hasPermissions(this, (Manifest.permission.CALL_PHONE))) {
                    val intent = Intent(Intent.ACTION_CALL)
                    val data = Uri.parse("tel:" + tv_phone_number.text)
                    intent.data = data
                    // Returns without calling if CALL_PHONE is not granted at this moment.
                    if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.CALL_PHONE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return@singleClickListener
                    }
                    startActivity(intent)
                }
                // request code 17 is handled in onRequestPermissionsResult
                EasyPermissions.requestPermissions(PermissionRequest.Builder(this, 17, Manifest.permission.CALL_PHONE)
                    .setRationale(com.zalmevik.juconnect.app_account.R.string.request_permissions)
                    .setPositiveButtonText(com.zalmevik.juconnect.app_account.R.string.rationale_ask_ok)
                    .setNegativeButtonText(com.zalmevik.juconnect.app_account.R.string.camera_cancel)
                    .build())
            }
        }
        emailBtn.singleClickListener {
            if (tv_email.text.isNotEmpty()) {
                // "Label" is only the clip's description; the copied text is whatever the email
                // field shows.
                val clipData = ClipData.newPlainText("Label", tv_email.text)
                (BaseApplication.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(clipData)
                ToastUtils.showShort(getString(R.string.copy_aftersale_email_tips))
            }
        }
        tvGlobal.singleClickListener {
            startActivity(
                Intent(
                    this,
                    SaleWebviewActivity::class.java
                ).putExtra("url", "http://www.aircon-support.example/Contactus/index.aspx?nodeid6")
            )
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun start() {
        mViewModel.getProviderInfo(UserUtil.getCurrentHomeId())
    }

    override fun initViewModelClz(): Class<AfterSaleModel> = AfterSaleModel::class.java
    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.apply {
            // Runs on each emission while this activity is active; a null emission clears
            // mProviderInfo but leaves both text fields showing their old values.
            providerLiveData.observe(this@SaleServiceActivity, {
                mProviderInfo = it
                mProviderInfo?.let { info ->
                    tv_email.text = info.serviceProviderEntities?.email
                    tv_phone_number.text = info.serviceProviderEntities?.phone
                }
            })
        }
    }

    /**
     * MAIN delivers on the UI thread, so the text views can be set even if the event was posted
     * from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMode(data: PrividerInfoEvent) {
        if (data.isPhone) {
            tv_phone_number.text = data.info
            // When mProviderInfo or its entities is null, only the text view changes, so the next
            // edit screen opens without the new value.
            mProviderInfo?.serviceProviderEntities.apply { this?.phone = data.info }
        } else {
            tv_email.text = data.info
            mProviderInfo?.serviceProviderEntities.apply { this?.email = data.info }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 17 is the request code given to EasyPermissions in the phone button handler.
        if (requestCode == 17) {
            // Only the first result is checked because only CALL_PHONE was requested; an empty
            // array means the request was cancelled and is treated like a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intentPhone = Intent(Intent.ACTION_CALL)
                // The number comes from the text field, the same one the phone button checks.
                val data = Uri.parse("tel:" + tv_phone_number.text)
                intentPhone.data = data
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
                startActivity(intentPhone)
            } else {
                // A denial is only logged; the user sees nothing and has to tap the phone button
                // again.
                Log.i("CMCC", "权限被拒绝")
            }
        }
    }
}
