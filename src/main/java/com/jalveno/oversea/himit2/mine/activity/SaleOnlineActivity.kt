/*
 * Collects a repair request for a selected device and submits it either as a work sheet or
 * straight through the view model. On start, initData requests the region list and initView
 * registers for EventBus. Each region result reloads regionList and then requests the user
 * profile, so country names can be looked up by the time the profile arrives. The profile fills
 * the name, phone, address and country fields that a non-admin submission sends. The device comes
 * in through the roomDevice event, and a successful save opens a dialog that closes the screen.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.hi.common.pop.SimplePopTipView
import com.zalmevik.juconnect.app_account.util.AccountUtils
import com.zalmevik.juconnect.core.extentions.navigation
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.multilingual.LanguageListManager
import com.zalmevik.juconnect.core.utils.LoggerUtil
import com.zalmevik.juconnect.hismart.networks.request.account.model.UserProfile
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceInfo
import com.zalmevik.juconnect.hismart.networks.request.language.model.Region
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfoRoom
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.model.AfterSaleModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import kotlinx.android.synthetic.main.activity_sale_online.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SaleOnlineActivity : BaseVmActivity<AfterSaleModel>() {

    /**
     * Set only by roomDevice; while null, submitting shows a toast and stops.
     */
    var mDevice: RoomDeviceInfo?=null
    private var mUserName = ""

    private var userProfile: UserProfile? = null
    private var mAddDress = ""
    private var mCountryArea = ""
    private var mCountryCode =""
    private var mPhone =""
    private val regionList = mutableListOf<Region>()
    private var mProductMode=""//机型
    private var mSerialNumer=""//序列号
    override fun layoutId() = R.layout.activity_sale_online

    /**
     * With no logged-in user no region request is sent, so the profile is never loaded and the
     * name, phone and address fields stay empty strings.
     */
    override fun initData() {
        AccountUtils.getUserInfo()?. let {
            mViewModel.getRegionByLang(LanguageListManager.getLanguageCode(), it.token)
        }
    }

    override fun initView() {
        EventBus.getDefault().register(this)

        titleBar.setPageTitle(getString(R.string.after_sales_service))
        // The chosen device comes back through the EventBus roomDevice subscriber, not as an
        // activity result.
        flDevice.singleClickListener {
            navigation("/home/OnLineWarrantyActivity")
        }
        etQuestion.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int ) {
                    // This only switches the button to its selected background, and nothing here
                    // switches it back, so the submit click checks for blank text again.
                    if (s!!.isNotEmpty()) {
                        btnSubmit.background = getDrawable(R.drawable.button_next_select_bg)
                    }
                }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        btnSubmit.singleClickListener {
            var question = etQuestion.text
            // isBlank also rejects input that is only whitespace.
            if( question.isBlank()) {
                ToastUtils.showShort(getString(R.string.please_enter_your_request))
            } else {
                if(mDevice == null){
                    ToastUtils.showShort(getString(R.string.not_add_device))
                    return@singleClickListener
                }

                // Admins continue to the work-sheet page with the device and question; other
                // members save the request directly.
                if(UserUtil.isAdmin()){//提交工单流程
                    mDevice?.let {
                        var intent = Intent(this,SaleOnlineWorkSheetAddPageActivity::class.java)
                        intent.putExtra("wifiId",it.wifiId.toString())
                        intent.putExtra("deviceId",it.deviceId.toString())
                        intent.putExtra("deviceNickName",it.deviceNickName.toString())
                        // String templates turn a null floorId or roomId into the text "null".
                        intent.putExtra("floorId","${it.floorId}")
                        intent.putExtra("roomId","${it.roomId}")
                        intent.putExtra("question_detail",etQuestion.text.toString())
                        startActivity(intent)
                    }
                } else {
                    mDevice?.let {
                        val userInfoById = LoginUserInfoRoom.loginUserInfoProvider().getUserInfoById(UserUtil.getMemberId())

                        // This branch runs only when isAdmin() is false, so the role argument is
                        // always "2". A missing user row or email becomes "null" through the + ""
                        // concatenation.
                        mViewModel.saveRepairInfo(it.wifiId,
                            it.deviceId,
                            it.deviceNickName,
                            UserUtil.getCurrentHomeId(),
                            "${it.floorId}",
                            "${it.roomId}",
                            etQuestion.text.toString(),
                            UserUtil.getMemberId(),
                            if (UserUtil.isAdmin()) "1" else "2", mUserName, mCountryArea, mAddDress, userInfoById?.email + "", mCountryCode,
                            mPhone, mProductMode, mSerialNumer
                            )
                    }
                }
            }

        }

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Confirming the dialog finishes the activity, which returns the user to the previous screen.
     */
    fun submitSuccessDialog() {
        val popTipView = SimplePopTipView(this, R.mipmap.ic_c_yes_green, R.string.submit_successfully,
            R.string.submit_repair_request_compelete, R.string.comfirm, R.color.pop_dialog_confirm_color)
        popTipView.setOnConfirmCallback(object : SimplePopTipView.OnConfirmCallback {
            override fun accept() {
                finish()
            }
        })
        val popupView: BasePopupView = XPopup.Builder(this)
            .asCustom(popTipView)
        popupView.show()
    }

    override fun initViewModelClz(): Class<AfterSaleModel> = AfterSaleModel::class.java
    override fun subscribeObservable() {
        super.subscribeObservable()
        // A false result shows nothing, so the user stays on the form.
        mViewModel.saveRepairLiveData.observe(this){
            if(it){
                submitSuccessDialog()
            }
        }
        mViewModel.regionByLangLiveData.observe(this){
            // A null list keeps the previous regions, but the profile is still requested below.
            it?.run {
                if(regionList.isNotEmpty()){
                    regionList.clear()
                }
                regionList.addAll(it)
            }

            // The profile is requested only after regions arrive, so getCountryNameByCode has the
            // list it searches.
            mViewModel.getUserProfile(false)
        }

        mViewModel.queryUpLiveData.observe(this){
            userProfile = it.second
            // A missing profile becomes an empty UserProfile, and the BILLING and MOBILE defaults
            // apply only to profiles that already exist.
            if(it.second == null){
                userProfile = UserProfile()
            }else{
                if(userProfile!!.addressType.isNullOrEmpty()){
                    //addressType不能为空
                    userProfile!!.addressType = "BILLING"
                }
                if(userProfile!!.phoneType.isNullOrEmpty()){
                    //phoneType不能为空
                    userProfile!!.phoneType = "MOBILE"
                }
            }

            userProfile?.run {
                com.zalmevik.juconnect.core.utils.LoggerUtil.e("userProfile==$userProfile")
                mUserName = getSpellName(firstName, lastName)
                // A null phone list leaves mPhone unchanged, while an empty one sets it to "".
                phoneNumbers?.run {
                    mPhone = if (isNotEmpty()) {
                        first().number
                    } else {
                        ""
                    }
                }
                if (addresses.isNotEmpty()) {
                    val address = addresses.first()
                    // Null parts print as "null", and the spaces keep this string from being
                    // empty, e.g. "12 Main null".
                    val addressStr = "${address.houseNumber} ${address.street} ${address.city}"
                    mAddDress = if (!TextUtils.isEmpty(addressStr)) {
                        addressStr
                    }else{
                        ""
                    }

                    // Without a country the previous code and area are kept.
                    if(!StringUtils.isEmpty(address.country)){
                        mCountryCode = address.country
                        mCountryArea = getCountryNameByCode()
                    }
                }
            }
        }
    }

    /**
     * 收到选择的设备消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun roomDevice(device: RoomDeviceInfo) {
        com.zalmevik.juconnect.hismart.utils.LoggerUtil.e("roomDevice")
        // The device is stored first, and the views below then switch from the select icon to the
        // device's room and nickname.
        this.mDevice = device
        device?.let {
            tvNickName.setText("${device.rooName}")
            tvDeviceInfo.setText("${it.deviceNickName}")
            ivSelectDevice.visibility = View.INVISIBLE
            llDeviceInfo.visibility = View.VISIBLE
        }
    }

    /**
     * Joins names with no separator, e.g. ("Ana", "Li") gives "AnaLi"; an empty, null or literal
     * "null" part gives "UN".
     */
    private fun getSpellName(firstName: String?, lastName: String?) =
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName) || firstName == "null" || lastName == "null") {
            "UN"
        } else firstName + lastName

    /**
     * Searches regionList linearly for mCountryCode and returns the first match's name, or "AF"
     * when the list is empty or has no match.
     */
    private fun getCountryNameByCode(): String {
        regionList.forEach {
            if (it.code == mCountryCode) {
                return it.name
            }
        }

        return "AF"
    }

}
