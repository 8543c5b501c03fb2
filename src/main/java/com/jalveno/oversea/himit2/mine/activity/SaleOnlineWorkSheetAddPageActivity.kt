/*
 * Collects and submits an online after-sale repair work sheet for one device. initView reads the
 * device and location ids and a question text from the intent. It requests regions for the current
 * language and asks the view model for two manual URLs. The observers form a chain: when the
 * region list arrives, the user profile is fetched, and the profile then prefills name, email,
 * phone, zip, address and country. Submit checks four required fields and sends everything through
 * saveRepairInfo; a true result shows a success popup that closes the screen.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.extentions.displayDialog
import com.hi.base.extentions.singleClickListener
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.hi.common.pop.SimplePopTipView
import com.zalmevik.juconnect.app_account.util.AccountUtils
import com.zalmevik.juconnect.app_account.widget.MultiLanguageDialog
import com.zalmevik.juconnect.core.multilingual.LanguageListManager
import com.zalmevik.juconnect.core.utils.LoggerUtil
import com.zalmevik.juconnect.hismart.networks.request.account.model.UserProfile
import com.zalmevik.juconnect.hismart.networks.request.language.model.Region
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.model.AfterSaleModel
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_sale_online_work_sheet_add_page.*
import pers.victor.ext.toast

class SaleOnlineWorkSheetAddPageActivity : BaseVmActivity<AfterSaleModel>(),
    MultiLanguageDialog.CityResult {
    private var questionDetail: String? = null
    private var wifiId: String? = null
    private var deviceId: String? = null
    private var deviceNickName: String? = null
    private var floorId: String? = null
    private var roomId: String? = null
    private var userProfile: UserProfile? = null
    /**
     * Region code matched against Region.code. It starts as "" so that getCountryCurrentItem
     * resets the picker index to 0 until a code is set.
     */
    private var countryCode: String? = ""
    /**
     * Index into regionList of the selected country. It is handed to the picker so the picker
     * opens on that entry, and it is set from the profile country or from the dialog result.
     */
    private var countryCurrentItem: Int = 0
    private var productModelUrl: String? = null
    private var repairContentUrl: String? = null
    /**
     * Filled by the regionByLangLiveData observer and passed by reference to the picker dialog.
     * Name and index lookups made before regions load find no match.
     */
    private val regionList = arrayListOf<Region>()

    override fun layoutId(): Int {
        return R.layout.activity_sale_online_work_sheet_add_page
    }

    override fun initData() {
    }

    override fun initView() {
        titleBar.setPageTitle(getString(R.string.mine_online_warranty_work_sheet))

        // Extras may be absent. The submit wraps each one in a string template, so a missing id is
        // sent as the text "null".
        wifiId = intent.getStringExtra("wifiId")
        deviceId = intent.getStringExtra("deviceId")
        deviceNickName = intent.getStringExtra("deviceNickName")
        floorId = intent.getStringExtra("floorId")
        roomId = intent.getStringExtra("roomId")

        questionDetail = intent.getStringExtra("question_detail")
        // Prefills the fault description from the caller's question; a null value leaves the field
        // empty.
        repair_content.setText(questionDetail)

        // Regions are requested only when user info exists. The profile fetch is started only from
        // the region observer, so without user info the form is not prefilled.
        AccountUtils.getUserInfo()?.apply {
            mViewModel.getRegionByLang(
                languageId = LanguageListManager.getLanguageCode(),
                token = token
            )
        }
        // Opens the URL delivered by the productModel observer in PdfViewActivity. Until that URL
        // arrives, a tap only shows a toast.
        product_mode_iv.singleClickListener {
            if (productModelUrl.isNullOrEmpty()) {
                toast("url is null or empty!")
                return@singleClickListener
            }
            LogUtils.d("initView: $productModelUrl")
            val intent = Intent(this, PdfViewActivity::class.java)
            intent.putExtra("title", getString(R.string.work_sheet_add_page_product_model))
            intent.putExtra("url", productModelUrl)
            startActivity(intent)
        }

        repair_content_iv.singleClickListener {
            if (repairContentUrl.isNullOrEmpty()) {
                toast("url is null or empty!")
                return@singleClickListener
            }
            LogUtils.d("initView: $repairContentUrl")
            val intent = Intent(this, PdfViewActivity::class.java)
            intent.putExtra("title", getString(R.string.work_sheet_add_page_repair_content))
            intent.putExtra("url", repairContentUrl)
            startActivity(intent)
        }

        // Only name, email, address and fault description are required. Phone, zip, model, serial
        // and country are sent as whatever their fields hold, possibly empty.
        btnSubmit.singleClickListener {
            if (user_name.text.toString().isBlank()) {
                ToastUtils.showShort(getString(R.string.please_enter_your_name))
                return@singleClickListener
            }
            if (mail.text.toString().isBlank()) {
                ToastUtils.showShort(getString(R.string.please_enter_your_email))
                return@singleClickListener
            }
            if (address.text.toString().isBlank()) {
                ToastUtils.showShort(getString(R.string.please_enter_your_address))
                return@singleClickListener
            }
            if (repair_content.text.isNullOrBlank()) {
                ToastUtils.showShort(getString(R.string.please_fault))
                return@singleClickListener
            }

            // The countryCode parameter is filled from the zip_code field, not from the
            // countryCode property. isAdmin is sent as "1" for an admin and "2" otherwise.
            mViewModel.saveRepairInfo(
                wifiId = "${wifiId}",
                deviceId = "${deviceId}",
                deviceNickName = "${deviceNickName}",
                homeId = UserUtil.getCurrentHomeId(),
                floorId = "${floorId}",
                roomId = "${roomId}",
                repairContent = "${repair_content.text}",
                memberId = UserUtil.getMemberId(),
                isAdmin = if (UserUtil.isAdmin()) "1" else "2",
                userName = "${user_name.text}",
                countryArea = "${country_area.text}",
                address = "${address.text}",
                email = "${mail.text}",
                countryCode = "${zip_code.text}",
                phone = "${phone_number.text}",
                productModel = "${product_mode.text}",
                serialNumer = "${serial_number.text}",
            )
        }

        // Region list and current index are set on the dialog after it is displayed. The user's
        // choice comes back through cityResult.
        area_ll.setOnClickListener {
            val multiLanguageDialog = MultiLanguageDialog(602)
            multiLanguageDialog.displayDialog(supportFragmentManager)
            multiLanguageDialog.setRegionList(regionList)
            multiLanguageDialog.setCurrentItem(countryCurrentItem)
        }

        // Two manual requests are made here. Their URLs arrive through the repairContent and
        // productModel observers, which the click handlers above read.
        mViewModel.getManualInfo("1")
        mViewModel.getManualInfo("2")

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    /**
     * Shows a confirmation popup; pressing confirm finishes the activity.
     */
    fun submitSuccessDialog() {
        val view = SimplePopTipView(
            this,
            R.mipmap.ic_c_yes_green,
            R.string.online_warranty_submit_submit_success,
            R.string.online_warranty_submit_submit_info,
            R.string.comfirm,
            R.color.pop_dialog_confirm_color
        )
        view.setOnConfirmCallback(object : SimplePopTipView.OnConfirmCallback {
            override fun accept() {
                this@SaleOnlineWorkSheetAddPageActivity.finish()
            }
        })
        XPopup.Builder(this)
            .asCustom(view)
            .show()
    }

    override fun start() {
    }

    override fun initViewModelClz(): Class<AfterSaleModel> {
        return AfterSaleModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        // Only a true emission opens the success dialog; false emissions are ignored here.
        mViewModel.saveRepairLiveData.observe(this) {
            if (it) {
                submitSuccessDialog()
            }
        }

        //用户信息
        mViewModel.queryUpLiveData.observe(this) {
            // A null profile is replaced by an empty UserProfile so the UI update still runs. An
            // existing profile gets addressType "BILLING" and phoneType "MOBILE" when those are
            // empty.
            userProfile = it.second
            if (it.second == null) {
                userProfile = UserProfile()
            } else {
                userProfile?.apply {
                    if (TextUtils.isEmpty(addressType)) {
                        addressType = "BILLING"
                    }
                    if (TextUtils.isEmpty(phoneType)) {
                        phoneType = "MOBILE"
                    }
                }
            }
            if (userProfile != null) {
                updateProfileUI()
            }
        }

        // A null list keeps the previous regions. The profile is requested only after regions are
        // stored, so the profile's country code can be resolved to a name and index.
        mViewModel.regionByLangLiveData.observe(this) { it ->
            it?.let {
                if (regionList.isNotEmpty()) {
                    regionList.clear()
                }
                regionList.addAll(it)
            }
            mViewModel.getUserProfile(false)
        }

        mViewModel.repairContent.observe(this) {
            repairContentUrl = it
        }

        mViewModel.productModel.observe(this) {
            productModelUrl = it
        }
    }

    /**
     * UI 跟新用户信息
     */
    private fun updateProfileUI() {
        // Only the first phone number and the first address are used to fill the form.
        userProfile?.apply {
            LoggerUtil.e("userProfile==$this")
            user_name.setText(
                getSpellName(
                    firstName, lastName
                )
            )
            // The email field is filled from userId.
            mail.setText(if (TextUtils.isEmpty(userId)) "" else userId)
            phoneNumbers?.firstOrNull()?.let {
                phone_number.setText(it.number)
            }
            if (addresses.isNotEmpty()) {
                val address = addresses.first()
                zip_code.setText(if (TextUtils.isEmpty(address.postalCode)) "" else address.postalCode)

                val stringBuffer = StringBuffer()
                // Parts stored as the text "null" are skipped like real nulls. For example,
                // houseNumber "12", street "null" and city "Town" give "12 Town".
                if (address.houseNumber != null && address.houseNumber != "null") {
                    stringBuffer.append(address.houseNumber).append(" ")
                }
                if (address.street != null && address.street != "null") {
                    stringBuffer.append(address.street).append(" ")
                }
                if (address.city != null && address.city != "null") {
                    stringBuffer.append(address.city)
                }
                this@SaleOnlineWorkSheetAddPageActivity.address.setText(
                    if (TextUtils.isEmpty(
                            stringBuffer.toString()
                        )
                    ) "" else stringBuffer.toString()
                )
                // The country code drives both the displayed name and the picker index. An empty
                // code blanks the country field and keeps the earlier code.
                if (!StringUtils.isEmpty(address.country)) {
                    this@SaleOnlineWorkSheetAddPageActivity.countryCode = address.country
                    country_area.text = getCountryNameByCode()
                    getCountryCurrentItem()
                } else {
                    country_area.text = ""
                }
            }
        }
    }

    /**
     * Both parts are needed: if either is empty or "null" the result is "UN". Otherwise they are
     * joined with no separator, so "Ann" and "Lee" give "AnnLee".
     */
    private fun getSpellName(first: String?, last: String?): String {
        val firstName =
            if (TextUtils.isEmpty(first) || first == "null") "" else first
        val lastName =
            if (TextUtils.isEmpty(last) || last == "null") "" else last
        return if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
            "UN"
        } else {
            firstName + lastName
        }
    }

    /**
     * 国家地区名称
     */
    private fun getCountryNameByCode(): String {
        // Linear scan for the first region with a matching code. If nothing matches, including
        // when regions have not loaded yet, it returns "AF".
        regionList.forEach {
            if (it.code == countryCode) {
                return it.name
            }
        }
        return "AF"
    }

    /**
     * An empty code resets the index to 0. A non-empty code that is not in regionList leaves the
     * previous index unchanged.
     */
    private fun getCountryCurrentItem() {
        if ((countryCode ?: "").isEmpty()) {
            countryCurrentItem = 0
        } else {
            regionList.forEachIndexed { index, it ->
                if (countryCode == it.code) {
                    countryCurrentItem = index
                    return
                }
            }
        }
    }

    /**
     * Called by the picker dialog. It stores the chosen code and index, and looks up the displayed
     * name in regionList.
     */
    override fun cityResult(currentItem: Int, countryCode: String) {
        this.countryCode = countryCode
        country_area.text = getCountryNameByCode()
        countryCurrentItem = currentItem
    }
}
