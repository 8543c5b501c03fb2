/*
 * Collects a repair request, prefills the form from the user's profile and submits it through
 * AfterSaleModel. During setup it reads the ids and request text from the intent and, only when
 * account info exists, asks for the region list in the current language. Each region-list result
 * triggers a profile fetch, and the profile then fills the name, email, phone, postal code,
 * address and country fields. The region list is shared by the country picker dialog, the name
 * lookup and the index lookup. Submitting first checks four fields, and a true result shows a
 * popup whose confirm closes the screen.
 */
package com.jalveno.oversea.himit2.home.activity

import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.StringUtils
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.extentions.displayDialog
import com.hi.base.extentions.singleClickListener
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.hi.common.pop.SimplePopTipView
import com.hi.common.view.LimitEditText
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.app_account.util.AccountUtils
import com.zalmevik.juconnect.app_account.widget.MultiLanguageDialog
import com.zalmevik.juconnect.core.multilingual.LanguageListManager
import com.zalmevik.juconnect.core.utils.LoggerUtil
import com.zalmevik.juconnect.hismart.networks.request.account.model.UserProfile
import com.zalmevik.juconnect.hismart.networks.request.language.model.Region
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.mine.model.AfterSaleModel
import com.lxj.xpopup.XPopup
import kotlin.text.isBlank
import kotlin.collections.first

