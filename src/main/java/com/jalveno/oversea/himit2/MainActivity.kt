/*
 * Hosts the main screen: a three-tab bar whose selections go through switchFragment, which adds
 * each tab's fragment once under a fixed tag and afterwards only hides and shows it. mIndex holds
 * the current tab and is saved and restored across recreation. start() runs the session setup: it
 * opens the socket through the view model, caches scene icons, saves a login log, uploads one
 * stored log file, sets the language id and registers the FCM token for push. EventBus links this
 * screen to the rest of the app: tab selections post refresh events, and subscribers react to
 * air-setting events, token timeouts (back to a login screen) and returns to the foreground (the
 * auto-mode service is started again).
 */
package com.jalveno.oversea.himit2

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.KeyEvent
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.AdminChange
import com.hi.base.event.EnterFrontDesk
import com.hi.base.event.HomeDataChangeEvent
import com.hi.base.event.RoomRefrshEvent
import com.hi.base.utils.AppUtils
import com.hi.base.utils.HiToastUtils
import com.hi.base.utils.showToast
import com.zalmevik.juconnect.core.event.AirSetEvent
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.core.utils.DateUtil
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.error.TokenTimeOutEvent
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfoRoom
import com.zalmevik.juconnect.hismart.sql.icon.SceneIconInfo
import com.zalmevik.juconnect.hismart.sql.icon.SceneIconRoom
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.device.entity.TabEntity
import com.jalveno.oversea.himit2.home.event.SceneIconGetEvent
import com.jalveno.oversea.himit2.home.model.MsgModel
import com.jalveno.oversea.himit2.mine.fragment.MineFragment
import com.jalveno.oversea.himit2.mine.service.AutoModeService
import java.io.File
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = Paths.App.MainActivity)
class MainActivity : BaseVmActivity<MsgModel>() {

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always falls outside the 2000 ms window.
     */
    private var mExitTime: Long = 0
    /**
     * Index of the current tab, 0 to 2. It is restored from "currTabIndex" before super.onCreate
     * and rewritten by every switchFragment call.
     */
    private var mIndex: Int = 0
    /**
     * Each fragment stays null until its tab is first shown or the fragment is recovered by tag in
     * onCreate.
     */
    private var mMainHomeFragment: MainHomeFragment? = null
    private var mMainRoomFragment: MainRoomFragment? = null
    private var mMineFragment: MineFragment? = null
    /**
     * Built lazily so that getString runs only once the activity has resources. A field
     * initializer runs at construction time, before the context is attached.
     */
    private val mTitles by lazy {
        arrayOf(
            getString(R.string.home),
            getString(R.string.room),
            getString(R.string.me)
        )
    }
    /**
     * This array and mIconSelectIds are aligned by index with mTitles. initTab walks
     * mTitles.indices, so a title added without matching icons throws an index exception.
     */
    private val mIconUnSelectIds = intArrayOf(
        R.mipmap.ic_app_home_uncheck,
        R.mipmap.ic_app_room_uncheck,
        R.mipmap.ic_app_mine_uncheck
    )
    private val mIconSelectIds = intArrayOf(
        R.mipmap.ic_app_home_check,
        R.mipmap.ic_app_room_check,
        R.mipmap.ic_app_mine_check
    )


    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy. EventBus requires the class to have
        // @Subscribe methods, and this one does.
        EventBus.getDefault().register(this)
        startAutoService()
        // If the key is missing, getInt returns 0 and the home tab is used.
        if (null != savedInstanceState) {
            val currTabIndex = savedInstanceState.getInt("currTabIndex")
            mIndex = currTabIndex
        }
        super.onCreate(savedInstanceState)
        // After super.onCreate the FragmentManager has put back any fragments from saved state.
        // Finding them by the same tags used in switchFragment stops a second copy from being
        // added on top. The room tag "hot" must stay the same in both places.
        mMainHomeFragment = supportFragmentManager.findFragmentByTag("home") as? MainHomeFragment
        mMainRoomFragment = supportFragmentManager.findFragmentByTag("hot") as? MainRoomFragment
        mMineFragment = supportFragmentManager.findFragmentByTag("mine") as? MineFragment
        initTab()
        tab_layout.currentTab = mIndex;
        switchFragment(mIndex)
        checkUserInfoByGdpr();
        Log.d("lry", resources.configuration.locale.toString())
    }

    override fun onResume() {
        super.onResume()
        // Both callbacks ignore their results, unlike the same call in start(), which stores the
        // returned language id.
        HiSmart.getInstance().languageService()
            .getDefaultLanguage({ l -> }, { t -> })
    }

    private fun initTab() {
        // Makes one tab entry per title, pairing it with the selected and unselected icon at the
        // same index.
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]))
        }
        tab_layout.setTabData(mTabEntities)
        tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            // After switching, each position posts its own refresh event so that the newly shown
            // fragment reloads its data. Reselecting the current tab does nothing.
            override fun onTabSelect(position: Int) {
                switchFragment(position)
                when (position) {
                    0 -> EventBus.getDefault().post(HomeDataChangeEvent())
                    1 -> EventBus.getDefault().post(RoomRefrshEvent())
                    2 -> {
                        EventBus.getDefault().post(AdminChange())
                    }
                }
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    /**
     * Uses a single transaction: hide every fragment that exists, then show the target or create
     * and add it. For example, going from 0 to 1 for the first time hides home and adds a new room
     * fragment tagged "hot". A position outside 0..2 hides everything, shows nothing and still
     * stores the position in mIndex. commitAllowingStateLoss means a call after
     * onSaveInstanceState, such as from an event handler, does not throw.
     */
    private fun switchFragment(position: Int) {
        val ft = supportFragmentManager.beginTransaction()
        hideFragments(ft)
        when (position) {
            0 -> if (mMainHomeFragment != null) {
                ft.show(mMainHomeFragment!!)
            } else {
                mMainHomeFragment = MainHomeFragment.getInstance(mTitles[position])
                ft.add(R.id.container, mMainHomeFragment!!, "home")
            }

            1 -> if (mMainRoomFragment != null) {
                ft.show(mMainRoomFragment!!)
            } else {
                mMainRoomFragment = MainRoomFragment.getInstance(mTitles[position])
                ft.add(R.id.container, mMainRoomFragment!!, "hot")
            }
            2 -> if (mMineFragment != null) {
                ft.show(mMineFragment!!)
            } else {
                mMineFragment = MineFragment.getInstance(mTitles[position])
                ft.add(R.id.container, mMineFragment!!, "mine")
            }
        }
        mIndex = position
        tab_layout.currentTab = mIndex;
        ft.commitAllowingStateLoss()
    }

    /**
     * A null fragment was never added, so there is nothing to hide.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        if (mMainHomeFragment != null) {
            transaction.hide(mMainHomeFragment!!)
        }
        if (mMainRoomFragment != null) {
            transaction.hide(mMainRoomFragment!!)
        }
        if (mMineFragment != null) {
            transaction.hide(mMineFragment!!)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (null != tab_layout) {
            outState.putInt("currTabIndex", mIndex)
        }
    }

    override fun initData() {

    }

    override fun initView() {

    }

    override fun start() {
        //开启socket
        mViewModel.createSocket()
        //获取初始化数据
        HiSmart.getInstance().sceneService()
            .getDefaultIcon({ data ->
                if (data.isNotEmpty()){
                    // Insert failures are swallowed, and the event is still posted afterwards. An
                    // empty result posts nothing.
                    try {
                        data.forEach {
                            SceneIconRoom.sceneIconProvider().insert(SceneIconInfo(it.url, it.sceneIconId))
                        }
                    }catch (e:Exception){

                    }

                    EventBus.getDefault().post(SceneIconGetEvent())
                }
            }, { l -> })
        // Sends the user's email, the current time and the device model. Both callbacks ignore the
        // outcome.
        HiSmart.getInstance().accountService()
            .saveLoginLog(
                UserUtil.getEmail(),
                System.currentTimeMillis(),
                AppUtils.getMobileModel(),
                { e -> },
                { e -> })
        // Collects only the regular files directly inside the external "logger" folder.
        // maxDepth(1) keeps the walk from entering subfolders, and the isFile filter drops the
        // folder itself.
        if (UserUtil.isUpLog()) {
            val fileList = ArrayList<String>()
            File(Environment.getExternalStorageDirectory().absolutePath + "/logger")
                .walk().maxDepth(1)
                .filter { e -> e.isFile }
                .forEach { f -> fileList.add(f.absolutePath) }

            if(fileList.isNotEmpty()){
                // Only the first file is uploaded; the callback removes only that uploaded file
                fileList.forEachIndexed { i, s ->
                    if (i == 0) {
                        // The file is deleted only in the success callback. A failed upload leaves
                        // it in the folder, so a later start() can find it again.
                        HiSmart.getInstance().logService().appLogUp(File(s), { b ->
                            File(s).delete()
                        }, { throwable ->
                            LoggerUtil.e("file:$s 上传失败")
                        })
                    }
                }
            }
        }

        // Stores the server's default language id, converted to a string, on the shared HiSmart
        // instance.
        HiSmart.getInstance().languageService()
            .getDefaultLanguage({ l ->
                HiSmart.getInstance().setLanguageId(l.defaultLanguageId.toString())
            }, { t -> })
        mViewModel.subscribeMessage()
        // The token arrives asynchronously. A failed task returns silently, so push registration
        // is skipped for this start.
        val instance = FirebaseInstanceId.getInstance()
        instance.instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@OnCompleteListener
                }
                // Get new Instance ID token
                val token = task.result?.token
                LoggerUtil.e("fireBase：本机获取到的：$token")
                if (token != null) {
                    // The token is saved locally before subscribing, whatever the subscription
                    // result turns out to be.
                    UserUtil.setFcmToken(token)
                    HiSmart.getInstance().pushMessageService()
                        .subscribePush(
                            token,
                            { b ->
                                LoggerUtil.e("fireBase：请求结果$b")
                            },
                            { throwable ->
                                LoggerUtil.e("fireBase：请求结果${throwable.message}")
                            })
                } else {
                    LoggerUtil.e("fireBase：本机获取到的：null")
                }
            })
        initStaticDatas()
    }


    private fun initStaticDatas() {
    }

    /**
     * On first run the stored date is 0 or less, so the method only records the current time. On
     * later runs, once DateUtil.diffDate returns 30 or more, it resets the date and broadcasts a
     * reminder with "title" and "msg" extras. For example, 29 does nothing and 30 broadcasts and
     * restarts the count.
     */
    private fun checkUserInfoByGdpr() {
        val checkUserInfoDate = UserUtil.getCheckUserInfoDate()
        if (checkUserInfoDate > 0) {
            val diffDate = DateUtil.diffDate(checkUserInfoDate)
            if (diffDate >= 30) {
                UserUtil.setCheckUserInfoDate(System.currentTimeMillis())
                val intent = Intent("android.intent.action.himit.msg")
                intent.putExtra("title", getString(R.string.hisense_friendly_reminder))
                intent.putExtra("msg", getString(R.string.hisense_reminder_tips))
                sendBroadcast(intent)
            }
        } else {
            UserUtil.setCheckUserInfoDate(System.currentTimeMillis())
        }
    }

    /**
     * Back must be pressed twice to exit. A press at 10000 ms followed by one at 11500 gives a gap
     * of 1500 and finishes the activity. A second press at 12500 gives 2500, so the toast shows
     * again and the window restarts. Returning true stops the default back handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val time = System.currentTimeMillis() - mExitTime
            if (time <= 2000) {
                this.finish()
            } else {
                mExitTime = System.currentTimeMillis()
                showToast(this, getString(R.string.exit_system))
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initViewModelClz(): Class<MsgModel> = MsgModel::class.java

    override fun subscribeObservable() {
        super.subscribeObservable()
        with(mViewModel) {
            // Each status message shows a success toast and is re-posted on EventBus for other
            // subscribers. The wifi and alarm observers below do nothing, and self messages are
            // only logged.
            statusMsgLiveData.observe(this@MainActivity, Observer { t ->
                HiToastUtils.showSuccess()
                EventBus.getDefault().post(t)
            })

            wifiMsgLiveData.observe(this@MainActivity, Observer { t ->
            })

            selfMsgLiveData.observe(this@MainActivity, Observer { t ->
                LoggerUtil.e(t.toString())
            })

            alarmMsgLiveData.observe(this@MainActivity, Observer { t ->
            })
        }


    }

    override fun layoutId() = R.layout.activity_main

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
    }

    /**
     * Switches straight to the room tab. It posts no RoomRefrshEvent, because that happens only in
     * the tab listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun airSet(event: AirSetEvent) {
        switchFragment(1)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tokenOutTime(event: TokenTimeOutEvent) {
        logoutSuccessGoto()
    }

    /**
     * Picks the login screen to open. If any saved login users exist, it opens LoginUsersActivity
     * with their count. If there are none, the list is null or the query throws, it opens
     * LoginFirstActivity. CLEAR_TASK with NEW_TASK removes this activity and the rest of the task.
     */
    private fun logoutSuccessGoto() {
        var exitLogin = true
        var userNum: Int = 0
        try {
            val allUsers = LoginUserInfoRoom.loginUserInfoProvider().all
            userNum =  allUsers?.size ?: 0
            if (userNum > 0) {
                exitLogin = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (true == exitLogin) {
            ARouter.getInstance().build("/account/LoginFirstActivity").apply {
                withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK)
                navigation()
            }
        } else {
            ARouter.getInstance().build("/account/LoginUsersActivity").apply {
                withInt("userNum", userNum)
                withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK)
                navigation()
            }
        }
    }

    /**
     * This shares its name with the other tokenOutTime. EventBus dispatches by parameter type, so
     * EnterFrontDesk events reach only this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tokenOutTime(event: EnterFrontDesk) {
        startAutoService()
    }

    /**
     * Called from onCreate and on every EnterFrontDesk event. If the service is already running,
     * startService delivers a new start command to it rather than creating a second instance.
     */
    fun startAutoService() {
        startService(Intent(this, AutoModeService::class.java));
    }
}
