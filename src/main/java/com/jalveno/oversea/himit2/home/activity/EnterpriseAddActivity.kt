/*
 * Lets the user name a group and pick its image, then saves it, either as a new group or as an
 * edit of the one held in `home`. start() asks the view model for preset images, and the
 * preImgResultLiveData observer fills itemList with a "0" add-image entry followed by those
 * images. Tapping the add-image entry opens a camera/gallery popup. Each picked LocalMedia is
 * posted on EventBus and reaches refreshMode, which uploads the file. The upload result replaces
 * slot 0 and is checked. createGroup validates the input and calls saveHomeInfo, and
 * saveResultLiveData decides how the screen closes.
 */
package com.jalveno.oversea.himit2.home.activity

import android.content.Intent
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.HomeDataChangeEvent
import com.hi.base.utils.HiToastUtils
import com.hi.base.utils.PictureSelectorUtil
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.hismart.networks.request.home.model.Home
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.MainActivity
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.home.adapter.HomeImgAdapter
import com.jalveno.oversea.himit2.home.model.JoinGroupModel
import com.jalveno.oversea.himit2.mine.bean.GroupRefreshEvent
import com.jalveno.oversea.himit2.mine.pop.PopSeleteImg
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import java.io.File
import kotlinx.android.synthetic.main.activity_enterprise_add.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = Paths.Home.EnterpriseAddActivity)
class EnterpriseAddActivity : BaseVmActivity<JoinGroupModel>() {

    /**
     * The adapter holds itemList by reference, so changes to itemList show up after a notify call.
     * Because both are lazy, the list is created the first time the adapter is touched.
     */
    private val mAdapter: HomeImgAdapter by lazy {
        HomeImgAdapter(R.layout.item_home_img, itemList)
    }

    private val itemList by lazy {
        ArrayList<String>()
    }

    /**
     * Read from the "type" intent extra, defaulting to 0. A value of 1 makes a successful save
     * finish without launching MainActivity.
     */
    private var type = 0
    private var home: Home? = null
    override fun initData() {
        EventBus.getDefault().register(this)
        type = intent.getIntExtra("type", 0)
    }

    override fun layoutId() = R.layout.activity_enterprise_add

    override fun initView() {
        titleBar.setPageTitle(getString(R.string.new_group))
        mRvImg?.adapter = mAdapter
        // Only position 0, the "0" add-image entry, reacts to taps. Taps on the other images do
        // nothing here.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                0 -> {
                    showChosePop()
                }
            }
        }
        create_group.setOnClickListener {
            createGroup()
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }


    /**
     * 显示选择图片菜单
     */
    fun showChosePop() {
        val popSeleteImg =
            PopSeleteImg(this)
        popSeleteImg.setOnConfirmCallback(object :
            PopSeleteImg.OnConfirmCallback {
            override fun accept(isCamera: Boolean) {
                if (isCamera) {
                    PictureSelectorUtil.openCamera(
                        this@EnterpriseAddActivity, MyResultCallback()
                    )
                }

                if (!isCamera) {
                    PictureSelectorUtil.openGallery(
                        this@EnterpriseAddActivity, MyResultCallback()
                    )
                }
            }
        })

        XPopup.Builder(this)
            .asCustom(popSeleteImg).show()

    }


    /**
     * A nested (not inner) class, so it holds no reference to the activity. It returns results
     * only by posting each LocalMedia on EventBus, so nothing arrives unless refreshMode's owner
     * is registered.
     */
    class MyResultCallback : OnResultCallbackListener<LocalMedia> {
        override fun onCancel() {
        }

        override fun onResult(result: MutableList<LocalMedia>) {
            for (mData in result) {
                EventBus.getDefault().post(mData)
            }
        }
    }


    /**
     * Delivered on the main thread. It builds a File from cutPath and hands it to
     * uploadGroupImage. The result comes back later through upImgResultLiveData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMode(eventData: LocalMedia) {
        LoggerUtil.e("cutpath = " + eventData.cutPath);
        LoggerUtil.e("path = " + eventData.path);
        LoggerUtil.e("realpathc = " + eventData.realPath);
        val file = File(eventData.cutPath)
        mViewModel.uploadGroupImage(file)
        LoggerUtil.e("length = " + file.length());
    }

    override fun start() {
        if (home != null) {
            this.etGroupName.setText(home?.defaultHomeName)
        }
        // The list is filled asynchronously by the preImgResultLiveData observer, not here.
        mViewModel.getPreImageList()
        mAdapter.addData(itemList)
        mAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initViewModelClz(): Class<JoinGroupModel> {
        return JoinGroupModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.upImgResultLiveData.observe(this, Observer {
            // removeAt(0) needs at least one entry. On an empty list it throws
            // IndexOutOfBoundsException. The upload result takes index 0 and becomes the single
            // checked item.
            if (it != null && it.isNotEmpty()) {
                itemList.removeAt(0)
                itemList.add(0, it)
                mAdapter.setSingleChecked(0)
            }
        })

        mViewModel.preImgResultLiveData.observe(this, Observer {
            if (it != null) {
                itemList.clear()
                // 首项 "0" 为添加图片入口
                itemList.add("0")
                itemList.addAll(it)
                mAdapter.notifyDataSetChanged()
            }
        })


        // Both outcomes close the screen. True posts HomeDataChangeEvent and GroupRefreshEvent, so
        // other screens reload. False shows an error toast.
        mViewModel.saveResultLiveData.observe(this, Observer {
            if (it) {
                EventBus.getDefault().post(HomeDataChangeEvent())
                EventBus.getDefault().post(GroupRefreshEvent())
                if (type != 1) {
                    startActivity(
                        Intent(
                            this@EnterpriseAddActivity,
                            MainActivity::class.java
                        )
                    )
                }
                finish()
            }
            if (!it) {
                HiToastUtils.showError()
                finish()
            }
        })
    }


    fun createGroup() {
        // isBlank also treats whitespace-only names as empty.
        var blank = etGroupName.text.toString().isBlank()
        if (blank) {
            ToastUtils.showShort(getString(R.string.null_name_tips))
            return
        }
        val checkData = mAdapter.getCheckData()
        val groupName = etGroupName.text.toString()

        var img: String = ""
        // With `home` set and nothing checked, the existing homeImageUrl is kept. A null URL
        // becomes the text "null" through toString().
        if (home != null) {
            img = if (checkData.isNullOrEmpty()) {
                home?.homeImageUrl.toString()
            } else {
                checkData[0].toString()
            }
            mViewModel.saveHomeInfo(home?.id.toString(), groupName, img, "")
        } else {
            // A new group must have an image. With nothing checked, img stays "0" and the user is
            // asked to choose one. With ["url"] checked, the call is saveHomeInfo("", name, "url",
            // "").
            img = if (checkData.isNullOrEmpty()) {
                "0"
            } else {
                checkData[0].toString()
            }
            if (img == "0") {
                ToastUtils.showShort(getString(R.string.choose_group_image))
            } else {
                mViewModel.saveHomeInfo("", groupName, img, "")
            }
        }
    }

}