class RepairAdminSubmitActivity : BaseVmActivity<AfterSaleModel>(),
    MultiLanguageDialog.CityResult {
    private var repairId = ""
    private var memberId = ""
    private var repairContent = ""
    /**
     * Region code from the profile or the picker dialog, compared against Region.code to find the
     * display name and index.
     */
    private var countryCode: String? = ""
    private var userProfile: UserProfile? = null
    private var homeId: String? = null
    /**
     * Position in regionList of the selected country, handed to the picker so it opens there;
     * stays 0 until a code matches.
     */
    private var countryCurrentItem = 0
    /**
     * Filled by regionByLangLiveData and replaced whole on each non-null emission.
     */
    private val regionList: ArrayList<Region> = java.util.ArrayList<Region>()

    override fun initData() {}

    override fun initViewModelClz(): Class<AfterSaleModel> = AfterSaleModel::class.java

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(getString(R.string.mine_online_warranty_work_sheet))
        // A missing id extra yields the literal text "null" here, because toString() on a null
        // String? returns "null".
        repairId = intent.getStringExtra("repairId").toString()
        homeId = intent.getStringExtra("homeId")
        memberId = intent.getStringExtra("memberId").toString()
        // orEmpty turns a missing extra into empty text, unlike the ids above, which become
        // "null".
        repairContent = intent.getStringExtra("repairContent").orEmpty()
        findViewById<EditText>(R.id.repair_content).setText(repairContent)
        val userInfo = AccountUtils.getUserInfo()
        userInfo?.let {
            // The result comes back through regionByLangLiveData, which then requests the profile;
            // without user info neither runs and the form stays blank.
            mViewModel.getRegionByLang(
                LanguageListManager.getLanguageCode(),
                it.token
            )
        }
        val button = findViewById<Button>(R.id.btnSubmit)
        // Fields are checked in order name, email, address, request; the first blank one shows its
        // toast and stops the submit.
        button.singleClickListener {
            val name = findViewById<LimitEditText>(R.id.user_name)
            if(name.text.toString().isBlank()){
                ToastUtils.showShort(getString(R.string.please_enter_your_name))
                return@singleClickListener
            }
            val mail = findViewById<LimitEditText>(R.id.mail)
            if(mail.text.toString().isBlank()){
                ToastUtils.showShort(getString(R.string.please_enter_your_email))
                return@singleClickListener
            }
            val address = findViewById<LimitEditText>(R.id.address)
            if(address.text.toString().isBlank()){
                ToastUtils.showShort(getString(R.string.please_enter_your_address))
                return@singleClickListener
            }
            val content = findViewById<EditText>(R.id.repair_content)
            if(content.text.toString().isBlank()){
                ToastUtils.showShort(getString(R.string.please_enter_your_request))
                return@singleClickListener
            }
            // Every value is read from its field at tap time, so edits made after prefilling are
            // sent; the zip_code field's text goes in as countryCode.
            mViewModel.handleRepairInfo(
                repairId,
                "2",
                homeId = UserUtil.getCurrentHomeId(),
                memberId,
                content.text.toString(),
                userName = findViewById<LimitEditText>(R.id.user_name).text.toString(),
                countryArea = findViewById<LimitEditText>(R.id.country_area).text.toString(),
                address = findViewById<LimitEditText>(R.id.address).text.toString(),
                email = findViewById<LimitEditText>(R.id.mail).text.toString(),
                countryCode = findViewById<LimitEditText>(R.id.zip_code).text.toString(),
                phone = findViewById<LimitEditText>(R.id.phone_number).text.toString(),
                productModel = findViewById<LimitEditText>(R.id.product_mode).text.toString(),
                serialNumer = findViewById<LimitEditText>(R.id.serial_number).text.toString()
            )

        }

        val countryArea = findViewById<LimitEditText>(R.id.country_area)
        // The dialog gets the current region list and index; the user's pick returns through
        // cityResult.
        countryArea.singleClickListener {
            MultiLanguageDialog(602).apply {
                displayDialog(this@RepairAdminSubmitActivity.supportFragmentManager)
                setRegionList(this@RepairAdminSubmitActivity.regionList)
                setCurrentItem(this@RepairAdminSubmitActivity.countryCurrentItem)
            }
        }

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
    }

    /**
     * Confirming the popup finishes the activity, returning to the previous screen.
     */
    fun submitSuccessDialog() {
        val submitSucceptView = SimplePopTipView(
            this, R.mipmap.ic_c_yes_green, R.string.online_warranty_submit_submit_success,
            R.string.online_warranty_submit_submit_info, R.string.comfirm,
            R.color.pop_dialog_confirm_color
        )
        submitSucceptView.setOnConfirmCallback(object : SimplePopTipView.OnConfirmCallback {
            override fun accept() {
                finish()
            }

        })
        XPopup.Builder(this).asCustom(submitSucceptView).show()

    }

    override fun start() {}
    override fun layoutId(): Int = R.layout.activity_repair_admin_submit
    override fun subscribeObservable() {
        super.subscribeObservable()
        // Only true shows the success popup; false emissions are ignored here.
        mViewModel.handleRepairInfoLiveData.observe(this) {
            if (it) {
                submitSuccessDialog()
            }
        }
        // The profile is the pair's second value. A null one becomes an empty UserProfile; only an
        // existing one gets the BILLING and MOBILE defaults for blank types.
        mViewModel.queryUpLiveData.observe(this, Observer {
            userProfile = it.second
            if (userProfile == null) {
                userProfile = UserProfile()
            } else {
                if (TextUtils.isEmpty(userProfile!!.addressType)) {
                    userProfile!!.addressType = "BILLING"
                }
                if (TextUtils.isEmpty(userProfile!!.phoneType)) {
                    userProfile!!.phoneType = "MOBILE"
                }
            }
            // Always true at this point, because null was replaced above.
            if (userProfile != null) {
                updateProfileUI()
            }
        })

        // A null list keeps the previous regions, but the profile is still requested, so the
        // country lookup uses whatever list is held.
        mViewModel.regionByLangLiveData.observe(this) {
            if (it != null) {
                if (regionList.isNotEmpty()) regionList.clear()
                regionList.addAll(it)
            }
            mViewModel.getUserProfile(false)
        }
    }

    /**
     * Overwrites the prefilled fields with profile values, so anything typed before the profile
     * arrives is replaced.
     */
    private fun updateProfileUI() {
        if (userProfile != null) {
            LoggerUtil.e("userProfile==" + userProfile)
            findViewById<LimitEditText>(R.id.user_name).setText(
                getSpellName(
                    userProfile!!.firstName,
                    userProfile!!.lastName
                )
            )

            // The email field is filled from userId.
            findViewById<LimitEditText>(R.id.mail).setText(
                if (!TextUtils.isEmpty(userProfile!!.userId)) userProfile!!.userId else ""
            )

            val phoneNumbers = userProfile!!.phoneNumbers
            // Only the first phone number is used.
            if (!phoneNumbers.isNullOrEmpty()) {
                findViewById<LimitEditText>(R.id.phone_number).setText(phoneNumbers.first().number)
            }
            // Only the first address is used; with no addresses, the postal code, address and
            // country fields are left as they were.
            if (userProfile!!.addresses.isNotEmpty()) {
                val upAddress = userProfile!!.addresses.first()
                findViewById<LimitEditText>(R.id.zip_code).setText(
                    if (!TextUtils.isEmpty(upAddress.postalCode)) upAddress.postalCode else ""
                )
                val spellAddress = StringBuffer()
                // Parts that are null or the literal text "null" are skipped. For example,
                // houseNumber "12", street "Main St" and city null give "12 Main St ".
                if (upAddress.houseNumber != null && upAddress.houseNumber != "null") {
                    spellAddress.append(upAddress.houseNumber).append(" ")
                }
                if (upAddress.street != null && upAddress.street != "null") {
                    spellAddress.append(upAddress.street).append(" ")
                }
                if (upAddress.city != null && upAddress.city != "null") {
                    spellAddress.append(upAddress.city)
                }
                findViewById<LimitEditText>(R.id.address).setText(
                    if (!TextUtils.isEmpty(spellAddress.toString())) spellAddress.toString() else ""
                )
                // countryCode must be set before the name and index lookups, because both read it.
                if (!StringUtils.isEmpty(upAddress.country)) {
                    countryCode = upAddress.country
                    findViewById<LimitEditText>(R.id.country_area).setText(getCountryNameByCode())
                    getCountryCurrentItem()
                } else {
                    findViewById<LimitEditText>(R.id.country_area).setText("")
                }
            }

        }
    }

    /**
     * Called by MultiLanguageDialog with the picked index and code; stores both so the next dialog
     * opens at this pick.
     */
    override fun cityResult(currentItem: Int, countryCode: String) {
        this.countryCode = countryCode
        findViewById<LimitEditText>(R.id.country_area).setText(getCountryNameByCode())
        countryCurrentItem = currentItem
    }

    /**
     * Joins the names with no space, so "Ann" and "Lee" give "AnnLee"; a missing or "null" part on
     * either side gives "UN".
     */
    private fun getSpellName(firstName: String?, lastName: String?): String {
        return if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName) || firstName == "null" || lastName == "null") {
            "UN"
        } else "$firstName$lastName"
    }

    /**
     * Linear search by code. If nothing matches, including when the list is still empty, the text
     * "AF" is returned.
     */
    private fun getCountryNameByCode(): String? {
        for (region in regionList) {
            if (region.code == countryCode) {
                return region.name
            }
        }
        return "AF"
    }

    /**
     * An empty code resets the index to 0. A null code skips that branch, because null?.length is
     * not 0, and goes to the search. If no region matches, the previous index is kept.
     */
    private fun getCountryCurrentItem() {
        if (countryCode?.length == 0) {
            countryCurrentItem = 0
        } else {
            for (i in regionList.indices) {
                if (countryCode == regionList[i].code) {
                    countryCurrentItem = i
                    return
                }
            }
        }
    }
}
