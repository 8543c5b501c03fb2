/*
 * Shows and edits the signed-in user's profile: fields are filled from the server profile, each
 * edit is compared against that profile to show or hide the save card, and saving sends a modified
 * copy back through AccountViewModel. Loading is chained: initWidgets requests the region list,
 * and that observer then requests the profile, so country codes can be turned into names from
 * regionList. A new avatar goes from a permission check to the camera or gallery, then to a crop
 * screen, then to upload; on success the decoded bitmap is shown and UserProfileWork is enqueued.
 * Logout asks for confirmation, unsubscribes push, signs out, clears stored login data and routes
 * to a login screen.
 */
package com.zalmevik.juconnect.app_account.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.core.content.FileProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.hi.base.UserUtil
import com.hi.base.extentions.displayDialog
import com.hi.base.extentions.singleClickListener
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.hi.common.pop.SimplePopView
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.app_account.util.AccountUtils
import com.zalmevik.juconnect.app_account.util.FileUtil
import com.zalmevik.juconnect.app_account.util.GetHeadPicPopupWindow
import com.zalmevik.juconnect.app_account.viewmodel.AccountViewModel
import com.zalmevik.juconnect.app_account.viewmodel.getRegionByLang
import com.zalmevik.juconnect.app_account.viewmodel.getUserProfile
import com.zalmevik.juconnect.app_account.widget.MultiLanguageDialog
import com.zalmevik.juconnect.app_account.work.UserProfileWork
import com.zalmevik.juconnect.core.base.BaseVmActivity
import com.zalmevik.juconnect.core.extentions.navigation
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.core.multilingual.LanguageListManager
import com.zalmevik.juconnect.core.utils.LoggerUtil
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.account.model.LoginInfo
import com.zalmevik.juconnect.hismart.networks.request.account.model.UpAddress
import com.zalmevik.juconnect.hismart.networks.request.account.model.UpGps
import com.zalmevik.juconnect.hismart.networks.request.account.model.UpPhone
import com.zalmevik.juconnect.hismart.networks.request.account.model.UserProfile
import com.zalmevik.juconnect.hismart.networks.request.language.model.Region
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfoRoom
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.activity_user_profile.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

import java.io.File

/**
 * Registered with ARouter under Paths.Account.UserProfileActivity; it receives the dialog language
 * and country results and acts as the TextWatcher for every editable field.
 */
