/*
 * Edits an existing group (home) or creates a new one. The screen shows a name field, a grid of
 * images, a confirm action and a delete button. initData reads the optional Home extra, then start
 * fills the name and asks the view model for preset images. The list that comes back is rebuilt
 * with a "0" entry at index 0, which opens the picker. Picked media is posted through EventBus
 * back to this activity and uploaded, and the uploaded URL takes slot 0. Successful save or delete
 * broadcasts refresh events and closes the screen.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.view.View
import androidx.lifecycle.Observer
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.HomeDataChangeEvent
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.base.utils.HiToastUtils
import com.hi.base.utils.PictureSelectorUtil
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.hi.common.pop.SimplePopView
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.home.model.Home
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.adapter.ImgListAdapter
import com.jalveno.oversea.himit2.mine.bean.GroupRefreshEvent
import com.jalveno.oversea.himit2.mine.model.MemberManagerModel
import com.jalveno.oversea.himit2.mine.pop.PopSeleteImg
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import java.io.File
import kotlinx.android.synthetic.main.activity_group_add.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupAddActivity: BaseVmActivity<MemberManagerModel>() {

    private var cutImgPath : String? = null
    /**
     * Lazy creation defers the constructor until first use. Without it, the initializer would run
     * before itemList, which is declared below, and would receive null.
     */
    private val mAdapter by lazy { ImgListAdapter(R.layout.item_mine_img, itemList) }
    private var home : Home? = null
    private val itemList = arrayListOf<String>()
    /**
     * Starts as the group's current image URL. With no home, home?.homeImageUrl.toString() yields
     * the text "null", so nothing in the image list will match it.
     */
    private var img : String = ""


    override fun layoutId(): Int {
        return R.layout.activity_group_add
    }

    override fun initData() {
        // Registration must come before any picker result is posted, and it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
        // A missing extra casts to null, which puts the screen into create mode in createGroup.
        home = intent.getSerializableExtra("home") as Home?
        img = home?.homeImageUrl.toString()
    }


    override fun initView() {


        titleBar.setPageTitle(getString(R.string.edit_group))
        titleBar.setPageRight(getString(R.string.comfirm))
        titleBar.setPageRightClickListener(object : ISingleClickListener {
            override fun accept(v: View?) {
                createGroup()
            }
        })

        mRvImg?.adapter = mAdapter

        // Only index 0, the "0" placeholder or the uploaded image that replaced it, opens the
        // picker; other positions do nothing here.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (position==0){
                showChosePop()
            }
        }
        //点击后删除群组
        btnExitGroup.singleClickListener {
            home?.let {
                leaveGroup(it.id.toString())
            }
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    /**
     * Nothing is deleted until the user confirms in the popup; the outcome arrives later through
     * deleteHomeLiveData.
     */
    fun leaveGroup(id:String) {
        val popView = SimplePopView(this@GroupAddActivity,
            R.mipmap.ic_c_warn_red,
            R.string.confirm_delete_group,
            R.string.remind_exiting_tips,
            R.string.delete,
            R.color.color_dialog_confirm
        )
        popView.setOnConfirmCallback(object : SimplePopView.OnConfirmCallback {
            override fun accept() {
                mViewModel.deleteHome(id)
                LoggerUtil.d(home?.id.toString())
            }
        })
        XPopup.Builder(this@GroupAddActivity)
            .asCustom(popView)
            .show()
    }


    private fun showChosePop() {
        val popSeleteImg = PopSeleteImg(this@GroupAddActivity)
        popSeleteImg.setOnConfirmCallback(
            object : PopSeleteImg.OnConfirmCallback {
                override fun accept(isCamera:Boolean) {
                    // The two checks are mutually exclusive, so exactly one of camera or gallery
                    // opens per choice.
                    if (isCamera) {
                        PictureSelectorUtil.openCamera(this@GroupAddActivity, MyResultCallback())
                    }
                    if (!isCamera) {
                        PictureSelectorUtil.openGallery(this@GroupAddActivity,MyResultCallback())
                    }
                }
            }
        )
        XPopup.Builder(this@GroupAddActivity)
            .asCustom(popSeleteImg)
            .show()
    }


    /**
     * Receives each LocalMedia that MyResultCallback posts and uploads its cropped file on the
     * main thread, giving one upload per selected item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMode(event: LocalMedia) {
        LoggerUtil.e("cutpath = " + event.cutPath)
        LoggerUtil.e("path = " + event.path)
        LoggerUtil.e("realpathc = " + event.realPath)
        mViewModel.uploadGroupImage(File(event.cutPath))
    }

    /**
     * As a nested class it holds no reference to the activity, so it hands results back only
     * through EventBus.
     */
    class MyResultCallback : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: MutableList<LocalMedia>) {
            result.forEach { media ->
                EventBus.getDefault().post(media)
            }
        }

        override fun onCancel() {
        }
    }

    override fun start() {
        home?.run {
            etGroupName.setText(defaultHomeName)
        }
        // Asynchronous; itemList is rebuilt when preImgResultLiveData fires.
        mViewModel.getPreImageList()

        mAdapter.addData(itemList)
        mAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun initViewModelClz(): Class<MemberManagerModel>? {
        return MemberManagerModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.upImgResultLiveData.observe(this, Observer {
            // Overwrites slot 0 with the uploaded URL and selects only it. For example,
            // ["0","a","b"] with the result "u" becomes ["u","a","b"] with index 0 checked. A
            // blank result leaves the list unchanged.
            if (!it.isBlank()){
                itemList.removeAt(0)
                itemList.add(0,it)
                mAdapter.setSingleChecked(0)
            }
        })

        mViewModel.preImgResultLiveData.observe(this, Observer{
            it?.let {
                itemList.clear()
                itemList.add("0")
                itemList.addAll(it)
                mAdapter.notifyDataSetChanged()
                // indexOf returns -1 when img is absent, and the range test skips that case. For
                // example, img "b" in ["0","a","b"] checks index 2.
                itemList.indexOf(img).apply {if (!(this < 0 || this >= itemList.size)) mAdapter.setChecked(this)}
            }
        })

        mViewModel.saveResultLiveData.observe(this, Observer {
            // A false result is ignored, so the screen stays open.
            if (it) {
                EventBus.getDefault().post(GroupRefreshEvent())
                EventBus.getDefault().post(HomeDataChangeEvent())
                finish()
            }
        })

        mViewModel.deleteHomeLiveData.observe(this, Observer {
            if (it)
            {
                EventBus.getDefault().post(GroupRefreshEvent())
                EventBus.getDefault().post(HomeDataChangeEvent())
                finish()
            } else {
                // Failure keeps the screen open and shows an error toast.
                HiToastUtils.showError()
            }

        })

    }

    /**
     * Validates the name and the chosen image, then saves. An existing home is saved under its id;
     * otherwise the elseLet block saves with an empty id.
     */
    fun createGroup(){
        if (etGroupName.text.toString().isBlank()) {
            ToastUtils.showShort(getString(R.string.null_name_tips))
            return
        }
        val checkData = mAdapter.getCheckData()
        val groupName = etGroupName.text.toString()
        // 有home时编辑，否则交给elseLet新建
        val homeElse: Else = if (home != null) {
            // 如果未选择图片则取home的图片
            img = if (checkData.isNullOrEmpty()) home?.homeImageUrl.toString() else checkData[0]
            // "0" means the placeholder itself was checked, so no real image was chosen and
            // nothing is saved.
            if (img == "0"){
                ToastUtils.showShort(getString(R.string.choose_group_image))
            }else{
                mViewModel.saveHomeInfo(home?.id.toString(),groupName,img,"")
            }
            NotDoElse(true)
        } else {
            DoElse(false)
        }
        homeElse.elseLet {
            // In create mode there is no fallback image. With nothing checked, img becomes "0" and
            // the user is prompted to choose an image instead.
            img = if (checkData.isNullOrEmpty()) "0" else checkData[0]
            if (img == "0"){
                ToastUtils.showShort(getString(R.string.choose_group_image))
            }
            else{
                mViewModel.saveHomeInfo("",groupName,img,"")
            }
        }
    }


}