@Route(path = Paths.Account.UserProfileActivity)
class UserProfileActivity : BaseVmActivity<AccountViewModel>(), MultiLanguageDialog.LanguageResult,
    MultiLanguageDialog.CityResult, TextWatcher {
    /**
     * Set from the "photoUrl" intent extra by the ARouter injector; initWidgets checks
     * isInitialized before reading it.
     */
    lateinit var photoUrl: String

    lateinit var firstName: String

    lateinit var lastName: String

    /**
     * Index into LanguageListManager's parallel lists; it preselects the language dialog, and on
     * save it picks the entry of languageTypeList that is sent.
     */
    private var languageCurrentItem = 0
    /**
     * Index into regionList, used only to preselect the country dialog.
     */
    private var countryCurrentItem = 0
    /**
     * Read from AccountUtils when regions are requested; its token authorises the region call.
     */
    private var loginInfo: LoginInfo? = null
    private var userProfile: UserProfile? = null
    private val regionList = ArrayList<Region>()
    /**
     * Region code written into the saved address and the profile's countryCode; it comes from the
     * loaded address or from cityResult.
     */
    private var countryCode = ""
    /**
     * Language text shown right after the last load, which checkInfo uses as the baseline for
     * _language.
     */
    private var loadedLanguageName = ""
    private val getHeadPicPopupWindow = GetHeadPicPopupWindow()

    /**
     * Each flag is true when its field still equals the loaded profile. Phone and address flags
     * are reassigned only when the profile has a phone or an address, so otherwise they keep their
     * last value, which starts as false.
     */
    private var _firstName = false
    private var _lastName = false
    private var _postalcode = false
    private var _language = false
    private var _phoneNumber = false
    private var _city = false
    private var _country = false
    private var _street = false
    private var _houseNumber = false

    override fun bindLayout(): Int {
        return R.layout.activity_user_profile
    }

    override fun initViewModelClz(): Class<AccountViewModel> = AccountViewModel::class.java

    /**
     * The title and status bar are set up here, and the getRegionByLang call starts the
     * region-then-profile load chain.
     */
    override fun initWidgets() {
        titleBar.setPageTitle(getString(R.string.personal_settings))
        if (this::photoUrl.isInitialized) {
            setUserPhoto(photoUrl, firstName, lastName)
        } else {
            setUserPhoto("", firstName, lastName)
        }
        getRegionByLang()
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun setListeners() {
        // Both choices go through a permission check first, and the camera or gallery opens only
        // once access is held.
        getHeadPicPopupWindow.addGetHeadPicPopupWindowClickListener(object :
            GetHeadPicPopupWindow.GetHeadPicPopupWindowClickListener {
            override fun takePhotosClick() {
                requestCameraPermission()
            }

            override fun selectFromAlbumClick() {
                requestStoragePermission()
            }
        })
        user_card_view.singleClickListener { getHeadPicPopupWindow.displayDialog(supportFragmentManager) }
        ll_change_pwd.singleClickListener {
            // The password flow receives the profile's userId as "account_email"; before the
            // profile loads this extra is null.
            ARouter.getInstance().build("/account/LoginForgotPswInputEmailActivity")
                .apply {
                    withString("account_email", userProfile?.userId)
                }.navigation()
        }
        ll_exit_login.singleClickListener {
            logOut()
        }
        ll_delete_account.singleClickListener {
            deleteAccount()
        }
        // Every watched field routes onTextChanged to checkInfo, and the setText calls in
        // updateProfileUI fire it too.
        user_profile_name.addTextChangedListener(this)
        user_profile_surname.addTextChangedListener(this)
        user_profile_language.addTextChangedListener(this)
        user_profile_street.addTextChangedListener(this)
        user_profile_number.addTextChangedListener(this)
        user_profile_phone.addTextChangedListener(this)
        user_profile_postal_code.addTextChangedListener(this)
        user_profile_city.addTextChangedListener(this)
        user_profile_country.addTextChangedListener(this)
        user_profile_language.singleClickListener {
            MultiLanguageDialog(601).also { dialog ->
                dialog.displayDialog(supportFragmentManager)
                // The stored index is applied after the dialog is shown, so the list opens on the
                // current language.
                dialog.setCurrentItem(languageCurrentItem)
            }
        }
        user_profile_email.singleClickListener {

        }

        user_profile_country.singleClickListener {
            MultiLanguageDialog(602).also { dialog ->
                dialog.displayDialog(supportFragmentManager)

                // The region list is passed before the index is set, so countryCurrentItem points
                // into the same list the dialog shows.
                dialog.setRegionList(regionList)
                dialog.setCurrentItem(countryCurrentItem)
            }
        }
        user_profile_save.singleClickListener {
            //save
            if (TextUtils.isEmpty(user_profile_name.text.toString()) ||
                TextUtils.isEmpty(user_profile_surname.text.toString())
            ) {
                // Both first and last name are required, and saving stops here if either is empty.
                ToastUtils.showLong(getString(R.string.your_name_empty_warning))
                return@singleClickListener
            }
            // Nothing is sent while userProfile is null, which is the case until the first profile
            // response.
            userProfile?.also {
                // Only one address is sent, since the addresses list is replaced by a single
                // entry. With no stored address a new "BILLING" one with an empty UpGps is built;
                // otherwise the first address keeps its type and GPS info and takes the field
                // values.
                val upAddress: UpAddress = if (it.addresses.isEmpty()) {
                    UpAddress(
                        "BILLING",
                        user_profile_street.text.toString(),
                        user_profile_number.text.toString(),
                        user_profile_postal_code.text.toString(),
                        user_profile_city.text.toString(),
                        countryCode,
                        UpGps()
                    )
                } else {
                    UpAddress(
                        it.addresses.first().addressType,
                        user_profile_street.text.toString(),
                        user_profile_number.text.toString(),
                        user_profile_postal_code.text.toString(),
                        user_profile_city.text.toString(),
                        countryCode,
                        it.addresses.first().gpsInfo
                    )
                }
                // An empty phone field sends an empty list, which drops any stored number;
                // otherwise exactly one "MOBILE" entry is sent.
                val phoneNumberList = if (TextUtils.isEmpty(user_profile_phone.text.toString())) {
                    listOf()
                } else {
                    val phoneNumber = UpPhone(
                        user_profile_phone.text.toString(),
                        "MOBILE"
                    )
                    listOf(phoneNumber)
                }

                // copy keeps every field not named here, such as userId and photoUrl. The language
                // is taken by index, for example languageCurrentItem 2 sends languageTypeList[2].
                it.copy(
                    firstName = user_profile_name.text.toString(),
                    lastName = user_profile_surname.text.toString(),
                    addresses = arrayListOf(upAddress),
                    phoneNumbers = phoneNumberList,
                    language = LanguageListManager.languageTypeList[languageCurrentItem],
                    socialAuthProviders = it.socialAuthProviders,
                    countryCode = countryCode
                ).also { up ->
                    updateUserProfile(up)
                }
            }
        }

    }

    private fun setUserPhoto(photoUrlStr: String?, firstName: String?, lastName: String?) {
        // Only a non-empty URL other than the literal text "null" is loaded, so otherwise the
        // image view is left as it is. Glide sizes the image to the card's current width and
        // height.
        if (!TextUtils.isEmpty(photoUrlStr) && photoUrlStr != "null") {
            user_image.visibility = View.VISIBLE

            Glide.with(this).load(photoUrlStr).placeholder(R.mipmap.ic_mine_head_img)
                .override(user_card_view.width, user_card_view.height)
                .into(user_image)

        }
    }

    /**
     * Builds initials from the first letters, for example "Max" and "Rolf" give "MR". It returns
     * "UN" when either name is empty or the text "null".
     */
    private fun getSpellName(firstName: String, lastName: String): String {
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName) || firstName == "null" || lastName == "null") {
            return "UN"
        }
        return "" + firstName[0] + lastName[0]
    }

    //拍照工具
    private lateinit var tempFile: File
    /**
     * Request codes that onActivityResult uses to tell camera, gallery and crop results apart.
     */
    private val REQUEST_CAPTURE = 100//调用照相机返回照片文件
    private val REQUEST_PICK = 101//照片选择后的Uri
    private val GOTO_CLIP_CODE = 1000//照片裁剪后的Uri
    /**
     * Holds the cropped image until the upload result arrives, because the
     * updateProfilePhotoLiveData observer draws it.
     */
    private lateinit var bitMap: Bitmap

    private fun gotoPhoto() {
        try {
            // The system picker returns the chosen image's Uri under REQUEST_PICK, and any failure
            // to start it is only printed.
            val intent = Intent(Intent.ACTION_PICK, null)
            intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*"
            )
            startActivityForResult(intent, REQUEST_PICK)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun gotoCamera() {
        // The photo always goes to the same file under external storage "/image/", so each capture
        // overwrites the previous one.
        val path =
            FileUtil.checkDirPath(Environment.getExternalStorageDirectory().path + "/image/")
        //用于保存调用相机拍照后所生成的文件
        tempFile = File(path, "winecooler_user_head_image.jpg")
        //跳转到调用系统相机
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    this,
                    "com.zalmevik.juconnect.app_accounthimit2.fileProvider",
                    tempFile
                )
            )
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile))
        }
        startActivityForResult(intent, REQUEST_CAPTURE)
    }

    /**
     * Camera and gallery results both lead to the crop screen, and only the crop result triggers
     * an upload. Results that are not RESULT_OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (REQUEST_CAPTURE == requestCode) {
            //调用相机后返回
            if (RESULT_OK == resultCode) {
                //用相机返回的照片去调用剪裁也需要对Uri进行处理
                if (!this::tempFile.isInitialized) tempFile = File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().path + "/image/"), "winecooler_user_head_image.jpg")
                var uri = Uri.fromFile(tempFile)
                gotoClipActivity(uri)
            }
        } else if (REQUEST_PICK == requestCode) {
            //取到uri
            if (RESULT_OK == resultCode) {
                val uri: Uri? = data?.data
                if (uri != null) {
                    gotoClipActivity(uri)
                }
            }
        } else if (GOTO_CLIP_CODE == requestCode) {
            //取到文件地址
            if (RESULT_OK == resultCode) {
                val uri: Uri? = data?.data
                if (uri != null) {
                    // The cropped Uri is turned into a file path, and that same file is both
                    // decoded for display and uploaded.
                    val path: String = FileUtil.getRealFilePathFromUri(applicationContext, uri)
                    val bitmap = BitmapFactory.decodeFile(path)
                    // This must be assigned before the upload result arrives, because the success
                    // observer reads bitMap.
                    bitMap = bitmap
                    val file = File(path)
                    mViewModel.updateProfilePhoto(file)
                }
            }
        }
    }

    /**
     * Gallery access needs READ_EXTERNAL_STORAGE only, and request code 4 must match the checks in
     * onPermissionsGranted and onPermissionsDenied.
     */
    private fun requestStoragePermission() {
        if (EasyPermissions.hasPermissions(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            gotoPhoto()
        } else {
            val permissionRequest =
                PermissionRequest.Builder(
                    this,
                    4,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                    .setRationale("Rationale storage")
                    .setPositiveButtonText(R.string.rationale_ask_ok)
                    .setNegativeButtonText(R.string.camera_cancel)
                    .build()
            EasyPermissions.requestPermissions(permissionRequest)
        }
    }

    /**
     * The camera path needs both CAMERA and READ_EXTERNAL_STORAGE and uses request code 1.
     */
    private fun requestCameraPermission() {
        if (EasyPermissions.hasPermissions(
                this,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            gotoCamera()
        } else {
            val permissionRequest =
                PermissionRequest.Builder(
                    this,
                    1,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                    .setRationale(R.string.camera_permissions)
                    .setPositiveButtonText(R.string.rationale_ask_ok)
                    .setNegativeButtonText(R.string.camera_cancel)
                    .build()
            EasyPermissions.requestPermissions(permissionRequest)
        }
    }

    /**
     * Once a request is granted, the action that asked for it is resumed, chosen by its request
     * code.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (1 == requestCode) {
            gotoCamera()
        } else if (4 == requestCode) {
            gotoPhoto()
        }
    }

    /**
     * Both request codes show the same pt_camera toast.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (1 == requestCode) {
            ToastUtils.showShort(R.string.pt_camera)
        } else if (4 == requestCode) {
            ToastUtils.showShort(R.string.pt_camera)
        }
    }

    /**
     * The crop screen receives the Uri as a string and returns its result under GOTO_CLIP_CODE.
     */
    private fun gotoClipActivity(uri: Uri?) {
        if (uri == null) {
            return
        }
        ARouter.getInstance().build("/account/ClipImageActivity").apply {
            withString("uri", uri.toString())
        }.navigation(this@UserProfileActivity, GOTO_CLIP_CODE)
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        // After sign-out, local cleanup and navigation run on an IO coroutine, while finish is
        // called at once without waiting for them.
        mViewModel.signOutLiveData.observe(this) {
            hideLoading()
            launch(Dispatchers.IO) {
                // Deleting the current user comes before logoutSuccessGoto counts the remaining
                // stored users, so that count excludes this user.
                AccountUtils.deleteCurrentUserInfoFromDatabase()
                AccountUtils.clearLoginInfo()
                logoutSuccessGoto()
            }
            finish()
        }
        mViewModel.queryUpLiveData.observe(this) {
            // The profile is the second element of the emitted pair, and empty address or phone
            // types default to "BILLING" and "MOBILE".
            userProfile = it.second
            //因为地址类型存在为空的情况，所以这里先判断一下，为空时给个默认值
            userProfile?.let { up ->
                if (TextUtils.isEmpty(up.addressType)) {
                    up.addressType = "BILLING"
                }
                if (TextUtils.isEmpty(up.phoneType)) {
                    up.phoneType = "MOBILE"
                }
            }

            // A null profile is replaced by an empty UserProfile, so the form is always refreshed
            // and saving is possible.
            if (userProfile == null) {
                userProfile = UserProfile()
            }
            if (userProfile != null) {
                updateProfileUI()
            }
        }
        mViewModel.updateUpLiveData.observe(this) {
            // A null response means the update failed. On success the form, the stored login info
            // and EventBus subscribers all get the new profile.
            if (it != null) {
                userProfile = it.copy()
                updateProfileUI()
                updateDatabaseUserInfo()
                // 将更新的结果通过 EventBus 发送出去
                EventBus.getDefault().post(userProfile)
            } else
                ToastUtils.showShort(R.string.update_userprofile_failed)
        }
        // The region list is replaced whenever a non-null list arrives. The profile is requested
        // even when the list is null, so the form still loads, but country names cannot then be
        // found.
        mViewModel.regionByLangLiveData.observe(this) { regionBody ->
            if (regionBody != null) {
                if (regionList.isNotEmpty()) {
                    regionList.clear()
                }
                regionList.addAll(regionBody)
            }
            getUserProfile()

        }
        mViewModel.updateProfilePhotoLiveData.observe(this) {
            // On success the locally decoded bitmap is shown, so the image is not downloaded
            // again, and UserProfileWork is enqueued.
            if (it != null && it) {
                Glide.with(this).load(bitMap)
                    .override(user_card_view.width, user_card_view.height)
                    .into(
                        user_image
                    )
                //更新头像通知
                val request = OneTimeWorkRequest.Builder(UserProfileWork::class.java).build()
                WorkManager.getInstance(this).enqueue(request)
            } else
                ToastUtils.showShort(getString(R.string.failure))
        }
    }

    /**
     * Called with the language dialog's choice; the shown name and the index are both kept for
     * saving.
     */
    override fun languageResult(languageName: String, languageType: String, currentItem: Int) {
        user_profile_language.text = languageName
        languageCurrentItem = currentItem
    }

    /**
     * Called with the country dialog's choice; the name is looked up in regionList from the new
     * code.
     */
    override fun cityResult(currentItem: Int, countryCode: String) {
        this.countryCode = countryCode
        user_profile_country.text = getCountryNameByCode()
        countryCurrentItem = currentItem
    }

    private fun updateProfileUI() {
        if (userProfile != null) {
            LoggerUtil.e("userProfile==$userProfile")
            setUserPhoto(userProfile!!.photoUrl, userProfile!!.firstName, userProfile!!.lastName)
            //语言可能以数字代码或语言类型保存，分别转换为语言名称
            if (!TextUtils.isEmpty(userProfile!!.language)) {
                var languageStr: String? = ""
                try {
                    val index = LanguageListManager.getIndexByCode(userProfile!!.language!!.toInt().toString())
                    languageStr =
                        if (index == -1) userProfile!!.language else LanguageListManager.languageNameList[index]
                } catch (e: NumberFormatException) {
                    languageStr = userProfile!!.language
                }
                val typeIndex = LanguageListManager.getIndexByTypeCode(languageStr ?: "")
                if (typeIndex != -1) languageStr = LanguageListManager.languageNameList[typeIndex]
                user_profile_language.text = languageStr
            } else {
                user_profile_language.text = getString(R.string.empty)
            }
            // The baseline is taken from the displayed text, after conversion, so checkInfo
            // compares like with like.
            loadedLanguageName = user_profile_language.text.toString()
            getLanguageCurrentItem()

            user_profile_name.setText(if (TextUtils.isEmpty(userProfile!!.firstName)) "" else userProfile!!.firstName)
            user_profile_surname.setText(if (TextUtils.isEmpty(userProfile!!.lastName)) "" else userProfile!!.lastName)
            // The userId fills both the email and the account number views.
            if (userProfile!!.userId.isNotEmpty() && userProfile!!.userId.isNotEmpty()) {
                user_profile_email.text = userProfile!!.userId
                user_account_number.text = userProfile!!.userId
            }
            val phoneList: List<UpPhone>? = userProfile!!.phoneNumbers
            if (null != phoneList && phoneList.isNotEmpty()) {
                val phone = phoneList[0]
                user_profile_phone.setText(phone.number)
            }
            // Only the first address is shown. Its country code is resolved through regionList,
            // which is why regions are loaded first.
            if (userProfile!!.addresses.isNotEmpty()) {
                val addressUP = userProfile!!.addresses[0]
                user_profile_street.setText(if (TextUtils.isEmpty(addressUP.street)) "" else addressUP.street)
                user_profile_number.setText(if (TextUtils.isEmpty(addressUP.houseNumber)) "" else addressUP.houseNumber)
                user_profile_postal_code.setText(if (TextUtils.isEmpty(addressUP.postalCode)) "" else addressUP.postalCode)
                user_profile_city.setText(if (TextUtils.isEmpty(addressUP.city)) "" else addressUP.city)
                if (addressUP.country.isNotEmpty()) {
                    countryCode = addressUP.country
                    user_profile_country.text = getCountryNameByCode()
                    getCountryCurrentItem()
                } else user_profile_country.text = ""
            }

            // The setText calls above fire checkInfo, which may show the save card, so it is
            // hidden again once the form matches the loaded data.
            user_profile_cv.visibility = View.GONE
            card_space.visibility = View.GONE
        }
    }

    /**
     * Finds the index of the displayed name in languageNameList. Empty text gives 0, and text with
     * no match leaves the previous index unchanged.
     */
    private fun getLanguageCurrentItem() {
        if (user_profile_language.text.length == 0) languageCurrentItem = 0 else LanguageListManager.languageNameList.forEachIndexed { index, s ->
            if (user_profile_language.text.toString() == s) {
                languageCurrentItem = index
                return
            }
        }
    }

    /**
     * Works like getLanguageCurrentItem but matches countryCode against regionList codes.
     */
    private fun getCountryCurrentItem() {
        if (countryCode.isEmpty()) countryCurrentItem = 0 else regionList.forEachIndexed { index, s ->
            if (countryCode == s.code) {
                countryCurrentItem = index
                return
            }
        }
    }

    /**
     * Linear search of regionList by code. When no region matches, including when the list is
     * empty, it returns the literal "AF".
     */
    private fun getCountryNameByCode(): String {
        regionList.forEach { region ->
            if (region.code == countryCode) return region.name
        }
        return "AF"
    }

    private fun getRegionByLang() {
        // The loading state is set before the call, and no region request is made when no login
        // info is stored.
        mViewModel.updateLoadingStatus(true)
        loginInfo = AccountUtils.getUserInfo()
        loginInfo?.apply {
            mViewModel.getRegionByLang(LanguageListManager.languageCode, token)
        }
    }

    private fun getUserProfile() {
        mViewModel.getUserProfile(false)
    }

    private fun updateUserProfile(up: UserProfile) {
        mViewModel.updateUserProfile(up)
    }

    /**
     * The stored login record takes the names from the fields and the photo URL from the profile,
     * on an IO coroutine.
     */
    private fun updateDatabaseUserInfo() {
        launch(Dispatchers.IO) {
            AccountUtils.saveLoginUserInfoDatabase(
                user_profile_name.text.toString(),
                user_profile_surname.text.toString(), userProfile?.photoUrl
            )
        }
    }

    //判断当前页面的信息和从服务器查询到的信息一致
    private fun checkInfo() {
        // Each flag compares the current field with the loaded profile; the language is compared
        // with loadedLanguageName and the country with countryCode.
        _firstName = userProfile?.firstName == user_profile_name.text.toString()
        _lastName = userProfile?.lastName == user_profile_surname.text.toString()
        _language = loadedLanguageName == user_profile_language.text.toString()

        userProfile?.apply {
            phoneNumbers?.also {
                if (it.isNotEmpty()) {
                    _phoneNumber = it.first().number == user_profile_phone.text.toString()
                }
            }
        }
        userProfile?.also {
            if (it.addresses.isNotEmpty()) {
                it.addresses.first().also { address ->
                    _street = address.street == user_profile_street.text.toString()
                    _houseNumber = address.houseNumber == user_profile_number.text.toString()
                    _postalcode = address.postalCode == user_profile_postal_code.text.toString()
                    _city = address.city == user_profile_city.text.toString()
                    _country = address.country == countryCode
                }
            }
        }
        // The save card shows when any flag is false, for example after a single changed character
        // in the street field.
        user_profile_cv.visibility = if (_firstName && _lastName && _language && _street && _phoneNumber && _houseNumber && _postalcode && _city && _country) View.GONE else View.VISIBLE
        card_space.visibility = if (user_profile_cv.visibility != View.VISIBLE) View.GONE else View.VISIBLE
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Runs on every character change in any watched field.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        checkInfo()
    }

    fun deleteAccount() {
        // Opens the reminder screen; the account is not deleted here.
        navigation("/account/DeleteAccountRemindActivity")
    }

    /**
     * Nothing happens until the user confirms. On confirmation a loading state is shown, and the
     * sign-out result is handled by the signOutLiveData observer.
     */
    fun logOut() {
        val popView = SimplePopView(
            this,
            R.mipmap.ic_c_warn_red,
            R.string.confirm_logout,
            R.string.logout_tips,
            R.string.comfirm,
            R.color.color_dialog_logout_confirm
        )
        popView.setOnConfirmCallback(object : SimplePopView.OnConfirmCallback {
            override fun accept() {
                showLoading()
                //取消推送
                HiSmart.getInstance().pushMessageService()
                    .unsubcribePush(UserUtil.getFcmToken(), {}, {})
                //使用视图模型退出
                mViewModel.signOut()
            }
        })
        XPopup.Builder(
            this
        ).asCustom(
            popView
        ).show()
    }

    /**
     * Counts the users still stored locally, and a database error counts as 0. With 0 it opens the
     * first login screen; otherwise it opens the user list with "userNum" set to the count. Both
     * clear the task stack.
     */
    internal fun logoutSuccessGoto() {
        var noUserInfo = false
        var userSize = 0
        try {
            userSize = LoginUserInfoRoom.loginUserInfoProvider().getAll()?.size ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (userSize == 0) {
            //没有用户信息去登录页
            noUserInfo = true
        }

        if (noUserInfo) {
            //跳转到首次登录页
            ARouter.getInstance()
                .build("/account/LoginFirstActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation()
        }
        if (!noUserInfo) {
            //如果仍然有用户信息，则去登录用户选择页
            ARouter.getInstance()
                .build("/account/LoginUsersActivity")
                .withInt("userNum", userSize)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation()
        }
    }
}
